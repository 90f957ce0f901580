// Stand-in for the ad SDK's native ad loader: serves no ad.
package d.c.b.a.a;

import android.content.Context;

import d.c.b.a.e.a.dm2;

public class d_2 {

    private final dm2 builder;

    public d_2(Context context, dm2 builder) {
        this.builder = builder;
    }

    public void a(e request) {
        if (builder.adListener != null) {
            builder.adListener.a.u(3);
        }
    }
}
