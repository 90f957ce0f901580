// Stand-in for the ad SDK's native ad listener wrapper: serves no ad.
package d.c.b.a.e.a;

import android.view.View;

public class l5 {

    public final a a;

    public l5(a listener) {
        this.a = listener;
    }

    public interface a {

        void a(View ad);
    }
}
