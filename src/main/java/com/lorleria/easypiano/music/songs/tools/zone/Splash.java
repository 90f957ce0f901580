/*
 * Launch screen that plays the bundled splash video and, when the video ends, either goes through
 * the open-ad branch or goes straight to Activity_Home. onCreate registers a callback with k.i.w0
 * that logs completion, then sends an open-ad request through a SplashAdLoadCallback unless a
 * recent one is held, and then starts the video. Each way out of this screen starts Activity_Home
 * and calls finish().
 */
package com.lorleria.easypiano.music.songs.tools.zone;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import app.easy.piano.music.songs.tools.zone.SplashAdLoadCallback;

import androidx.appcompat.app.AppCompatActivity;
import c.b.k.k;
import androidx.lifecycle.LifecycleObserver;

import com.lorleria.easypiano.music.songs.tools.zone.Activities.Activity_Home;
import com.lorleria.easypiano.music.songs.tools.zone.View.ScalableVideoView;

import d.c.b.a.a.e;
import d.c.b.a.a.l;
import d.c.b.a.a.z.c_2;
import d.c.b.a.b.l.d_2;
import d.c.b.a.e.a.co2;
import d.c.b.a.e.a.gl2;
import d.c.b.a.e.a.hl2;
import d.c.b.a.e.a.ih2;
import d.c.b.a.e.a.lm2;
import d.c.b.a.e.a.ml2;
import d.c.b.a.e.a.nb;
import d.c.b.a.e.a.vk2;
import d.c.b.a.e.a.vl2;
import d.c.b.a.e.a.xg2;
import d.c.b.a.e.a.xk2;
import d.c.b.a.e.a.zg2;

import java.util.Date;

public class Splash extends AppCompatActivity implements LifecycleObserver, Application.ActivityLifecycleCallbacks {


    public ScalableVideoView videoView;

    /**
     * Both native methods resolve from native-lib, which the static block loads when the class is
     * first loaded.
     */
    public static native String stringShiningJNIBack();

    public static native String stringShiningJNIPrivacy();

    static {
        System.loadLibrary("native-lib");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        k.i.w0(this, new c_2() {
            @Override
            public void a(d.c.b.a.a.z.b_2 b_2) {
                Log.e("Mobile Ads :", "Mobile Ads initialize complete!");
            }
        });

        // Loads a new app open ad unless one from the last four hours is still held.
        if(!(openAd != null && new Date().getTime() - adLoadTime < 14400000L))
        {
            String AD_UNIT_ID = getResources().getString(R.string.app_open_id);
            // openAdLoader is built with this activity, wrapped in xg2 and passed to T3 on the
            // manager built just below.
            openAdLoader = new SplashAdLoadCallback(this);
            e request = new e.a().b();
            k.i.p(this, "Context cannot be null.");
            k.i.p(AD_UNIT_ID, "adUnitId cannot be null.");
            k.i.p(request, "AdRequest cannot be null.");
            co2 requestData = request.a;
            nb adapterCreator = new nb();
            // A RemoteException while building or sending the request is logged and skipped, so
            // the video still plays and the screen still moves on.
            try {
                xk2 adSize = xk2.g();
                hl2 managerCreator = vl2.j.b;
                lm2 openAdManager = (lm2) new ml2(managerCreator, this, adSize, AD_UNIT_ID, adapterCreator).b(this, false);
                openAdManager.z6(new gl2(1));
                openAdManager.T3(new xg2(openAdLoader));
                openAdManager.T4(vk2.a(this, requestData));
            } catch (RemoteException ex) {
                d_2.a2("#007 Could not call remote method.", ex);
            }
        }



        videoView = findViewById(R.id.video_view);
        // The video is the raw splash resource, addressed by an android.resource URI built from
        // the package name and the resource id.
        Uri video = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash);
        videoView.setVideoURI(video);

        videoView.requestFocus();
        videoView.start();

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer arg0) {


                // adLoaded picks the branch. When it is false, the screen moves to Activity_Home
                // as soon as the video ends.
                if(adLoaded){
                    l callback = new l() {

                        @Override
                        public void c() {
                        }

                        // An ad that fails to show moves on to the home screen as a dismissed one.
                        @Override
                        public void b(d.c.b.a.a.a error) {
                            a();
                        }

                        // This callback moves on to the home screen; c leaves the splash showing.
                        @Override
                        public void a() {
                            Intent GoToMain = new Intent(Splash.this, Activity_Home.class);
                            startActivity(GoToMain);
                            finish();
                        }
                    };
                    // openAd is cast to ih2 to reach its inner object. If the call throws
                    // RemoteException, it falls back to callback.a(), so the user still reaches
                    // Activity_Home.
                    ih2 openAdImpl = (ih2) openAd;
                    try {
                        openAdImpl.a.d6(new d.c.b.a.c.b_2<>(Splash.this), new zg2(callback));
                    } catch (RemoteException ex) {
                        d_2.a2("#007 Could not call remote method.", ex);
                        callback.a();
                    }
                }
                else {
                    Intent GoToMain = new Intent(Splash.this, Activity_Home.class);
                    startActivity(GoToMain);
                    finish();
                }

            }
        });
    }

    /**
     * openAd and adLoadTime drive the reuse check in onCreate, and adLoaded picks the branch when
     * the video ends.
     */
    public d.c.b.a.a.u.a.a_2 openAdLoader;
    public boolean adLoaded;
    public d.c.b.a.a.u.a openAd = null;
    public long adLoadTime = 0;



    /**
     * Every ActivityLifecycleCallbacks method in this class has an empty body.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
