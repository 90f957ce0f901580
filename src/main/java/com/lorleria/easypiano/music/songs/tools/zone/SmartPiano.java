/*
 * Application class that keeps one static adManager, built in onCreate from the app_full_id string
 * with a listener and handed a freshly built e.a().b() request. Other screens call showAdIfReady,
 * which calls adManager.e() only when w0 on the manager's inner object returns true.
 */
package com.lorleria.easypiano.music.songs.tools.zone;

import android.app.Application;
import android.os.RemoteException;

import d.c.b.a.a.c_2;
import d.c.b.a.a.e;
import d.c.b.a.a.m;
import d.c.b.a.b.l.d_2;
import d.c.b.a.e.a.go2;

public class SmartPiano extends Application {

    /**
     * Assigned in onCreate, which runs before any activity, so activity code sees it set.
     */
    public static m adManager;

    public static void showAdIfReady() {
        // Shows the interstitial only once it has finished loading.
        go2 adImpl = adManager.a;
        // A null inner object or a RemoteException leaves this false, and then e() is skipped.
        boolean loaded = false;
        try {
            if (adImpl.e != null) {
                loaded = adImpl.e.w0();
            }
        } catch (RemoteException ex) {
            d_2.a2("#007 Could not call remote method.", ex);
        }
        if (loaded) {
            adManager.e();
        }

    }



    @Override
    public void onCreate() {
        super.onCreate();
        adManager = new m(this);
        adManager.c(getString(R.string.app_full_id));
        adManager.b(new c_2() {
            @Override
            public void n() {
                adManager.a(new e.a().b());

            }
            @Override
            public void u(int error) {

            }

            @Override
            public void D() {

            }
        });

        adManager.a(new e.a().b());



    }


}
