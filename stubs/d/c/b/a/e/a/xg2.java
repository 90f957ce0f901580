// Stand-in for the ad SDK's app-open load callback wrapper: serves no ad.
package d.c.b.a.e.a;

public class xg2 {

    public final d.c.b.a.a.u.a.a_2 a;

    public xg2(d.c.b.a.a.u.a.a_2 callback) {
        a = callback;
    }
}
