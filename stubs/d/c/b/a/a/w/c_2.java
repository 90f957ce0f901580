// Stand-in for the ad SDK's native ad options: serves no ad.
package d.c.b.a.a.w;

import d.c.b.a.a.t;

public class c_2 {

    public static class a {

        public t e;

        public c_2 a() {
            return new c_2();
        }
    }
}
