// Stand-in for the R8-merged Google Maps UiSettings / CameraUpdate (minified name d.s_2): f is the wrapped delegate or update.
package d;

public final class s_2 {
    public final Object f;

    public s_2(Object f) {
        this.f = f;
    }

    /** setMyLocationButtonEnabled. */
    public void f(boolean enabled) {
    }
}
