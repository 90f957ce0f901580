// Stand-in for the ad SDK's object wrapper: serves no ad.
package d.c.b.a.c;

public class b_2<T> {

    public b_2(T object) {
    }
}
