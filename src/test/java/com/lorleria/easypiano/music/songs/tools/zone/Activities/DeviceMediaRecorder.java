package com.lorleria.easypiano.music.songs.tools.zone.Activities;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.IOException;

/**
 * A recorder that keeps a device's rules: start() needs a prepared recorder, prepare() fails while
 * the microphone is busy, and the state a recorder is released in tells whether stop() finalized it.
 */
@Implements(MediaRecorder.class)
public class DeviceMediaRecorder extends ShadowMediaRecorder {
    public static boolean microphoneBusy;
    public static int releasedInState;

    /** Static state outlives a test: each test class that uses this shadow calls this after it. */
    public static void resetDevice() {
        microphoneBusy = false;
        releasedInState = 0;
    }

    @Implementation
    @Override
    protected void prepare() {
        if (microphoneBusy) {
            DeviceMediaRecorder.<RuntimeException>raise(new IOException("microphone busy"));
        }
        super.prepare();
    }

    @Implementation
    @Override
    protected void start() {
        if (getState() != STATE_PREPARED) {
            throw new IllegalStateException("start() before prepare()");
        }
        super.start();
    }

    @Implementation
    @Override
    protected void release() {
        releasedInState = getState();
        super.release();
    }

    /** Throws the checked IOException that MediaRecorder.prepare() declares. */
    @SuppressWarnings("unchecked")
    private static <E extends Exception> void raise(Exception e) throws E {
        throw (E) e;
    }
}
