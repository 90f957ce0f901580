// Stand-in for the ad SDK's full-screen content callback wrapper: serves no ad.
package d.c.b.a.e.a;

import d.c.b.a.a.l;

public class zg2 {

    public final l a;

    public zg2(l callback) {
        a = callback;
    }
}
