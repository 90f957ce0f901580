// Stand-in for the ad SDK's banner view: serves no ad.
package d.c.b.a.a;

import android.content.Context;
import android.view.View;

public class h extends View {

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
