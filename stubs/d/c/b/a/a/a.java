// Stand-in for the ad SDK's ad error: serves no ad.
package d.c.b.a.a;

public class a {
}
