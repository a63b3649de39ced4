// Stand-in for Google Maps OnMapReadyCallback (minified name b_2).
package k3;

public interface b_2 {
    void l(a_2 map);
}
