// Stand-in for the ad SDK's ad size: serves no ad.
package d.c.b.a.a;

import android.content.Context;

public class f {

    public static f a(Context context, int widthDp) {
        return new f();
    }
}
