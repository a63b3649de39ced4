// Stand-in for androidx DialogFragment (minified name d.q_2): shows the J0 dialog at start, dismisses it with the view.
package d;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.c0_2;
import androidx.fragment.app.n_2;

public class q_2 extends n_2 implements DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
    public Dialog mDialog;
    public boolean mDismissed, mViewDestroyed;

    /** onCreateDialog */
    public Dialog J0(Bundle savedInstanceState) {
        return new Dialog(l());
    }

    /** show */
    public void M0(c0_2 manager, String tag) {
        mDismissed = false;
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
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
        c0_2 manager = l().r();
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
            mDialog = J0(null);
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
