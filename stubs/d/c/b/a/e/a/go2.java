// Stand-in for the ad SDK's interstitial internals: serves no ad.
package d.c.b.a.e.a;

import d.c.b.a.a.c_2;

public class go2 {

    public lm2 e;
    public c_2 listener;
}
