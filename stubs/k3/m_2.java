// Stand-in for the Google Maps IOnCameraIdleListener wrapper (minified name m_2).
package k3;

public class m_2 {
    public final a_2.b_2 a;

    public m_2(a_2.b_2 listener) {
        this.a = listener;
    }
}
