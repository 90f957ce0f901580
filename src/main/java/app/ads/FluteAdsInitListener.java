package app.ads;

import android.util.Log;

import com.lorleria.easypiano.music.songs.tools.zone.Activities.Activity_Flute;

import d.c.b.a.a.z.b_2;
import d.c.b.a.a.z.c_2;

/**
 * The ad SDK's initialisation listener for the flute screen; it only logs.
 */
public class FluteAdsInitListener implements c_2 {
    public final Activity_Flute activity;

    public FluteAdsInitListener(Activity_Flute activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2 status) {
        Log.e("Mobile Ads :", "Mobile Ads initialize complete!");
    }
}
