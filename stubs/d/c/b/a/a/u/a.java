// Stand-in for the ad SDK's app-open ad: serves no ad.
package d.c.b.a.a.u;

public abstract class a {

    public static abstract class a_2 {

        public abstract void a(d.c.b.a.a.u.a ad);

        public abstract void b(int error);
    }
}
