// Stand-in for the ad SDK's orientation wrapper: serves no ad.
package d.c.b.a.e.a;

public class gl2 {

    public gl2(int orientation) {
    }
}
