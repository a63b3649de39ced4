// Stand-in for androidx.appcompat.app.AppCompatDialogFragment: a DialogFragment; the app's subclasses build their own dialogs.
package androidx.appcompat.app;

import androidx.fragment.app.DialogFragment;

public class AppCompatDialogFragment extends DialogFragment {
}
