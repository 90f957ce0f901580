// Stand-in for the ad SDK's ad request data: serves no ad.
package d.c.b.a.e.a;

import java.util.HashSet;

public class co2 {

    public final HashSet<String> d = new HashSet<>();
}
