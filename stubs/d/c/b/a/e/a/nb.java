// Stand-in for the ad SDK's adapter creator: serves no ad.
package d.c.b.a.e.a;

public class nb {
}
