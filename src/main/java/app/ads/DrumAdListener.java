package app.ads;

import android.util.Log;

import com.lorleria.easypiano.music.songs.tools.zone.Activities.Activity_DrumMusicList;

import d.c.b.a.a.c_2;

/**
 * Logs a native ad that failed to load; the ad card then stays hidden.
 */
public class DrumAdListener extends c_2 {
    public final Activity_DrumMusicList activity;

    public DrumAdListener(Activity_DrumMusicList activity) {
        this.activity = activity;
    }

    @Override
    public void u(int error) {
        Log.e(Activity_DrumMusicList.class.getSimpleName(), "Native ad failed to load: " + error);
    }
}
