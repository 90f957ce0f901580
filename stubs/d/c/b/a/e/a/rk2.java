// Stand-in for the ad SDK's ad listener wrapper: serves no ad.
package d.c.b.a.e.a;

import d.c.b.a.a.c_2;

public class rk2 {

    public final c_2 a;

    public rk2(c_2 listener) {
        a = listener;
    }
}
