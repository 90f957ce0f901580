// Stand-in for the ad SDK's native ad options wrapper: serves no ad.
package d.c.b.a.e.a;

import d.c.b.a.a.w.c_2;

public class q2 {

    public final c_2 a;

    public q2(c_2 options) {
        a = options;
    }
}
