// Stand-in for the ad SDK's app-open ad internals: serves no ad.
package d.c.b.a.e.a;

public class ih2 extends d.c.b.a.a.u.a {

    public lm2 a;
}
