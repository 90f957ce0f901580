// Stand-in for the ad SDK's banner view: serves no ad, so it stays empty and takes no room.
package d.c.b.a.a;

import android.content.Context;
import android.widget.FrameLayout;

public class h extends FrameLayout {

    public h(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(f adSize) {
    }

    public void a(e request) {
    }
}
