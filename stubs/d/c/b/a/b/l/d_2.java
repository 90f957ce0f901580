// Stand-in for the ad SDK's logger: serves no ad.
package d.c.b.a.b.l;

import android.util.Log;

public class d_2 {

    public static void a2(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void W1(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void S1(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
