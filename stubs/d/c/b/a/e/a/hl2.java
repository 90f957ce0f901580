// Stand-in for the ad SDK's ad manager creator: serves no ad.
package d.c.b.a.e.a;

public class hl2 {
}
