/*
 * Walks the app screen by screen. Each intent, starting with the launcher's, builds its activity
 * through the full lifecycle, drains the main looper, draws the decor view into a bitmap and
 * writes it out, then takes the next started intent from the activity's shadow. The splash moves
 * on only when its video finishes, so the test fires the completion listener by hand.
 */
package com.lorleria.easypiano.music.songs.tools.zone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lorleria.easypiano.music.songs.tools.zone.View.ScalableVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would: the manifest's launcher activity with its Application, the
 * splash video played to its end, then each screen the app opens, saved as PNGs in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File screens = new File("target/screens");
        screens.mkdirs();
        Activity activity = null;
        // n only numbers the PNG files in the order the screens open; the loop stops when an
        // activity has started nothing.
        for (int n = 1; intent != null; n++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Runs the work posted to the main looper, so layout and deferred start-up steps
            // finish before the view is drawn.
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(screens, n + "-" + screen.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(screen.getName() + " -> " + png);
            if (activity instanceof Splash) {
                // The splash clip plays to its end.
                ScalableVideoView video = ((Splash) activity).videoView;
                // The listener gets null in place of a MediaPlayer, so it must not use its
                // argument.
                shadowOf(video).getOnCompletionListener().onCompletion(null);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Pops the intent this activity started, or gives null when it started none.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("Showing " + activity.getClass().getName());
    }
}
