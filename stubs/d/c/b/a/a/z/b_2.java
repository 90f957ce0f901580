// Stand-in for the ad SDK's initialisation status: serves no ad.
package d.c.b.a.a.z;

public class b_2 {
}
