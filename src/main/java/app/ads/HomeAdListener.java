package app.ads;

import android.util.Log;

import com.lorleria.easypiano.music.songs.tools.zone.Activities.Activity_Home;

import d.c.b.a.a.c_2;

/**
 * Logs a native ad that failed to load; the ad card then stays hidden.
 */
public class HomeAdListener extends c_2 {
    public final Activity_Home activity;

    public HomeAdListener(Activity_Home activity) {
        this.activity = activity;
    }

    @Override
    public void u(int error) {
        Log.e(Activity_Home.class.getSimpleName(), "Native ad failed to load: " + error);
    }
}
