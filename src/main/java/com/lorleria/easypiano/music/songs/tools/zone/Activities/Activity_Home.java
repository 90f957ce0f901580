/*
 * Serves as the menu screen that launches the instrument activities. onCreate registers native-ad
 * and general ad listeners tied to this activity on one loader builder, builds the loader and
 * sends a request. It then wires four buttons to open the piano, xylophone, flute and drum
 * screens. Two menu images open the privacy-policy screen and this app's store page. Back opens
 * the exit screen and finishes this one instead of leaving normally.
 */
package com.lorleria.easypiano.music.songs.tools.zone.Activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;
import c.b.k.k;

import com.lorleria.easypiano.music.songs.tools.zone.Exit.Shining_Exit_Activity;
import com.lorleria.easypiano.music.songs.tools.zone.Exit.Shining_Privacy_Policy;
import com.lorleria.easypiano.music.songs.tools.zone.R;

import d.c.b.a.a.d_2;
import d.c.b.a.a.e;
import d.c.b.a.a.t;
import d.c.b.a.a.w.c_2;
import d.c.b.a.e.a.dm2;
import d.c.b.a.e.a.l5;
import d.c.b.a.e.a.nb;
import d.c.b.a.e.a.q2;
import d.c.b.a.e.a.rk2;
import d.c.b.a.e.a.rl2;
import d.c.b.a.e.a.vl2;
import app.ads.HomeAdListener;
import app.ads.HomeNativeAdListener;

public class Activity_Home extends AppCompatActivity {
    public LinearLayout nativeAdContainer;
    public CardView cardView;

    public ImageView policyView;
    public ImageView likeView;

    public Button pianoButton;
    public Button xylophoneButton;
    public Button fluteButton;
    public Button drumButton;
    public Window window;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookups below depend on this layout having the piano, xylophone, flute, drum,
        // menu_policy and menu_like ids. A missing id leaves its field null, and the click wiring
        // then throws.
        setContentView(R.layout.activity_selection);
        k.i.x0(this, getResources().getString(R.string.app_ad_id));
        Context context = getApplicationContext();
        String adUnitId = getString(R.string.app_native_id);
        k.i.p(context, "context cannot be null");
        // The three registrations that follow must all reach this builder before q3() creates the
        // loader from it. Each has its own try block, so one RemoteException is logged without
        // stopping the rest.
        dm2 adLoaderBuilder = ((dm2) new rl2(vl2.j.b, context, adUnitId, new nb()).b(context, false));
        HomeNativeAdListener listener = new HomeNativeAdListener(this);
        try {
            adLoaderBuilder.h2(new l5(listener));
        } catch (RemoteException e) {
            d.c.b.a.b.l.d_2.W1("Failed to add google native ad listener", e);
        }
        // The video options are built first and then stored in the native options builder, so they
        // reach the loader inside those options.
        t.a builder = new t.a();
        builder.a = false;
        t videoOptions = builder.a();
        c_2.a optionsBuilder = new c_2.a();
        optionsBuilder.e = videoOptions;
        c_2 options = optionsBuilder.a();
        try {
            adLoaderBuilder.z3(new q2(options));
        } catch (RemoteException e2) {
            d.c.b.a.b.l.d_2.W1("Failed to specify native ad options", e2);
        }
        HomeAdListener adListener = new HomeAdListener(this);
        try {
            adLoaderBuilder.e2(new rk2(adListener));
        } catch (RemoteException e3) {
            d.c.b.a.b.l.d_2.W1("Failed to set AdListener.", e3);
        }
        // Stays null if building throws, and the check below then skips sending the request.
        d_2 adLoader = null;
        try {
            adLoader = new d_2(context, adLoaderBuilder.q3());
        } catch (RemoteException e4) {
            d.c.b.a.b.l.d_2.S1("Failed to build AdLoader.", e4);
        }
        if (adLoader != null) {
            adLoader.a(new e.a().b());
        }

        // These lookups must come after setContentView, or they find no views.
        pianoButton = findViewById(R.id.piano);
        xylophoneButton = findViewById(R.id.xylophone);
        fluteButton = findViewById(R.id.flute);
        drumButton = findViewById(R.id.drum);
        policyView = findViewById(R.id.menu_policy);
        likeView = findViewById(R.id.menu_like);

        window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This screen uses pure black while the list screens use dark grey. The flags set
            // above are needed for the colour to show, and the version check keeps the call off
            // devices below API 21.
            window.setStatusBarColor(Color.parseColor("#000000"));
        }

        policyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so pressing Back on the policy screen returns here.
                Intent policy = new Intent(Activity_Home.this, Shining_Privacy_Policy.class);
                startActivity(policy);
            }
        });

        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(i);
                } catch (ActivityNotFoundException e1) {
                    Toast.makeText(Activity_Home.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        pianoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each launch leaves this activity on the back stack, so leaving an instrument
                // screen comes back to the menu.
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
            }
        });

        xylophoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Activity_Xylophone.class);
                startActivity(i);
            }
        });

        fluteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Activity_Flute.class);
                startActivity(i);
            }
        });

        drumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Activity_Drum.class);
                startActivity(i);
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), Shining_Exit_Activity.class);
        startActivity(intent);
        finish();
    }
}
