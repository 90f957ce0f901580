// Stand-in for the ad SDK's client registry: serves no ad.
package d.c.b.a.e.a;

public class vl2 {

    public static final vl2 j = new vl2();

    public final hl2 b = new hl2();
}
