package app.ads;

import android.util.Log;

import com.lorleria.easypiano.music.songs.tools.zone.Activities.Activity_XyloMusicList;

import d.c.b.a.a.c_2;

/**
 * Logs a native ad that failed to load; the ad card then stays hidden.
 */
public class XyloAdListener extends c_2 {
    public final Activity_XyloMusicList activity;

    public XyloAdListener(Activity_XyloMusicList activity) {
        this.activity = activity;
    }

    @Override
    public void u(int error) {
        Log.e(Activity_XyloMusicList.class.getSimpleName(), "Native ad failed to load: " + error);
    }
}
