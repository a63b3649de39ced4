/*
 * Holds a dialog fragment that shows the database update error message with a single OK button,
 * whose null listener only closes the dialog.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.tellerex.prm.R;

public class Dialogs {

    /**
     * Tells that the database update failed.
     */
    public static class MessageDialog extends AppCompatDialogFragment {

        /**
         * Public no-argument constructor, which the fragment framework needs to recreate the
         * dialog.
         */
        public MessageDialog() {
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(requireContext())
                    .setMessage(R.string.dialog_update_error)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }
    }
}
