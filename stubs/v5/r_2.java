// Stand-in for okhttp3.EventListener (minified name r_2) and its Factory (b_2).
package v5;

public abstract class r_2 {
    /** EventListener.Factory, as the app's ForwardingListener implements it. */
    public interface b_2 {
        void a(r_2 r);
    }
}
