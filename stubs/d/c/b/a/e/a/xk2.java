// Stand-in for the ad SDK's ad size data: serves no ad.
package d.c.b.a.e.a;

public class xk2 {

    public static xk2 g() {
        return new xk2();
    }
}
