// Stand-in for androidx.fragment.app.DialogFragment, the base of AppCompatDialogFragment: shows the onCreateDialog dialog at start, dismisses it with the view.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
    public Dialog mDialog;
    public boolean mDismissed, mViewDestroyed;

    /** onCreateDialog */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(l());
    }

    /** show */
    public void M0(FragmentManager manager, String tag) {
        mDismissed = false;
        BackStackRecord transaction = new BackStackRecord(manager);
        transaction.e(0, this, tag, 1);
        transaction.c();
    }

    /** dismissInternal */
    public void I0(boolean allowStateLoss, boolean fromOnDismiss) {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        if (mDialog != null) {
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
        }
        mViewDestroyed = true;
        FragmentManager manager = l().r();
        manager.enqueue(() -> manager.remove(this));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!mViewDestroyed) {
            I0(true, true);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void performStart() {
        if (mDialog == null) {
            mDialog = onCreateDialog(null);
        }
        if (mDialog != null && !mDismissed) {
            mDialog.setOnDismissListener(this);
            mDialog.setOnCancelListener(this);
            mDialog.show();
        }
    }

    @Override
    public void performDestroyView() {
        if (mDialog != null) {
            mViewDestroyed = true;
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
            if (!mDismissed) {
                onDismiss(mDialog);
            }
            mDialog = null;
        }
    }
}
