package app.ads;

import android.view.View;

import com.lorleria.easypiano.music.songs.tools.zone.Activities.Activity_XyloMusicList;
import com.lorleria.easypiano.music.songs.tools.zone.R;

import d.c.b.a.e.a.l5;

/**
 * Shows a delivered native ad in the screen's ad card, which stays hidden until one comes.
 */
public class XyloNativeAdListener implements l5.a {
    public final Activity_XyloMusicList activity;

    public XyloNativeAdListener(Activity_XyloMusicList activity) {
        this.activity = activity;
    }

    @Override
    public void a(View ad) {
        activity.cardView = activity.findViewById(R.id.native_card);
        activity.linearLayout = activity.findViewById(R.id.native_ad_container);
        activity.linearLayout.removeAllViews();
        activity.linearLayout.addView(ad);
        activity.cardView.setVisibility(View.VISIBLE);
    }
}
