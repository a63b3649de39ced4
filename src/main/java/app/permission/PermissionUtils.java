/*
 * Helpers for the location permission flow. isPermissionGranted reads a permission result by
 * matching names to result codes. RationaleDialog explains the need for location and, on OK, asks
 * the hosting activity for fine and coarse location under the request code passed in its
 * arguments.
 */
package app.permission;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.app.ActivityCompat;

import com.tellerex.prm.R;

/**
 * Location permission helpers for the map.
 */
public abstract class PermissionUtils {

    /** True when permission is among permissions and its result is PERMISSION_GRANTED. */
    public static boolean isPermissionGranted(String[] grantPermissions, int[] grantResults, String permission) {
        // Walks both arrays in parallel up to the shorter length, and the first matching name
        // decides. For names [FINE, COARSE] with results [GRANTED, DENIED], asking for COARSE
        // reads index 1 and returns false, and a name that is not found also gives false.
        for (int i = 0; i < grantPermissions.length && i < grantResults.length; i++) {
            if (permission.equals(grantPermissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }

    /**
     * Explains why location is needed; OK requests fine and coarse location with the "requestCode"
     * argument.
     */
    public static class RationaleDialog extends AppCompatDialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle arguments = getArguments();
            // Bundle.getInt returns 0 when the key is absent, so a dialog shown without a
            // "requestCode" argument requests with code 0.
            final int requestCode = arguments.getInt("requestCode");
            return new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.permission_rationale_location)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The request is made on the hosting activity, so the result comes
                            // back to that activity's permission callback with this requestCode.
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
    }
}
