// Stand-in for androidx.appcompat.app.AppCompatDialogFragment (minified name d.q_2): a DialogFragment; the app's subclasses build their own dialogs.
package androidx.appcompat.app;

import androidx.fragment.app.DialogFragment;

public class AppCompatDialogFragment extends DialogFragment {
}
