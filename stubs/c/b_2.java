// Stand-in for R8-merged play-services static helpers (minified name c.b_2): the camera update factory delegate.
package c;

public class b_2 {
    public static final l3.a_2 cameraUpdateFactory = new l3.a_2();

    public static l3.a_2 i() {
        return cameraUpdateFactory;
    }
}
