/*
 * Base for a retained dialog fragment that owns a ProgressDialog and an AsyncTask. onCreate builds
 * the dialog through createProgressDialog, and onCreateDialog hands back that same instance.
 * Dismissing the dialog cancels the task, which subclasses assign.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;

public abstract class ProgressDialogFragment<T, M, L> extends AppCompatDialogFragment {
    public ProgressDialog progressDialog;
    public Activity activity;
    public AsyncTask<T, M, L> task;

    public abstract ProgressDialog createProgressDialog();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the dialog and task fields across configuration changes.
        this.setRetainInstance(true);
        // The dialog is built here so that it already exists when onCreateDialog returns it.
        progressDialog = createProgressDialog();
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return progressDialog;
    }

    @Override
    public void onResume() {
        mCalled = true;
        if (task == null) {
            // With no task there is no progress to show, so the dialog closes.
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        if (getRetainInstance() && progressDialog != null) {
            // Clearing the dismiss message keeps teardown of the view from reaching onDismiss,
            // which would cancel the retained task.
            progressDialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (task != null) {
            // cancel(false) lets a running doInBackground finish, but AsyncTask then calls
            // onCancelled instead of onPostExecute.
            task.cancel(false);
        }
    }
}
