/*
 * Uses a CountDownTimer only for its ticks to count recording time upward; the minutes, seconds
 * and clock text all live on the drum activity.
 */
package app.easy.piano.music.songs.tools.zone.timer;

import android.os.CountDownTimer;

import com.lorleria.easypiano.music.songs.tools.zone.Activities.Activity_Drum;

/**
 * The drum screen's recording clock: each tick shows the time as mm:ss, then adds
 * a second.
 */
public class RecordTimer extends CountDownTimer {
    public final Activity_Drum activity;

    public RecordTimer(Activity_Drum activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The text shows the count from before this tick.
        activity.timerText.setText(String.format("%02d:%02d", activity.minutes, activity.seconds));
        activity.seconds++;
        // For example, the tick at 59 s shows "00:59" and raises seconds to 60, which wraps to 0
        // with one minute added.
        if (activity.seconds == 60) {
            activity.seconds = 0;
            activity.minutes++;
        }
    }

    @Override
    public void onFinish() {
    }
}
