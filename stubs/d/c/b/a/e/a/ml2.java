// Stand-in for the ad SDK's app-open ad manager factory: serves no ad.
package d.c.b.a.e.a;

import android.content.Context;

public class ml2 {

    public ml2(hl2 creator, Context context, xk2 adSize, String adUnitId, nb adapterCreator) {
    }

    public lm2 b(Context context, boolean remote) {
        return new lm2();
    }
}
