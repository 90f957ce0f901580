// Stand-in for the ad SDK's full-screen content callback: serves no ad.
package d.c.b.a.a;

public abstract class l {

    public abstract void a();

    public abstract void b(a error);

    public abstract void c();
}
