// Stand-in for the Google Maps IOnMapReadyCallback wrapper (minified name f_2).
package k3;

public class f_2 {
    public final b_2 a;

    public f_2(b_2 callback) {
        this.a = callback;
    }
}
