// Stand-in for the ad SDK's ad request: serves no ad.
package d.c.b.a.a;

import d.c.b.a.e.a.co2;

public class e {

    public final co2 a;

    e(co2 data) {
        a = data;
    }

    public static class a {

        public co2 a = new co2();

        public e b() {
            return new e(a);
        }
    }
}
