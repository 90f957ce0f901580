/*
 * Uses a CountDownTimer only for its ticks to count recording time upward; the minutes, seconds
 * and clock text all live on the piano activity.
 */
package app.piano.keyboard.sound.audio.core.engine.recorder;

import android.os.CountDownTimer;

import com.lorleria.easypiano.music.songs.tools.zone.Activities.MainActivity;

/**
 * The piano screen's recording clock: each tick shows the time as mm:ss, then adds
 * a second.
 */
public class RecordCountdown extends CountDownTimer {
    public final MainActivity activity;

    public RecordCountdown(MainActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The text shows the count from before this tick, so the clock lags the counters by one
        // second.
        activity.timerText.setText(String.format("%02d:%02d", activity.minutes, activity.seconds));
        activity.seconds++;
        // For example, after "00:59" seconds reaches 60, wraps to 0, and the next tick shows
        // "01:00".
        if (activity.seconds == 60) {
            activity.seconds = 0;
            activity.minutes++;
        }
    }

    @Override
    public void onFinish() {
    }
}
