package app.ads;

import android.util.Log;

import com.lorleria.easypiano.music.songs.tools.zone.Activities.Activity_PianoMusicList;

import d.c.b.a.a.c_2;

/**
 * Logs a native ad that failed to load; the ad card then stays hidden.
 */
public class PianoAdListener extends c_2 {
    public final Activity_PianoMusicList activity;

    public PianoAdListener(Activity_PianoMusicList activity) {
        this.activity = activity;
    }

    @Override
    public void u(int error) {
        Log.e(Activity_PianoMusicList.class.getSimpleName(), "Native ad failed to load: " + error);
    }
}
