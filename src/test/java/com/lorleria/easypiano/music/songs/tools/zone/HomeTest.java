/*
 * Checks how the app starts and moves between screens. The launcher intent must open Splash, which
 * goes to Activity_Home when its video completes, both with no app-open ad and with one whose show
 * call fails. The home buttons must open the four instrument screens, and the menu icons must open
 * the policy WebView screen and the store page. Back must lead to the exit screen, whose dialog
 * returns home or finishes. Launches are read from Robolectric's record of started intents, and no
 * target screen is really started.
 */
package com.lorleria.easypiano.music.songs.tools.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.lorleria.easypiano.music.songs.tools.zone.Activities.Activity_Drum;
import com.lorleria.easypiano.music.songs.tools.zone.Activities.Activity_Flute;
import com.lorleria.easypiano.music.songs.tools.zone.Activities.Activity_Home;
import com.lorleria.easypiano.music.songs.tools.zone.Activities.Activity_Xylophone;
import com.lorleria.easypiano.music.songs.tools.zone.Activities.MainActivity;
import com.lorleria.easypiano.music.songs.tools.zone.Exit.Shining_Exit_Activity;
import com.lorleria.easypiano.music.songs.tools.zone.Exit.Shining_Privacy_Policy;

import d.c.b.a.e.a.ih2;
import d.c.b.a.e.a.lm2;
import d.c.b.a.e.a.zg2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static Activity_Home home() {
        return Robolectric.buildActivity(Activity_Home.class).setup().get();
    }

    /**
     * Takes the next started intent recorded by the shadow and returns its target class name; each
     * call uses up one intent, so repeated calls read launches in order.
     */
    private static String next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensHomeWhenItsVideoEnds() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The package's launch intent must resolve to Splash.
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        // No app-open ad is had, so the end of the video goes straight home.
        assertFalse(splash.adLoaded);
        // Calling the completion listener directly acts as the end of the video.
        shadowOf(splash.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(Activity_Home.class.getName(), next(splash));
        assertTrue(splash.isFinishing());

        // An app-open ad that was had but fails to show goes home too.
        Splash shown = Robolectric.buildActivity(Splash.class, launch).setup().get();
        ih2 ad = new ih2();
        // ad.a is an lm2 whose d6 at once calls callback.a.b with a new d.c.b.a.a.a; openAd and
        // adLoaded are set directly, so completion takes the ad path without any loading.
        ad.a = new lm2() {
            @Override
            public void d6(d.c.b.a.c.b_2<?> activity, zg2 callback) {
                callback.a.b(new d.c.b.a.a.a());
            }
        };
        shown.openAd = ad;
        shown.adLoaded = true;
        shadowOf(shown.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(Activity_Home.class.getName(), next(shown));
        assertTrue(shown.isFinishing());
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        Activity_Home home = home();
        int[] buttons = {R.id.piano, R.id.xylophone, R.id.flute, R.id.drum};
        Class<?>[] screens = {MainActivity.class, Activity_Xylophone.class, Activity_Flute.class, Activity_Drum.class};
        // buttons[i] must open screens[i]; next uses up one intent per click.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next(home));
        }
        // No native ad is served, so its card stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.native_card).getVisibility());
    }

    @Test
    public void policyIconOpensThePolicyPageFromTheNativeLibrary() {
        Activity_Home home = home();
        home.findViewById(R.id.menu_policy).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Shining_Privacy_Policy.class.getName(), intent.getComponent().getClassName());
        Shining_Privacy_Policy policy = Robolectric.buildActivity(Shining_Privacy_Policy.class, intent).setup().get();
        // The WebView is the first child of the content frame, which means it was set as the whole
        // content view.
        WebView webView = (WebView) ((android.view.ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        // The expected page comes from the PRIVACY_POLICY_URL environment variable of the test
        // run.
        assertEquals(System.getenv("PRIVACY_POLICY_URL"), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void likeIconOpensTheStorePageOrSaysThereIsNone() {
        Activity_Home home = home();
        home.findViewById(R.id.menu_like).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store intent views a market details URI for this app's own package.
        assertEquals("market://details?id=" + home.getPackageName(), intent.getDataString());

        // checkActivities(true) makes startActivity throw when nothing resolves the intent, which
        // sends the second click down the no-store path and its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.menu_like).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensTheExitScreenWhoseDialogFinishesOrReturnsHome() {
        Activity_Home home = home();
        // Back finishes home and starts the exit screen.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertEquals(Shining_Exit_Activity.class.getName(), next(home));

        Shining_Exit_Activity exit = Robolectric.buildActivity(Shining_Exit_Activity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button must lead back to Activity_Home once the looper has run.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity_Home.class.getName(), next(exit));

        exit = Robolectric.buildActivity(Shining_Exit_Activity.class).setup().get();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button must finish the exit screen and close its dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exit.isFinishing());
        assertFalse(dialog.isShowing());
    }
}
