/*
 * Start screen that makes sure a local database exists before it shows the data version. If db.db
 * is absent and no bundled database assets are listed, it opens DatabaseDownloadDialog and returns
 * early. Otherwise it copies the bundled database when needed, then reads the version row of
 * SETTINGS into the toolbar title and into HomeState. HomeState is the object the download dialog
 * shares with this activity, and the options menu offers update, news and settings.
 */
package com.tellerex.prm.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import app.database.DatabaseHelper;
import app.dialog.DatabaseDownloadDialog;
import app.transport.ToolbarActivity;

import com.tellerex.prm.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.WindowDecorActionBar;

import java.io.IOException;

public class HomeActivity extends ToolbarActivity {

    public HomeState homeState;
    public DatabaseHelper dbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_home);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE, ActionBar.DISPLAY_SHOW_TITLE);

        // Reuses a helper if one is already set, and otherwise creates one bound to this activity.
        if (this.dbHelper == null) {
            dbHelper = new DatabaseHelper(this);
        }
        homeState = new HomeState();

        // Without db.db the title shows a not-loaded message. The download dialog opens only when
        // there are also no bundled assets, and the early return skips the copy and version read,
        // which both need a database.
        if (!this.getDatabasePath("db.db").exists()) {
            getSupportActionBar().setTitle(R.string.db_data_not_loading);
            if (DatabaseHelper.listDatabaseAssets(this).size() < 1) {
                // Database update process
                DatabaseDownloadDialog task = new DatabaseDownloadDialog();
                // The dialog gets its host activity and the shared HomeState through these fields,
                // so both are set before show().
                task.activity = this;
                task.hostCallback = homeState;

                task.show(this.getSupportFragmentManager(), "task");

                return;
            }
        }

        // The copy runs under the helper's lock. The readable database is opened first and closed
        // in finally whether or not the copy fails, and an IOException is only logged.
        synchronized (dbHelper) {
            if (!DatabaseHelper.databaseExists(dbHelper.context)) {
                SQLiteDatabase dbRead = null;
                try {
                    dbRead = dbHelper.getReadableDatabase();
                    dbHelper.copyDatabaseFromAssets();
                } catch (IOException ioe) {
                    Log.e("DataBaseHelper", ioe.getMessage());
                } finally {
                    if (dbRead != null) {
                        dbRead.close();
                    }
                }
            }
        }

        ((WindowDecorActionBar) getSupportActionBar()).mDecorToolbar.setTitle(readVersion(dbHelper));
        dbHelper.close();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        Intent intent;

        // Update opens the same dialog as the first-run download. News and settings start their
        // activities, and any other item still reports true.
        switch (item.getItemId()) {
            case R.id.menuUpdate:
                // Database update process
                DatabaseDownloadDialog task = new DatabaseDownloadDialog();
                task.activity = this;
                task.hostCallback = homeState;

                task.show(this.getSupportFragmentManager(), "task");
                return true;

            case R.id.menuNews:
                intent = new Intent(this, NewsActivity.class);
                startActivity(intent);
                break;

            case R.id.menuSettings:
                intent = new Intent(this, PreferenceActivity.class);
                startActivity(intent);
                break;
        }
        return true;
    }

    /**
     * Reads at most one 'version' row of SETTINGS. For a row with value 3 and desc Data, the label
     * is "Data: 3" and homeState.version becomes "3". With no row, both stay empty strings. The
     * cursor is closed, but the database is left open for the caller.
     */
    public String readVersion(DatabaseHelper helper) {
        Cursor cursor;
        SQLiteDatabase db;
        String label = "";
        String version = "";
        db = helper.getReadableDatabase();
        cursor = db.rawQuery("select value, desc from SETTINGS where name='version' limit 1", null);
        while (cursor.moveToNext()) {
            version = cursor.getString(cursor.getColumnIndexOrThrow("value"));
            label = cursor.getString(cursor.getColumnIndexOrThrow("desc")) + ": " + version;
        }
        cursor.close();
        homeState.version = version;
        return label;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Passed to DatabaseDownloadDialog through task.hostCallback, so the dialog and this activity
     * see the same fields.
     */
    public static class HomeState {
        /* Where the database archive lies on the update server: folder/fileName and its SHA-1 in folder/hashName */
        public static final String folder = "db";
        public static final String fileName = "db.zip";
        public static final String hashName = "db.zip.sha1";
        /**
         * Set by readVersion to the raw value of the version row, or to "" when there is none.
         */
        public String version;
        public String label;
        public String details;
        public String extra;

    }
}
