package app.piano.keyboard.sound.audio.core.engine.piano;

import com.lorleria.easypiano.music.songs.tools.zone.Activities.MainActivity;

/**
 * The piano screen's chosen track at its stored scale.
 */
public class SongTrack {
    public final MainActivity activity;
    public final float scale;

    public SongTrack(MainActivity activity, float scale) {
        this.activity = activity;
        this.scale = scale;
    }
}
