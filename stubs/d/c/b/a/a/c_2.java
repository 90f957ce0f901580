// Stand-in for the ad SDK's ad listener: serves no ad.
package d.c.b.a.a;

public abstract class c_2 {

    public void n() {
    }

    public void u(int error) {
    }

    public void D() {
    }
}
