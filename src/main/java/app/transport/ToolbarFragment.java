package app.transport;

public class ToolbarFragment extends androidx.fragment.app.Fragment {
    public static final int DEFAULT_MODE;
    public int selectedPosition = -1;

    static {
        DEFAULT_MODE = 0;
    }

    public ToolbarFragment() {
    }

    public androidx.appcompat.app.ActionBar getSupportActionBar() {
        // Throws ClassCastException unless the object returned by getActivity() is an AppCompatActivity.
        return ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar();
    }
}
