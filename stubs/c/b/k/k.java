// Stand-in for the ad SDK's start-up and argument-check helpers: serves no ad.
package c.b.k;

import android.content.Context;

public class k {

    public static class i {

        public static void w0(Context context, d.c.b.a.a.z.c_2 listener) {
            listener.a(new d.c.b.a.a.z.b_2());
        }

        public static void x0(Context context, String appId) {
        }

        public static void p(Object o, String message) {
            if (o == null) {
                throw new NullPointerException(message);
            }
        }
    }
}
