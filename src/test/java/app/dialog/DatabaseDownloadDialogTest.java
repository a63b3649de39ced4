/*
 * Drives the home screen's update menu against a local stub HTTP server that serves files from a
 * temporary folder. serve points the prm.updates.url property at that server and places the
 * archive path inside the folder. serveDatabase writes a SQLite database with a SETTINGS version
 * row and zips it there, and update clicks the menu and waits with settle. The tests check that a
 * good archive replaces the database and retitles home, and that every failure keeps the old file,
 * leaves no temporary files and shows the update error dialog.
 */
package app.dialog;

import static com.tellerex.prm.TestSupport.intent;
import static com.tellerex.prm.TestSupport.settle;
import static com.tellerex.prm.TestSupport.start;
import static com.tellerex.prm.TestSupport.title;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tellerex.prm.R;
import com.tellerex.prm.ui.HomeActivity;

import app.database.DatabaseHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DatabaseDownloadDialogTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    HttpServer server;
    File zip;

    @Before
    public void serve() throws Exception {
        // The URL below uses the port the server reports, so the test needs no fixed port.
        server = StubServer.start(dir.getRoot(), 0);
        System.setProperty("prm.updates.url", "http://127.0.0.1:" + server.getAddress().getPort());
        // The archive is created under the served root at HomeState's folder and file name, so the
        // server hands it out at that relative path.
        zip = new File(dir.newFolder(HomeActivity.HomeState.folder), HomeActivity.HomeState.fileName);
    }

    @After
    public void stop() {
        System.clearProperty("prm.updates.url");
        server.stop(0);
    }

    /** Serves a zip of a database whose SETTINGS version is the given one (no entry when null). */
    void serveDatabase(String version) throws Exception {
        File db = dir.newFile();
        // newFile creates an empty file, so it is deleted to let openOrCreateDatabase create the
        // database at that path itself.
        db.delete();
        SQLiteDatabase sql = SQLiteDatabase.openOrCreateDatabase(db, null);
        sql.execSQL("create table SETTINGS (name text, value text, desc text)");
        sql.execSQL("insert into SETTINGS values ('version', ?, 'Timetable')", new Object[] {version});
        sql.close();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // With a null version the SETTINGS row still holds a null value, but the archive gets
            // no entry at all; this is the empty-archive case.
            if (version != null) {
                out.putNextEntry(new ZipEntry("db.db"));
                out.write(Files.readAllBytes(db.toPath()));
            }
        }
    }

    static void update(HomeActivity home) {
        // settle waits until the download and install started by the menu click have finished, so
        // the asserts see the end state.
        shadowOf(home).clickMenuItem(R.id.menuUpdate);
        settle();
    }

    static File databases(HomeActivity home) {
        return new File(DatabaseHelper.getDatabaseDirectory(home));
    }

    @Test
    public void updateMenuInstallsTheServedDatabaseAndRetitlesHome() throws Exception {
        serveDatabase("2025-03-01");
        HomeActivity home = start(HomeActivity.class, intent(HomeActivity.class));
        // This is the version the home screen shows before any update, which proves that the old
        // database is the one in place.
        assertEquals("Timetable: 2024-09-01", title(home));

        update(home);

        assertEquals("Timetable: 2025-03-01", title(home));
        assertEquals("2025-03-01", home.homeState.version);
        // The temporary database file and the downloaded zip in the databases folder must be gone
        // after a successful update as well.
        assertFalse(new File(databases(home), "tmp.file").exists());
        assertFalse(new File(databases(home), "tmp.file.zip").exists());
    }

    @Test
    public void aFailedUpdateKeepsTheOldDatabaseLeavesNoTemporaryFileAndTellsTheUser() throws Exception {
        HomeActivity home = start(HomeActivity.class, intent(HomeActivity.class));
        File db = home.getDatabasePath("db.db");
        byte[] old = Files.readAllBytes(db.toPath());
        // The hash file sits beside the archive under HomeState.hashName; the fixed 40-digit hex
        // value written into it sets up the first failure.
        File hash = new File(zip.getParentFile(), HomeActivity.HomeState.hashName);
        serveDatabase("2025-03-01");
        Files.write(hash.toPath(), "0123456789abcdef0123456789abcdef01234567".getBytes());
        // The three failures run in turn on the same activity, and each builds on the last. First
        // the written hash is in place; then the hash file is removed and an archive with no entry
        // is served; last, the server is stopped.
        for (String failure : new String[] {"wrong hash", "empty archive", "no server"}) {
            if (failure.equals("empty archive")) {
                hash.delete();
                serveDatabase(null);
            } else if (failure.equals("no server")) {
                server.stop(0);
            }
            // Clears earlier dialogs, so getLatestDialog below can only return the dialog shown in
            // this round.
            ShadowDialog.reset();

            update(home);

            // The failure name is the assert message, so a failing round names the case that
            // broke.
            assertArrayEquals(failure, old, Files.readAllBytes(db.toPath()));
            assertEquals(failure, "Timetable: 2024-09-01", title(home));
            assertFalse(failure, new File(databases(home), "tmp.file").exists());
            assertFalse(failure, new File(databases(home), "tmp.file.zip").exists());
            AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(failure, home.getString(R.string.dialog_update_error),
                    ((TextView) message.findViewById(android.R.id.message)).getText().toString());
        }
    }
}
