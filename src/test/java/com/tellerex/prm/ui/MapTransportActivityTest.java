/*
 * Drives the route chooser reached from the map's add menu, using Robolectric and a local stub
 * HTTP server that serves vehicle feed files from a temporary folder. The first test walks from
 * the map through the type list to the chooser. It picks two routes, colours one through the
 * picker dialog, passes the results back up the chain and checks that the markers carry the chosen
 * colour. The second test seeds preferences directly to check the route count limit and the clear
 * menu. The helpers read a row's label or swatch colour and open the picker grid for a row.
 */
package com.tellerex.prm.ui;

import static com.tellerex.prm.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.Marker;
import com.sun.net.httpserver.HttpServer;
import com.tellerex.prm.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MapTransportActivityTest {
    static final int PURPLE = 0xFF9C27B0; // themeColorHex[2]
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Row views come from getChildAt, so a row index only holds for rows currently laid out on
     * screen.
     */
    static CheckedTextView label(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.textView);
    }

    /**
     * Reads the ARGB value of the swatch's background and expects it to be a ColorDrawable; any
     * other drawable throws ClassCastException.
     */
    static int swatch(RecyclerView list, int row) {
        return ((ColorDrawable) list.getChildAt(row).findViewById(R.id.color).getBackground()).getColor();
    }

    /** Taps a row's swatch; the colour picker's grid. */
    static RecyclerView picker(RecyclerView list, int row) {
        // Clicking the swatch opens a dialog, and the newest dialog is taken as the picker, so the
        // grid must be read right after the click.
        list.getChildAt(row).findViewById(R.id.color).performClick();
        return ShadowDialog.getLatestDialog().findViewById(R.id.materialColorRV);
    }

    @Test public void twoRoutesChosenWithAColourComeBackToTheMapInThatColour() throws Exception {
        File feed = tmp.newFolder("feed");
        Files.writeString(new File(feed, "-01-").toPath(), "{\"autos\":[" + MapActivityTest.v("B1", "10", "58.01", "56.24", 0) + "]}");
        Files.writeString(new File(feed, "-02-").toPath(), "{\"autos\":[" + MapActivityTest.v("B2", "42a", "58.02", "56.25", 0) + "]}");
        // Port 0 lets the system choose a free port; the property set next points the map's feed
        // URL at it and must be set before the activity starts.
        HttpServer http = server.StubServer.start(tmp.getRoot(), 0);
        System.setProperty("prm.map.url", "http://127.0.0.1:" + http.getAddress().getPort() + "/feed/");
        try {
            MapActivity map = start(MapActivity.class, MapActivityTest.mapIntent(null));
            shadowOf(map).clickMenuItem(R.id.mapMenuAdd);
            // Kept so the type screen's reply can later be delivered to the map through
            // receiveResult.
            Intent asked = shadowOf(map).peekNextStartedActivityForResult().intent;
            MapTransportTypeActivity types = follow(map, MapTransportTypeActivity.class);
            ListView typeList = types.findViewById(android.R.id.list);
            assertEquals(List.of("Bus", "Trolleybus", "Tram", "Minibus"), rows(typeList.getAdapter(), typeList));

            shadowOf(typeList).performItemClick(0);
            MapTransportActivity chooser = follow(types, MapTransportActivity.class);
            assertEquals("Bus", String.valueOf(chooser.getActionBar().getSubtitle()));
            RecyclerView list = chooser.findViewById(R.id.list);
            assertEquals(List.of("10 (Perm-2 Station - Airport)", "42a (River Port - Zoo)"), texts(list));

            label(list, 0).performClick();
            label(list, 1).performClick();
            // Chooses the third colour in the grid for the second route; once the positive button
            // confirms it, that colour is expected to be PURPLE.
            picker(list, 1).getChildAt(2).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Runs pending main-thread work so the swatch shows the confirmed colour before it is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(PURPLE, swatch(list, 1));
            RecyclerView grid = picker(list, 1);
            // Reopening the picker must mark only the cell at index 2, the colour already chosen.
            for (int i = 0; i < grid.getChildCount(); i++) {
                assertEquals(i == 2, grid.getChildAt(i).findViewById(R.id.checkIcon).getVisibility() == View.VISIBLE);
            }

            chooser.onBackPressed();
            assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
            types.onBackPressed();
            // Hands the type screen's result to the map as the answer to the request captured
            // earlier; settle then lets the reload finish before the markers are counted.
            shadowOf(map).receiveResult(asked, shadowOf(types).getResultCode(), null);
            settle();
            assertEquals(2, map.map.markers.size());
            // The marker data's direction field holds the route colour: B2's route was coloured
            // and reads PURPLE, while B1's was not and reads -1.
            for (Marker m : map.map.markers) assertEquals(m.title.equals("B2") ? PURPLE : -1, map.markerData.get(m).direction);
        } finally {
            // Cleared in finally so other tests do not inherit the stub URL, and the server is
            // stopped to free its port.
            System.clearProperty("prm.map.url");
            http.stop(0);
        }
    }

    @Test public void theCountLimitRefusesOneMoreAndClearEmptiesTheSelection() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A limit of 1 means the already saved route fills the selection, so the next tap must be
        // refused.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_transportCount", "1").commit();
        // The stored selection value ends with PURPLE; the checks below show it restores as row 0
        // checked in that colour.
        app.getSharedPreferences("com.tellerex.prm.transportProvider", 0).edit().putString("mapTransport", "1,0," + PURPLE).commit();
        MapActivityTest.mapIntent(null);
        MapTransportActivity chooser = start(MapTransportActivity.class, intent(MapTransportActivity.class).putExtra("type", 0));
        RecyclerView list = chooser.findViewById(R.id.list);
        assertTrue(label(list, 0).isChecked());
        assertEquals(PURPLE, swatch(list, 0));

        label(list, 1).performClick();
        assertFalse(label(list, 1).isChecked());
        // A refused tap leaves the row unchecked and only shows a toast.
        assertEquals("No more than 1 routes can be shown", ShadowToast.getTextOfLatestToast());

        shadowOf(chooser).clickMenuItem(R.id.mapMenuClear);
        assertFalse(label(list, 0).isChecked());
        // Clearing also removes the saved route, so with nothing selected the limit allows a new
        // tap again.
        assertNull(MapActivity.readSavedRoute(app));
        label(list, 1).performClick();
        assertTrue(label(list, 1).isChecked());
    }
}
