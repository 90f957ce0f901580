/*
 * Shows a banner ad above six tappable flute key images, each of which plays one short sound.
 * onCreate creates the banner view, sizes it to the screen width in dp and requests an ad. It then
 * loads six raw sounds into one SoundPool and binds each key's click to play its sound. All keys
 * use the shared volume, priority, loop and rate fields. Pressing Back runs a sound cleanup and an
 * ad hook before finishing, and onDestroy releases the pool.
 */
package com.lorleria.easypiano.music.songs.tools.zone.Activities;

import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import c.b.k.k;

import com.lorleria.easypiano.music.songs.tools.zone.R;
import com.lorleria.easypiano.music.songs.tools.zone.SmartPiano;

import d.c.b.a.a.f;
import app.ads.FluteAdsInitListener;

public class Activity_Flute extends AppCompatActivity {

    /** For loading and playing sounds */
    public SoundPool soundPool;
    /** ID for the DOO sound */
    public int dooSoundId;

    public ImageView keyImage1;
    public ImageView keyImage2;
    public ImageView keyImage4;
    public ImageView keyImage5;
    public ImageView keyImage6;
    public ImageView keyImage7;

    /**
     * These are sample IDs returned by SoundPool.load, and they are valid only for this soundPool.
     * Loading is asynchronous, so a tap before a sample is ready can play nothing.
     */
    public int faSoundId;
    public int laSoundId;
    public int reSoundId;
    public int siSoundId;
    public int solSoundId;
    /**
     * Every key shares these values: full volume on both channels, the lowest priority, a loop
     * count of 0 so each sound plays once, and a rate of 1 for normal speed.
     */
    public float leftVolume = 1;
    public float rightVolume = 1;
    public int priority = 0;
    public int loop = 0;
    public float playRate = 1;

    public Window window;

    /**
     * Does not call super. finish() ends the activity, and onDestroy then releases the pool.
     */
    @Override
    public void onBackPressed() {
        SoundCleanup.release();
        SmartPiano.showAdIfReady();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing here frees the pool on any path that destroys the activity, not only when Back
        // is pressed.
        soundPool.release();
    }

    public FrameLayout adContainer;
    public d.c.b.a.a.h adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flute);

        k.i.w0(this, new FluteAdsInitListener(this));
        adContainer = findViewById(R.id.ad_view_container);
        // The banner view is built in code and attached to the container before loadBanner sets
        // its size and sends the request.
        this.adView = new d.c.b.a.a.h(this);
        this.adView.setAdUnitId(getString(R.string.app_banner_id));
        this.adContainer.addView(this.adView);
        loadBanner();

        //noinspection deprecation
        soundPool = new SoundPool(7, AudioManager.STREAM_MUSIC, 0);
        // Each load call starts asynchronous decoding. The last argument is the load priority, 1
        // for every sound.
        dooSoundId = soundPool.load(getApplicationContext() ,R.raw.doo,1);
        faSoundId =  soundPool.load(getApplicationContext() ,R.raw.fa,1);
        laSoundId =  soundPool.load(getApplicationContext() ,R.raw.la,1);
        reSoundId =  soundPool.load(getApplicationContext() ,R.raw.re,1);
        siSoundId =  soundPool.load(getApplicationContext() ,R.raw.si,1);
        solSoundId =  soundPool.load(getApplicationContext() ,R.raw.sol,1);

        // Keys map img1 to doo, img2 to fa, img4 to la, img5 to re, img6 to si and img7 to sol.
        keyImage1 =  findViewById(R.id.img1);
        keyImage2 =  findViewById(R.id.img2);
        keyImage4 =  findViewById(R.id.img4);
        keyImage5 =  findViewById(R.id.img5);
        keyImage6 =  findViewById(R.id.img6);
        keyImage7 =  findViewById(R.id.img7);

        window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor("#1F1F1F"));
        }

        // The listeners read the shared fields at each tap rather than copying them, so a change
        // to leftVolume or playRate takes effect on the next press.
        keyImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(dooSoundId, leftVolume, rightVolume, priority, loop, playRate);
            }
        });
        keyImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(faSoundId, leftVolume, rightVolume, priority, loop, playRate);
            }
        });

        keyImage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(laSoundId, leftVolume, rightVolume, priority, loop, playRate);
            }
        });

        keyImage5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(reSoundId, leftVolume, rightVolume, priority, loop, playRate);
            }
        });

        keyImage6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(siSoundId, leftVolume, rightVolume, priority, loop, playRate);
            }
        });

        keyImage7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPool.play(solSoundId, leftVolume, rightVolume, priority, loop, playRate);
            }
        });
    }

    private void loadBanner() {
        d.c.b.a.a.e.a requestBuilder = new d.c.b.a.a.e.a();
        requestBuilder.a.d.add("YOUR_TEST_DEVICE_ID");
        d.c.b.a.a.e adRequest = requestBuilder.b();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // banner width in dp
        f adSize = f.a(this, (int) (outMetrics.widthPixels / outMetrics.density));
        // The size is applied before the request is issued on the next line.
        this.adView.setAdSize(adSize);
        this.adView.a(adRequest);
    }
}
