package app.transport;

public class ToolbarFragment extends androidx.fragment.app.n_2 {
    public static final int DEFAULT_MODE;
    public int selectedPosition = -1;

    static {
        DEFAULT_MODE = 0;
    }

    public ToolbarFragment() {
    }

    public d.a_2 getBaseActivity() {
        // Throws ClassCastException unless the object returned by l() is a d.h_2.
        return ((d.h_2) l()).w();
    }
}
