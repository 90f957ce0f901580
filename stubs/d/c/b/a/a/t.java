// Stand-in for the ad SDK's video options: serves no ad.
package d.c.b.a.a;

public class t {

    public static class a {

        public boolean a;

        public t a() {
            return new t();
        }
    }
}
