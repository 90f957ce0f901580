// Stand-in for the ad SDK's interstitial ad: serves no ad.
package d.c.b.a.a;

import android.content.Context;

import d.c.b.a.e.a.go2;
import d.c.b.a.e.a.lm2;

public class m {

    public go2 a = new go2();

    public m(Context context) {
    }

    public void c(String adUnitId) {
    }

    public void b(c_2 listener) {
        a.listener = listener;
    }

    /**
     * Fails the load at once, where the SDK would request an ad.
     */
    public void a(e request) {
        if (a.e == null) {
            a.e = new lm2();
        }
        if (a.listener != null) {
            a.listener.u(3);
        }
    }

    public void e() {
    }
}
