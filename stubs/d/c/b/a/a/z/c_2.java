// Stand-in for the ad SDK's initialisation listener: serves no ad.
package d.c.b.a.a.z;

public interface c_2 {

    void a(b_2 status);
}
