// Stand-in for the Google Maps MapFragmentDelegate (minified name g_2): holds the fragment delegate b.
package k3;

public class g_2 implements c3.c_2 {
    public final l3.c_2 b;

    public g_2(l3.c_2 b) {
        this.b = b;
    }
}
