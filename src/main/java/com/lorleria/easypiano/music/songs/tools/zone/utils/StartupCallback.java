package com.lorleria.easypiano.music.songs.tools.zone.utils;

import android.util.Log;

import com.lorleria.easypiano.music.songs.tools.zone.Activities.Activity_Xylophone;

import d.c.b.a.a.z.b_2;
import d.c.b.a.a.z.c_2;

/**
 * The ad SDK's initialisation listener for the xylophone screen; it only logs.
 */
public class StartupCallback implements c_2 {
    public final Activity_Xylophone activity;

    public StartupCallback(Activity_Xylophone activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2 status) {
        Log.e("Mobile Ads :", "Mobile Ads initialize complete!");
    }
}
