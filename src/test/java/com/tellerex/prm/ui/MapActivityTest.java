/*
 * Tests the live map screen against a stub HTTP server whose feed folder serves one JSON file per
 * route, reached through the prm.map.url property. feed writes a route's vehicle list and v builds
 * one vehicle record. save stores the mapTransport routes the screen reads, and mapIntent puts the
 * asset database in place and wraps MapArgs in the intent. The tests read the map's markers, its
 * delegate flags, MapActivity's markerData and the cluster renderer's marker cache directly, and
 * they drive clicks through the map's helpers and the menu.
 */
package com.tellerex.prm.ui;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static com.tellerex.prm.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.location.*;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.sun.net.httpserver.HttpServer;
import com.tellerex.prm.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import app.database.DatabaseHelper;
import map.MapArgs;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    final Application app = RuntimeEnvironment.getApplication();
    HttpServer http;

    @Before public void serve() throws Exception {
        // Feed files are written into this folder, which the server exposes under /feed/.
        new File(tmp.getRoot(), "feed").mkdirs();
        http = server.StubServer.start(tmp.getRoot(), 0);
        System.setProperty("prm.map.url", "http://127.0.0.1:" + http.getAddress().getPort() + "/feed/");
    }

    @After public void stop() {
        System.clearProperty("prm.map.url");
        http.stop(0);
    }

    /** Serves the live feed of one route id, e.g. "-01-". */
    void feed(String route, String... autos) throws Exception {
        // Each call overwrites the route's file, so a later call changes what the next refresh
        // fetches.
        Files.writeString(new File(tmp.getRoot(), "feed/" + route).toPath(), "{\"autos\":[" + String.join(",", autos) + "]}");
    }

    static String v(String plate, String number, String lat, String lng, int course) {
        // n takes the latitude and e the longitude, both unquoted, so passing the text "null"
        // gives JSON nulls, as the TR8 record below does.
        return String.format("{\"n\":%s,\"e\":%s,\"gosNom\":\"%s\",\"routeNumber\":\"%s\",\"course\":%d}", lat, lng, plate, number, course);
    }

    void save(String routes) {
        // The value holds semicolon-separated records of route id, type and an optional colour, as
        // the readSavedRoute test at the end shows.
        app.getSharedPreferences("com.tellerex.prm.transportProvider", 0).edit().putString("mapTransport", routes).commit();
    }

    static Intent mapIntent(MapArgs args) throws Exception {
        // Opening a readable database and then copying from the assets puts the database in place
        // for tests that start MapActivity without going through the home screen.
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        helper.getReadableDatabase();
        helper.copyDatabaseFromAssets();
        helper.close();
        return intent(MapActivity.class).putExtra(MapArgs.class.getName(), args);
    }

    static List<String> titles(MapActivity a) {
        List<String> out = new ArrayList<>();
        for (Marker m : a.map.markers) out.add(m.title);
        return out;
    }

    @SuppressWarnings("unchecked")
    static Map<Marker, MapActivity.MapData> stops(MapActivity a) {
        // Maps each drawn stop marker to its data; cluster and vehicle markers are not in it,
        // which the cluster search below relies on.
        return a.clusterRenderer.mMarkerCache.mCacheReverse;
    }

    @Test public void homeMapButtonOpensAReadyMapWithTheVehiclesOfTheSavedRoutes() throws Exception {
        feed("-01-", v("AB123", "10", "58.01", "56.24", 90));
        feed("-03-", v("TR7", "5", "58.02", "56.25", 200), v("TR8", "5", "null", "null", 0));
        // Route 1 is saved without a colour and route 3 with -16776961, which is 0xFF0000FF as an
        // int; that is the direction value the trolleybus marker carries below.
        save("1,0;3,1,-16776961");
        HomeActivity home = start(HomeActivity.class, intent(HomeActivity.class));
        home.findViewById(R.id.home_btn_map).performClick();
        MapActivity map = follow(home, MapActivity.class);

        assertEquals(List.of(1, false, 12f), List.of(map.map.getMapType(), map.map.delegate.trafficEnabled, map.map.getCameraPosition().zoom));
        assertEquals(String.valueOf(MapActivity.DEFAULT_LOCATION), String.valueOf(map.map.getCameraPosition().target));
        assertEquals(app.getString(R.string.style_json), map.map.delegate.styleJson);
        assertEquals(View.VISIBLE, map.myLocationButton.getVisibility());

        // TR8 has null coordinates and gets no marker; the markers keep feed order.
        assertEquals(List.of("AB123", "TR7"), titles(map));
        Marker trolley = map.map.markers.get(1);
        assertEquals("lat/lng: (58.02,56.25)", String.valueOf(trolley.position));
        assertEquals(-1, map.markerData.get(map.map.markers.get(0)).direction); // the type's colour
        assertEquals(0xFF0000FF, map.markerData.get(trolley).direction);
        // The trolleybus info window shows the type and route number, then the plate.
        assertEquals(List.of("Trolleybus № 5", "TR7"), texts(map.map.showInfoWindow(trolley)));
    }

    @Test public void aFailedFeedOrNoNetworkIsReported() throws Exception {
        // An HTML body instead of JSON makes the load fail, and a toast reports it.
        feed("-01-", "<html>");
        save("1,0");
        MapActivity map = start(MapActivity.class, mapIntent(null));
        assertEquals(app.getString(R.string.map_err_get_data), ShadowToast.getTextOfLatestToast());

        // With no active network, refresh shows the network error toast instead of the data error.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(map).clickMenuItem(R.id.mapMenuRefresh);
        settle();
        assertEquals(app.getString(R.string.dialog_network_disable_error), ShadowToast.getTextOfLatestToast());
    }

    @Test public void menuRefreshesTogglesStopsMapTypeAndTrafficAndClears() throws Exception {
        feed("-01-", v("AB123", "10", "58.01", "56.24", 0));
        save("1,0");
        MapActivity map = start(MapActivity.class, mapIntent(null));
        // The feed changes after start, so only a fresh fetch on refresh can show AB124.
        feed("-01-", v("AB124", "10", "58.01", "56.24", 0));
        shadowOf(map).clickMenuItem(R.id.mapMenuRefresh);
        settle();
        assertEquals(List.of("AB124"), titles(map));

        shadowOf(map).clickMenuItem(R.id.mapMenuModeStop);
        settle();
        // shown counts the stop markers drawn at the starting zoom; the cluster is any marker that
        // is neither a stop nor a vehicle.
        int shown = stops(map).size();
        Marker cluster = null;
        for (Marker m : map.map.markers) if (!stops(map).containsKey(m) && !map.markerData.containsKey(m)) cluster = m;
        map.map.clickMarker(cluster); // the central stops: 12 or more close together
        // Clicking the cluster zooms to 14, which splits it and draws more stop markers.
        assertEquals(14f, map.map.getCameraPosition().zoom, 0);
        assertTrue(stops(map).size() > shown);

        // markers.get(1) is a stop marker here; the first item of its dialog opens
        // StopDetailActivity with the stop's routeId as halt_id, and that id is also in halt_ids.
        Marker stop = map.map.markers.get(1);
        map.map.clickInfoWindow(stop);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent next = shadowOf(map).getNextStartedActivity();
        assertEquals(StopDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(stops(map).get(stop).routeId, next.getIntExtra("halt_id", 0));
        assertTrue(next.getStringExtra("halt_ids").contains("" + stops(map).get(stop).routeId));

        // Toggling stop mode again removes every stop marker.
        shadowOf(map).clickMenuItem(R.id.mapMenuModeStop);
        assertTrue(stops(map).isEmpty());
        shadowOf(map).clickMenuItem(R.id.mapMenuMode);
        // Traffic mode switches to map type 2 with traffic on, and the mode item's title then
        // offers the scheme mode.
        shadowOf(map).clickMenuItem(R.id.mapMenuModeTraffic);
        assertEquals(List.of(2, true), List.of(map.map.getMapType(), map.map.delegate.trafficEnabled));
        assertEquals(app.getString(R.string.map_mode_scheme), map.modeItem.getTitle().toString());

        shadowOf(map).clickMenuItem(R.id.mapMenuRefresh);
        settle();
        // Clears removes all markers and the saved routes, so readSavedRoute returns null
        // afterwards.
        shadowOf(map).clickMenuItem(R.id.mapMenuClears);
        assertTrue(map.map.markers.isEmpty());
        assertNull(MapActivity.readSavedRoute(app));
    }

    @Test public void aVehicleInfoWindowOpensItsRouteOrItsTripFromTheNearestHalt() throws Exception {
        // Two buses on route 1 with courses 90 and 270 at different places; the first dialog item
        // opens the route's directions with route 1, type 0 and number 10.
        feed("-01-", v("AB123", "10", "58.0106", "56.2450", 90), v("AB124", "10", "58.0120", "56.2330", 270));
        save("1,0");
        MapActivity map = start(MapActivity.class, mapIntent(null));
        map.map.clickInfoWindow(map.map.markers.get(0));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent next = shadowOf(map).getNextStartedActivity();
        assertEquals(TransportDirectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(List.of(1, 0, "10"), List.of(next.getIntExtra("route_id", -1), next.getIntExtra("type", -1), next.getStringExtra("number")));

        int[][] expected = {{0, 1}, {1, 3}}; // direction from the course, index of the nearest halt
        // The second dialog item opens the trip from the halt nearest the vehicle: course 90 gives
        // direction 0 at halt index 1, and course 270 gives direction 1 at halt index 3.
        for (int i = 0; i < 2; i++) {
            map.map.clickInfoWindow(map.map.markers.get(i));
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            next = shadowOf(map).getNextStartedActivity();
            assertEquals(StopTransportRouteActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("Bus № 10", next.getStringExtra("title"));
            assertEquals(List.of(expected[i][0], expected[i][1]), List.of(next.getIntExtra("direction", -1), next.getIntExtra("halt_index", -1)));
        }
    }

    @Test public void mapArgsShowTheHaltsOfARouteOrTheStopItself() throws Exception {
        // With these arguments the halts of one route are drawn as four stop markers; for these
        // stops MapData.routeNumber holds the halt's name.
        MapActivity route = start(MapActivity.class, mapIntent(new MapArgs(2, 1, 0)));
        Set<String> names = new HashSet<>();
        for (MapActivity.MapData d : stops(route).values()) names.add(d.routeNumber);
        assertEquals(Set.of("Zoo", "Komsomolsky Avenue", "Esplanade", "River Port"), names);
        assertEquals(4, route.map.markers.size());

        // With -1 as the second argument only the one stop is shown, so every marker sits at the
        // same position.
        MapActivity stop = start(MapActivity.class, mapIntent(new MapArgs(5, -1, 0)));
        assertFalse(stop.map.markers.isEmpty());
        for (Marker m : stop.map.markers) assertEquals("lat/lng: (58.0141,56.2404)", String.valueOf(m.position));
    }

    @Test public void autoUpdateRefreshesTheVehiclesEveryNSecondsWhileResumed() throws Exception {
        // Auto update is on with a 5 s period; the controller is kept so the activity can be
        // paused later.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_transportAutoUpdate", true).putInt("pref_transportUpdateTime", 5).commit();
        feed("-01-", v("V1", "10", "58.01", "56.24", 0));
        save("1,0");
        ActivityController<MapActivity> c = Robolectric.buildActivity(MapActivity.class, mapIntent(null)).setup();
        settle();
        // the first tick comes 1 s after resume, then one every 5 s; none while paused
        String[] served = {"V2", "V3", "V3", "V9"}, shown = {"V2", "V2", "V3", "V3"};
        int[] seconds = {1, 4, 1, 10};
        // Worked through: after 1 s the first tick shows V2. After 4 s more (5 s in all) the next
        // tick is not yet due, so V3 waits. After 1 s more (6 s) it shows V3. Once paused, 10 s
        // pass with no tick, so V9 never appears.
        for (int i = 0; i < 4; i++) {
            if (i == 3) c.pause();
            feed("-01-", v(served[i], "10", "58.01", "56.24", 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds[i]));
            settle();
            assertEquals(List.of(shown[i]), titles(c.get()));
        }
    }

    @Test public void myLocationAsksForThePermissionThenShowsTheLayerAndMovesTheCameraThere() throws Exception {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled("gps", true);
        Location here = new Location("gps");
        here.setLatitude(58.1);
        here.setLongitude(56.3);
        shadowOf(lm).setLastKnownLocation("gps", here);
        MapActivity map = start(MapActivity.class, mapIntent(null));

        // The first click requests both location permissions and does not enable the location
        // layer yet.
        map.myLocationButton.performClick();
        assertEquals(List.of(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), Arrays.asList(shadowOf(map).getLastRequestedPermission().requestedPermissions));
        assertFalse(map.map.delegate.myLocationEnabled);
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION);
        // Fine location denied but coarse granted still enables the layer and moves the camera to
        // the last known GPS fix at zoom 12.
        map.onRequestPermissionsResult(1, new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, new int[]{-1, 0});
        settle();
        assertTrue(map.map.delegate.myLocationEnabled);
        assertEquals("lat/lng: (58.1,56.3)", String.valueOf(map.map.getCameraPosition().target));
        assertEquals(12f, map.map.getCameraPosition().zoom, 0);

        // a rationale due: the dialog first, its OK asks again
        shadowOf(app).denyPermissions(ACCESS_COARSE_LOCATION);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true);
        Object asked = shadowOf(map).getLastRequestedPermission();
        map.myLocationButton.performClick();
        settle();
        // assertSame checks by identity that the click made no new request before the dialog's
        // positive button was pressed.
        assertSame(asked, shadowOf(map).getLastRequestedPermission());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertNotSame(asked, shadowOf(map).getLastRequestedPermission());
    }

    @Test public void readSavedRouteTakesAnOptionalColourAndDropsTheListOnABadRecord() {
        // The first record has no colour and reads back as -1; the second keeps its own colour.
        save("12,0;5,4,-65536");
        List<String> read = new ArrayList<>();
        for (model.RouteKey k : MapActivity.readSavedRoute(app).routes) read.add(k.routeId + "," + k.routeType + "," + k.color);
        assertEquals(List.of("12,0,-1", "5,4,-65536"), read);
        // Each value makes the whole read return null: type 5 or -1 (4 was accepted above), a
        // record with no type, a record with four fields, and an empty value.
        for (String bad : new String[]{"12,0;5,5", "12,0;5,-1", "12,0;5", "12,0,1,2", ""}) {
            save(bad);
            assertNull(bad, MapActivity.readSavedRoute(app));
        }
    }
}
