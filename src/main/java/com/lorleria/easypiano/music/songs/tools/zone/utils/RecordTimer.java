/*
 * Uses a CountDownTimer only for its ticks to count recording time upward; the elapsed counters
 * and the clock text are the xylophone activity's fields.
 */
package com.lorleria.easypiano.music.songs.tools.zone.utils;

import android.os.CountDownTimer;

import com.lorleria.easypiano.music.songs.tools.zone.Activities.Activity_Xylophone;

/**
 * The xylophone screen's recording clock: each tick shows the time as mm:ss, then adds
 * a second.
 */
public class RecordTimer extends CountDownTimer {
    public final Activity_Xylophone activity;

    public RecordTimer(Activity_Xylophone activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The text shows the count from before this tick, so "00:03" appears on the tick after
        // three seconds have been counted.
        activity.timerText.setText(String.format("%02d:%02d", activity.elapsedMinutes, activity.elapsedSeconds));
        activity.elapsedSeconds++;
        // For example, the tick at 59 s shows "00:59" and raises seconds to 60, which wraps to 0
        // with one minute added.
        if (activity.elapsedSeconds == 60) {
            activity.elapsedSeconds = 0;
            activity.elapsedMinutes++;
        }
    }

    @Override
    public void onFinish() {
    }
}
