// Stand-in for androidx.appcompat.app.AppCompatDialogFragment, with the DialogFragment members it inherits in the library: shows the onCreateDialog dialog at start, dismisses it with the view.
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class AppCompatDialogFragment extends Fragment implements DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
    public Dialog mDialog;
    public boolean mDismissed, mViewDestroyed;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This is a plain Dialog without the fragment's theme; the library's
        // AppCompatDialogFragment creates an AppCompatDialog with getTheme().
        return new Dialog(getActivity());
    }

    public void show(FragmentManager manager, String tag) {
        mDismissed = false;
        BackStackRecord transaction = new BackStackRecord(manager);
        transaction.doAddOp(0, this, tag, FragmentTransaction.OP_ADD);
        transaction.commit();
    }

    public void dismiss() {
        dismissInternal(false, false);
    }

    /**
     * Both flags are ignored here and the removal is always queued; the library commits the
     * removal, allowing state loss only when asked.
     */
    public void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        if (mDialog != null) {
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
        }
        mViewDestroyed = true;
        FragmentManager manager = getActivity().getSupportFragmentManager();
        manager.enqueue(() -> manager.remove(this));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!mViewDestroyed) {
            dismissInternal(true, true);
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
