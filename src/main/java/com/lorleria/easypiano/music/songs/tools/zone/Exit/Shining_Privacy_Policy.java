/*
 * Gives the privacy policy a screen of its own, with a WebView as the whole content.
 */
package com.lorleria.easypiano.music.songs.tools.zone.Exit;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorleria.easypiano.music.songs.tools.zone.Splash;

/**
 * Shows the privacy policy page whose address the native library holds.
 */
public class Shining_Privacy_Policy extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built in code rather than inflated, and the address comes from a static call
        // on Splash.
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(Splash.stringShiningJNIPrivacy());
    }
}
