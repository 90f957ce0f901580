package app.easy.piano.music.songs.tools.zone;

import android.util.Log;

import com.lorleria.easypiano.music.songs.tools.zone.Splash;

import d.c.b.a.a.u.a;

import java.util.Date;

/**
 * The app-open ad's load callback: a loaded ad is handed to the splash, which shows it when its
 * video ends; a failed load is only logged.
 */
public class SplashAdLoadCallback extends a.a_2 {
    public final Splash splash;

    public SplashAdLoadCallback(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void a(a ad) {
        splash.openAd = ad;
        splash.adLoaded = true;
        splash.adLoadTime = new Date().getTime();
    }

    @Override
    public void b(int error) {
        Log.e("AppOpenAd", "App open ad failed to load: " + error);
    }
}
