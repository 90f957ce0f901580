// Stand-in for the ad SDK's request parcel: serves no ad.
package d.c.b.a.e.a;

import android.content.Context;

public class vk2 {

    public static vk2 a(Context context, co2 data) {
        return new vk2();
    }
}
