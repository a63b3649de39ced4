/*
 * Wraps the SQLite database file db.db and fills it from bundled assets. The create and upgrade
 * callbacks do nothing, so schema and data come from copyDatabaseFromAssets. That method
 * concatenates every top-level asset whose name contains db.db, in sorted name order, into the
 * database file. Static helpers report whether the file exists, where the databases directory is
 * and which assets match.
 */
package app.database;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final int FLAG_NONE = 0;
    public static final int VERSION = 1;
    public final Context context;

    public DatabaseHelper(Context context) {
        // Name and version must stay in step with the file checked by databaseExists and the copy
        // target in copyDatabaseFromAssets.
        super(context, "db.db", null, 1);
        this.context = context;
    }

    public static boolean databaseExists(Context context) {
        File dbFile = context.getDatabasePath("db.db");
        return dbFile.exists();
    }

    public static String getDatabaseDirectory(Context context) {
        // Builds the path from the parent of the files directory, e.g. /data/user/0/pkg/files
        // gives /data/user/0/pkg/databases/; the trailing slash lets callers append a file name.
        return context.getApplicationContext().getFilesDir().getParentFile().getPath() + "/databases/";
    }

    public static List<String> listDatabaseAssets(Context context) {
        ArrayList<String> returnList = new ArrayList<>();
        try {
            // Lists only the root of the assets, so matching files in subfolders are not found.
            String[] contents = context.getAssets().list("");
            if (contents == null) {
                return returnList;
            }
            else if (contents.length > 1)
                Arrays.sort(contents);
            for (String aContent : contents)  {
                // Substring match, so db.db itself and any name containing it are included.
                if (aContent.contains("db.db")) {
                    returnList.add(aContent);
                }
            }
        }
        catch (IOException ex) {
            // On a listing failure the error is logged and whatever was collected so far, possibly
            // nothing, is returned.
            Log.e("DataBaseHelper", "" + ex.getMessage());
        }
        return returnList;
    }

    @Override
    public synchronized void close() {
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {}

    public final void copyDatabaseFromAssets() throws IOException {
        AssetManager assetManager = context.getAssets();
        List<String> dbFiles = listDatabaseAssets(context);
        // With no matching assets nothing is written and any existing database file is left as it
        // is.
        if (dbFiles.size() < 1)
            return;

        String outFileName = getDatabaseDirectory(context) + "db.db";
        // FileOutputStream truncates an existing file, so the copy replaces the current database
        // contents.
        OutputStream dbOutputStream = new FileOutputStream(outFileName);

        // the asset pieces are written one after another into the database file
        byte[] buffer = new byte[1024];
        int length;
        for (String dbFilename : dbFiles) {
            if (dbFilename.contains("db.db")) {
                InputStream i = assetManager.open(dbFilename);
                // read returns -1 at end of stream; stopping on any value that is not positive
                // also ends the loop on a zero-length read.
                while ((length = i.read(buffer)) > 0) {
                    dbOutputStream.write(buffer, 0, length);
                }
                i.close();
            }
        }

        dbOutputStream.flush();
        dbOutputStream.close();
    }

}
