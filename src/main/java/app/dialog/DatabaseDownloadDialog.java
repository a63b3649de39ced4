/*
 * Shows a non-cancelable horizontal progress dialog while an AsyncTask replaces the local database
 * with an archive from the update server. onCreate builds the task from the dialog made by the
 * parent fragment and from hostCallback, so that field must be set before onCreate runs. In the
 * background the task fetches an expected SHA-1 text and streams the zip to a temporary file while
 * hashing it. It then compares the hashes, unpacks the archive and renames the result to db.db. It
 * returns null on any failure and the empty string on success, and onPostExecute picks its
 * follow-up from that.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.tellerex.prm.R;
import com.tellerex.prm.ui.HomeActivity;

import androidx.appcompat.app.WindowDecorActionBar;

import app.database.DatabaseHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.zip.ZipInputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class DatabaseDownloadDialog extends ProgressDialogFragment<String, Integer, String> {

    /**
     * Host state whose folder, hashName and fileName build both request paths; it is read only
     * when onCreate creates the task, so a value assigned afterwards is not seen.
     */
    public HomeActivity.HomeState hostCallback;

    @Override
    public ProgressDialog createProgressDialog() {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(getText(R.string.dialog_update_loading));
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(false);
        // Max starts at 0 and is replaced in onPreExecute and again once the download length is
        // known.
        dialog.setMax(0);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The task takes the dialog built in super.onCreate, so the parent call must come first or the
        // task would hold null.
        task = new DownloadTask(activity, progressDialog, hostCallback);
        // execute passes no arguments; doInBackground builds its URLs from the host state instead.
        task.execute();
    }

    public class DownloadTask extends AsyncTask<String, Integer, String> {

        public HomeActivity activity;
        public ProgressDialog progressDialog;
        public HomeActivity.HomeState params;

        public DownloadTask(Activity activity, ProgressDialog progressDialog, final HomeActivity.HomeState params) {
            // The cast means only a HomeActivity host works here; any other Activity throws
            // ClassCastException.
            this.activity = (HomeActivity) activity;
            this.progressDialog = progressDialog;
            this.params = params;
        }

        @SuppressLint("NewApi")
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null) {
                // A max of 1 holds until doInBackground learns the real length.
                progressDialog.setMax(1);
                progressDialog.setProgressNumberFormat(DatabaseDownloadDialog.this.getString(R.string.dialog_update_download_format));
                progressDialog.show();
            }
        }


        @Override
        public String doInBackground(String... f_url) {

            // Stays empty on success, so a finished run returns the empty string, while every
            // failure path returns null.
            String error = "";

            File dir = new File(DatabaseHelper.getDatabaseDirectory(activity));
            if (!dir.exists()) {
                // mkdir creates only the last directory level, so a missing parent also ends the
                // task with null.
                if (!dir.mkdir()) {
                    error = "Cant' create db dir";
                    Log.e("DownloadFileTaskDialog", error);
                    return null;
                }
            }

            // File names are appended to the directory string with no separator added.
            File tmpFile = new File(DatabaseHelper.getDatabaseDirectory(activity) + "tmp.file");
            File tmpZipFile = new File(DatabaseHelper.getDatabaseDirectory(activity) + "tmp.file.zip");

            try {
                String responseHash;
                {
                    // Fetch the expected SHA-1 of the archive
                    String hashUrl = String.format("%s/%s/%s", System.getProperty("prm.updates.url", "https://updates.example/transport"), params.folder, params.hashName);

                    OkHttpClient client = new OkHttpClient();
                    Request.Builder builder = new Request.Builder();
                    builder.url(hashUrl);
                    Call call = client.newCall(builder.build());
                    ResponseBody responseBody = call.execute().body();
                    // Trimming drops a trailing newline in the hash text, which would otherwise
                    // fail the comparison below.
                    responseHash = responseBody != null ? responseBody.string().trim() : null;
                }

                if (responseHash == null) {
                    error = "responseHash == null";
                    Log.e("DownloadFileTaskDialog", error);
                    return null;
                }

                String token = String.format("%s/%s/%s", System.getProperty("prm.updates.url", "https://updates.example/transport"), params.folder, params.fileName);

                URL url = new URL(token);
                URLConnection connection = url.openConnection();
                connection.connect();
                // getContentLength returns -1 when the server sends no length, which the integer
                // division below turns into a max of 0.
                int fileLength = connection.getContentLength();
                // Progress is counted in whole KiB: a 3,500,000-byte file gives a max of 3417.
                progressDialog.setMax(fileLength / 1024);
                MessageDigest md = MessageDigest.getInstance("SHA1");
                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(DatabaseHelper.getDatabaseDirectory(activity) + "tmp.file.zip");
                byte data[] = new byte[1024];
                int count;
                int total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Only the first value, KiB received so far, reaches the dialog;
                    // onProgressUpdate ignores fileLength.
                    publishProgress(total / 1024, fileLength);
                    output.write(data, 0, count);
                    // Hashing the bytes as they are written avoids reading the archive back for
                    // the check.
                    md.update(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

                byte[] digest = md.digest();

                StringBuffer sb = new StringBuffer("");
                for (int i = 0; i < digest.length; i++) {
                    // Adding 0x100 forces three hex digits, and substring(1) keeps exactly two,
                    // including a leading zero. For example, byte 0x0a gives 266, then "10a", then
                    // "0a". The result is lowercase, so the server hash must be lowercase hex to
                    // match.
                    sb.append(Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1));
                }

                if (!sb.toString().equals(responseHash)) {
                    // Throwing routes the mismatch to the catch block, which deletes both
                    // temporary files.
                    throw new Exception("Incorrect hash value");
                }

                // Unpack every zip entry into the temporary file
                OutputStream out = new FileOutputStream(DatabaseHelper.getDatabaseDirectory(activity) + "tmp.file");
                ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(tmpZipFile)));
                try {
                    // Entries are not kept apart: each entry's bytes are appended in turn to
                    // tmp.file, so several entries end up concatenated.
                    while (zis.getNextEntry() != null) {
                        byte buffer[] = new byte[1024];
                        int read;
                        while ((read = zis.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                } finally {
                    zis.close();
                    out.flush();
                    out.close();
                }

                // Rejects an archive that unpacked to nothing before it can replace the database.
                if (tmpFile.length() < 1) {
                    throw new Exception("Invalid file length");
                }

                tmpZipFile.delete();
                // renameTo reports failure by returning false rather than throwing, so the result
                // is checked and turned into an exception.
                if (!tmpFile.renameTo(new File(DatabaseHelper.getDatabaseDirectory(activity) + "db.db"))) {
                    throw new Exception("Rename file exception");
                }

            } catch (Exception e) {
                // Any exception, including I/O errors and the hash, length and rename checks
                // above, ends here; both temporary files are removed so no partial download is
                // left behind.
                error = e.getMessage();
                tmpZipFile.delete();
                tmpFile.delete();
                Log.e("DownloadFileTaskDialog", error);
                return null;
            }

            return error;
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            // progress[0] is the KiB count published from doInBackground.
            progressDialog.setProgress(progress[0]);
        }

        @Override
        public void onPostExecute(String error) {
            if (progressDialog != null) progressDialog.dismiss();
            // A null result, from any failure, shows a MessageDialog. The empty string from a
            // completed run reads the version through dbHelper, sets it as the toolbar title and
            // closes dbHelper.
            if (error == null) {
                new Dialogs.MessageDialog().show(activity.getSupportFragmentManager(), "dialog");
            } else {
                String title = activity.readVersion(activity.dbHelper);
                ((WindowDecorActionBar) activity.getSupportActionBar()).mDecorToolbar.setTitle(title);
                activity.dbHelper.close();
            }
        }
    }
}
