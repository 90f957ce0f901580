// Stand-in for the ad SDK's native ad loader factory: serves no ad.
package d.c.b.a.e.a;

import android.content.Context;

public class rl2 {

    public rl2(hl2 creator, Context context, String adUnitId, nb adapterCreator) {
    }

    public dm2 b(Context context, boolean remote) {
        return new dm2();
    }
}
