package app.piano.keyboard.sound.audio.core.engine.recorder;

import android.media.MediaPlayer;

import com.lorleria.easypiano.music.songs.tools.zone.Activities.MainActivity;

/**
 * Frees a piano screen's player once the recording it plays has ended.
 */
public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MainActivity activity;

    public PlaybackCompletionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
        if (activity.player == mp) {
            activity.player = null;
        }
    }
}
