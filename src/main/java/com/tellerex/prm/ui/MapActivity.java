/*
 * Shows live vehicle positions for a set of routes on a Google map, together with stop markers
 * read from a local SQLite database and grouped by a ClusterManager. onCreate asks for the map
 * asynchronously and picks the routes, either one route from the intent's MapArgs or the list
 * saved in preferences. That choice goes through setRoute, loadRoute and startTransportLoad, where
 * a TransportLoadTask fetches JSON for each route key off the main thread and draws arrow markers
 * into clusterManager.mMarkers. Each marker is recorded in markerData for the info window and
 * click handlers. onMapReady builds the cluster manager, renderer and listeners, and any drawing
 * that needs clusterManager is skipped until it exists. A Handler-driven runnable repeats
 * refresh() while auto-update is switched on.
 */
package com.tellerex.prm.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tellerex.prm.R;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.internal.IOnCameraIdleListener;
import com.google.android.gms.maps.internal.IOnMapReadyCallback;
import com.google.android.gms.maps.internal.MapLifecycleDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.tasks.OnFailureCompletionListener;
import com.google.android.gms.tasks.OnSuccessCompletionListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.TaskOnStopCallback;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.ScreenBasedAlgorithmAdapter;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.collections.MarkerManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.database.DatabaseHelper;
import map.MapArgs;
import model.RouteKey;
import model.TransportSettings;
import app.permission.PermissionUtils;
import app.transport.ClickHandler;
import app.transport.DialogClickHandler;
import app.transport.LocationTaskListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class MapActivity extends AppCompatActivity implements GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, OnMapReadyCallback {

    private static final String TAG = "MapActivity";

	/**
	 * Camera target that onMapReady moves to at DEFAULT_ZOOM before any data is shown.
	 */
	public static final LatLng DEFAULT_LOCATION = new LatLng(58.002641, 56.269054);
	/**
	 * Created in onCreate. enableMyLocation uses it to request the last known location.
	 */
	public FusedLocationProviderClient locationClient;
	/**
	 * Set when the location permission is refused. onResumeFragments clears it again.
	 */
	public boolean permissionDenied = false;

	/**
	 * Null until onCreateOptionsMenu runs. TransportLoadTask disables it while a load is running
	 * and enables it again in onPostExecute.
	 */
	public MenuItem refreshItem;
	/**
	 * Its title names the map type the mode item switches to, so it must be updated after every
	 * map type change.
	 */
	public MenuItem modeItem;

	/**
	 * The accumulated route keys whose vehicles are loaded. setRoute merges into it,
	 * onActivityResult replaces it, and the Clear menu item nulls it.
	 */
	public TransportSettings transportRoute;
	/**
	 * Set only from the launching intent. While it is non-null, that route's halts are loaded and
	 * the Add, Clear and stop-mode menu items are hidden.
	 */
	public MapArgs requestedRoute;

	public GoogleMap map;
	/**
	 * Stays null until onMapReady. Every task result checks it and draws nothing while it is null.
	 */
	public ClusterManager<MapData> clusterManager;
	public ClusterRenderer<MapData> clusterRenderer;
	/**
	 * Maps each vehicle marker to its data, for the info window, the info window click and the Add
	 * menu. Writes are synchronized on the activity.
	 */
	public final Map<Marker, MapData> markerData = new HashMap<>();

	/**
	 * Created in onCreate on the main thread, so posted runnables run on the UI thread.
	 */
	public Handler handler;
    /**
     * Reposts itself only while auto-update is on and the interval is at least one second. For
     * example, an interval of 30 gives refresh() and then a repost after 30000 ms. With no
     * network, or with the preference off, it returns without reposting, and the chain stays
     * stopped until onResume posts it again.
     */
    public final Runnable autoUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            if(!isNetworkAvailable()) {
				return;
			}
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(MapActivity.this);
            boolean autoUpdate = pref.getBoolean("pref_transportAutoUpdate", false);
            int transportUpdateTime = pref.getInt("pref_transportUpdateTime", 0);
            if(autoUpdate && transportUpdateTime >= 1) {
                Log.d(TAG, "auto update");
                MapActivity.this.refresh();
				handler.postDelayed(MapActivity.this.autoUpdateRunnable, 1000L * transportUpdateTime);
            }
        }
    };

	public ImageButton myLocationButton;
	/**
	 * Whether all stops from the database are shown as cluster items. It is saved and restored
	 * with the instance state.
	 */
	public boolean showStop = false;

	/**
	 * The order matters: the map request is issued first, but loads started from setRoute can
	 * finish before onMapReady. In that case they draw nothing, because clusterManager is still
	 * null.
	 */
	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.activity_map);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME, ActionBar.DISPLAY_SHOW_HOME);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.btn_map);
		locationClient = new FusedLocationProviderClient(this);

		// map is null on a fresh instance, so the asynchronous map request is made in every
		// onCreate.
		if(map == null) {
			SupportMapFragment mf = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapview);
			// Request the map asynchronously; this has to happen on the main thread.
			if (Looper.getMainLooper() != Looper.myLooper()) {
				throw new IllegalStateException("getMapAsync must be called on the main thread.");
			}
			// When the fragment's map delegate already exists, the request goes straight to it.
			// Otherwise the activity is queued in pendingCallbacks. In both cases onMapReady
			// receives the map later.
			DeferredLifecycleHelper fragmentDelegate = mf.lifecycleHelper;
			LifecycleDelegate mapDelegate = fragmentDelegate.delegate;
			if (mapDelegate != null) {
				try {
					((MapLifecycleDelegate) mapDelegate).fragmentDelegate.getMapAsync(new IOnMapReadyCallback(this));
				} catch (RemoteException e) {
					throw new RuntimeRemoteException(e);
				}
			} else {
				fragmentDelegate.pendingCallbacks.add(this);
			}
		}

		// Here map and clusterManager are both still null, so this call clears nothing.
		resetMarkers();

		Bundle extras = getIntent().getExtras();
		if(extras != null)
		{
			MapArgs mc = (MapArgs) extras.getParcelable(MapArgs.class.getName());
			if(mc != null)
			{
				// The route's halts are loaded in onMapReady(), once the map and its cluster manager exist.
				requestedRoute = mc;
				// An intent route becomes a single RouteKey, so only that route's vehicles are
				// loaded at first.
				ArrayList<RouteKey> routes = new ArrayList<>();
				routes.add(new RouteKey(mc.routeId, mc.routeType));
				TransportSettings ts = new TransportSettings(routes);
				setRoute(ts);
			}
		}

		// Saved preferences are used only when no route came with the intent. A null result is
		// ignored by setRoute.
		if(requestedRoute == null) {
			TransportSettings ts = readSavedRoute(this);
			setRoute(ts);
		}

		// The handler is created after the first loads start. That is fine because the runnable
		// that uses it is first posted in onResume.
		handler = new Handler();
		myLocationButton = (ImageButton) findViewById(R.id.btnMyLocation);
		// This layout button stands in for the map's built-in location button, which onMapReady
		// turns off.
		myLocationButton.setOnClickListener(new ClickHandler(this));

	}

	private static final float DEFAULT_ZOOM = 12;


	/**
	 * Either fine or coarse location is enough to enable the location layer. Any other request
	 * code goes to the superclass.
	 */
	@Override
    public void onRequestPermissionsResult(
            int requestCode, String permissions[], int[] grantResults) {
		if (requestCode != LOCATION_PERMISSION_REQUEST_CODE) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        if (PermissionUtils.isPermissionGranted(permissions, grantResults,
                Manifest.permission.ACCESS_FINE_LOCATION) || PermissionUtils.isPermissionGranted(permissions, grantResults,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // Enable the my location layer if the permission has been granted.
            enableMyLocation();
        } else {
            // Remember that the location permission was refused.
            permissionDenied = true;
        }
    }

	/**
	 * Draws the icon for a stop cluster item, with r = 20 * scale. For scale 2 the bitmap is 160
	 * by 80 px, the route number is drawn from x 0 on a baseline 4 px above the bottom, and a
	 * translucent circle of radius 14 is centred at (80, 40). Text size is 12 times the scale.
	 */
	public static Bitmap createMarkerIcon(MapActivity activity, GoogleMap map, MapData object) {

		Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		int scale = activity.getMarkerScale();
		// The colour depends on ThemeUtils.isDarkTheme, the same check that decides the map style in onMapReady().
		int argb = common.ThemeUtils.isDarkTheme(activity)?Color.WHITE:Color.DKGRAY;
		mCirclePaint.setStrokeWidth(3);
		mCirclePaint.setColor(argb);
		mCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mCirclePaint.setAntiAlias(true);
		// The alpha is set after the colour, so it overrides the colour's own opaque alpha and the
		// circle stays translucent.
		mCirclePaint.setAlpha(80);

		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setStrokeWidth(1);
		p.setTextSize(12);
		p.setAntiAlias(true);
		p.setColor(argb);
		p.setTextSize(p.getTextSize()*scale);

		int r = 20*scale;
		Bitmap bm = Bitmap.createBitmap(r * 4, r *2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);
		canvas.drawText(object.routeNumber, 0, bm.getHeight()-4, p);

		int y = bm.getHeight()/2;
		int x = bm.getWidth()/2;
		Point contPoint = new Point(x, y);
		canvas.drawCircle(contPoint.x, contPoint.y, 7*scale, mCirclePaint);

		return bm;
	}



	/**
	 * Removes every cluster item and every marker in the manager's marker collection, then
	 * reclusters so nothing stale stays drawn. Vehicle markers live in that same collection, so
	 * this clears them too. It does nothing before onMapReady.
	 */
	public final void clearClusters() {
		if(clusterManager != null) {
			// lock()/unlock() bracket the clear, and the finally keeps unlock() running even when clearing
			// throws.
			ScreenBasedAlgorithmAdapter algorithm = clusterManager.mAlgorithm;
			algorithm.lock();
			try {
				algorithm.mAlgorithm.clearItems();
			} finally {
				algorithm.unlock();
			}
			// mMarkers holds both the item markers and the vehicle markers added by
			// TransportLoadTask.
			clusterManager.mMarkers.clear();
			clusterManager.cluster();
		}
	}

	/**
	 * Wires the map in a fixed order: style, cluster manager and renderer, listeners, map
	 * settings, camera, location layer, then loading of the intent route's halts. The halts are
	 * loaded last because their task needs clusterManager.
	 */
	@Override
	public void onMapReady(GoogleMap map) {
		this.map = map;

		// The custom style is applied only in the dark theme. A style that fails to parse is
		// logged and the map keeps its default look.
		boolean satellite = common.ThemeUtils.isDarkTheme(this);
		if(satellite) {
			MapStyleOptions styleParams = new MapStyleOptions(getResources().getString(R.string.style_json));
			boolean success;
			try {
				success = this.map.delegate.setMapStyle(styleParams);
			} catch (RemoteException e) {
				throw new RuntimeRemoteException(e);
			}
			if(!success) {
				Log.e(TAG, "Style parsing failed.");
			}
		}

		clusterManager = new ClusterManager<>(this, this.map);
		clusterRenderer = new ClusterRenderer<>(this, this.map, clusterManager);
		// Groups smaller than 12 items are drawn as separate item markers instead of one cluster
		// icon.
		clusterRenderer.mMinClusterSize = 12;

		// Install the custom renderer, detaching the listeners of the previous one.
		ClusterManager<MapData> manager = clusterManager;
		DefaultClusterRenderer oldRenderer = (DefaultClusterRenderer) manager.mRenderer;
		oldRenderer.mClickListener = null;
		oldRenderer.t = null;
		manager.mClusterMarkers.clear();
		manager.mMarkers.clear();
		ClusterManager oldManager = ((DefaultClusterRenderer) manager.mRenderer).mClusterManager;
		MarkerManager.Collection oldMarkers = oldManager.mMarkers;
		oldMarkers.mMarkerClickListener = null;
		oldMarkers.mInfoWindowClickListener = null;
		oldMarkers.mInfoWindowLongClickListener = null;
		MarkerManager.Collection oldClusters = oldManager.mClusterMarkers;
		oldClusters.mMarkerClickListener = null;
		oldClusters.mInfoWindowClickListener = null;
		oldClusters.mInfoWindowLongClickListener = null;
		manager.mRenderer = clusterRenderer;
		clusterRenderer.onAdd();
		// After the swap, only mClickListener on the new renderer is wired, to the manager's current cluster
		// listener; the other listener fields start out null.
		com.google.maps.android.clustering.view.ClusterRenderer<MapData> newRenderer = manager.mRenderer;
		ClusterManager.OnClusterClickListener<MapData> clusterListener = manager.mOnClusterClickListener;
		DefaultClusterRenderer rendererImpl = (DefaultClusterRenderer) newRenderer;
		rendererImpl.mClickListener = clusterListener;
		rendererImpl.r = null;
		rendererImpl.s = null;
		rendererImpl.t = null;
		rendererImpl.u = null;
		rendererImpl.v = null;
		manager.cluster();

		// The cluster click listener goes to both the manager and the renderer, because the
		// renderer's mClickListener was copied from the manager before this listener existed.
		MarkerManager.Collection markers = clusterManager.mMarkers;
		ClusterClickListener clusterClickListener = new ClusterClickListener(this);
		clusterManager.mOnClusterClickListener = clusterClickListener;
		((DefaultClusterRenderer) clusterManager.mRenderer).mClickListener = clusterClickListener;
		try {
			// Camera idle events go to the cluster manager, so clusters are recomputed each time
			// the camera settles.
			this.map.delegate.setOnCameraIdleListener(new IOnCameraIdleListener(clusterManager));
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
		// Only markers in this collection reach the activity's click handlers and the custom info
		// window adapter.
		markers.mInfoWindowClickListener = this;
		markers.mMarkerClickListener = this;
		markers.mInfoWindowAdapter = new InfoWindowAdapter();

		try {
			// Traffic starts off. The traffic menu item toggles it later.
			this.map.delegate.setTrafficEnabled(false);
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
		UiSettings uiSettings = this.map.getUiSettings();
		try {
			uiSettings.delegate.F(true);
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
		try {
			uiSettings.delegate.Y(true);
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
		// The built-in button is hidden because myLocationButton takes its place.
		this.map.getUiSettings().setMyLocationButtonEnabled(false);

		try {
			// The map starts as type 1. The mode menu item switches between 1 and 2.
			this.map.delegate.setMapType(1);
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
		com.google.android.gms.common.internal.Preconditions.checkNotNull(DEFAULT_LOCATION, "location must not be null.");
		CameraPosition location = new CameraPosition(DEFAULT_LOCATION, DEFAULT_ZOOM, 0, 0);
		CameraUpdate cameraUpdate;
		try {
			cameraUpdate = new CameraUpdate(CameraUpdateFactory.getDelegate().newCameraPosition(location));
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
		this.map.moveCamera(cameraUpdate);

		// Enable the location layer when the permission is already granted.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
				== PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
				== PackageManager.PERMISSION_GRANTED) {
			try {
				this.map.delegate.setMyLocationEnabled(true);
			} catch (RemoteException e) {
				throw new RuntimeRemoteException(e);
			}
			// The layer was enabled above, so the built-in button has to be hidden again.
			this.map.getUiSettings().setMyLocationButtonEnabled(false);
		}

		myLocationButton.setVisibility(View.VISIBLE);
		// Halts of an intent route are loaded here rather than in onCreate, because the task adds
		// them to clusterManager.
		if(requestedRoute != null) {
			MapActivity.RouteHaltsLoadTask ms = new MapActivity.RouteHaltsLoadTask(requestedRoute, this);
			ms.execute(new String[]{});
		}
	}

	/**
	 * Reloads everything that is shown. Markers are cleared, stops are reloaded when showStop is
	 * set, the intent route's halts are reloaded, and then vehicles are loaded. loadRoute(null)
	 * falls back to transportRoute and then to the saved preferences.
	 */
	public final void refresh() {
		resetMarkers();

		if(!showStop) {
			clearClusters();
		} else {
			StopsLoadTask ms = new StopsLoadTask(this);
			ms.execute(new String[]{});
		}
		if(requestedRoute!=null) {
			MapActivity.RouteHaltsLoadTask als = new MapActivity.RouteHaltsLoadTask(requestedRoute, MapActivity.this);
			als.execute(new String[]{});
		}
		loadRoute(null);
	}

	/**
	 * A null argument is ignored. The routes are merged into transportRoute, but only the new
	 * settings are loaded, so vehicles of routes added earlier are not fetched again here.
	 */
	public final void setRoute(TransportSettings ts) {
		if(ts == null) return;
		if(transportRoute == null) {
			transportRoute = new TransportSettings();
		}
		transportRoute.addRoutes(ts.routes);
		loadRoute(ts);
	}

	/**
	 * Vehicle markers are found in markerData. Stop markers drawn by the cluster renderer are
	 * found through its marker cache. A marker known to neither is ignored. Vehicles offer two
	 * schedule choices and stops offer one, and DialogClickHandler acts on the choice.
	 */
	@Override
	public void onInfoWindowClick(Marker m)
	{
		MapData ct = markerData.get(m);

		if (ct == null) {
			ct = (MapData) clusterRenderer.mMarkerCache.mCacheReverse.get(m);
			if(ct == null) return;
		}

		String[] items;
		if(!ct.isStop) {
			items = new String[]{getString(R.string.map_schedule), getString(R.string.map_route_schedule)};
		} else {
			items = new String[] {
					getString(R.string.map_transport)
			};
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("");
		builder.setCancelable(true);

		builder.setItems(items, new DialogClickHandler(this, ct));

		builder.show();
	}

	/**
	 * Returning false keeps the map's default behaviour for a marker tap, which shows the info
	 * window.
	 */
	@Override
	public boolean onMarkerClick(Marker m)
	{
		return false;
	}

	/**
	 * Request code 1 comes from the Add menu item. On success, transportRoute is replaced with the
	 * settings saved in preferences, not merged with them. If none are saved, the map stays
	 * cleared.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
			case 1:
				// A route selection was confirmed
				if (resultCode == RESULT_OK) {
					TransportSettings ts = readSavedRoute(this);
					transportRoute = ts;
					resetMarkers();
					if(ts == null) return;
					loadRoute(ts);
				}
				break;
			default:
				break;
		}
	}


	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putBoolean("show_stop", showStop);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		showStop = savedInstanceState.getBoolean("show_stop", false);
	}



	/**
	 * The mode item's title names the other map type: when the type is 2 it offers the scheme,
	 * otherwise satellite. Add is hidden until the map exists, and Add, Clear and the stop mode
	 * are hidden while an intent route is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_map, menu);
		refreshItem = menu.findItem(R.id.mapMenuRefresh);
		MenuItem mapMenuAdd = menu.findItem(R.id.mapMenuAdd);
		MenuItem mapMenuClear = menu.findItem(R.id.mapMenuClears);
		MenuItem mapMenuModeStop = menu.findItem(R.id.mapMenuModeStop);

		modeItem = menu.findItem(R.id.mapMenuMode);
		if(map != null && modeItem != null) {
			modeItem.setTitle(getString(map.getMapType() == 2?R.string.map_mode_scheme:R.string.map_mode_satellite));
		}

		if(map == null) {
			mapMenuAdd.setVisible(false);
		}
		if(requestedRoute != null) {
			mapMenuAdd.setVisible(false);
			mapMenuClear.setVisible(false);
			mapMenuModeStop.setVisible(false);
		}

		return super.onCreateOptionsMenu(menu);
	}



	/**
	 * Every handled item returns true. Any id not listed here, including the home/up item,
	 * finishes the screen through onBackPressed.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {


		switch (item.getItemId()) {
			case R.id.mapMenuAdd:
				Intent intent = new Intent(this, MapTransportTypeActivity.class);
				// One key is added per vehicle marker, so a route with five vehicles on the map
				// sends five identical keys.
				ArrayList<RouteKey> list = new ArrayList<>();
				if(markerData != null) {
					for (MapData data: markerData.values()) {
						if(data == null) continue;
						list.add(new RouteKey(data.routeId, data.transportType));
					}
				}
				TransportSettings settings = new TransportSettings(list);
				intent.putExtra(TransportSettings.class.getName(), settings);
				startActivityForResult(intent, 1);
				break;
			case R.id.mapMenuClears:
				// Clear also forgets the intent route, so later refreshes no longer load its
				// halts. It also removes the saved route list, so readSavedRoute returns null
				// afterwards.
				if(requestedRoute != null) {
					requestedRoute = null;
				}
				if(transportRoute != null) {
					transportRoute = null;
				}
				resetMarkers();
				showStop = false;
				SharedPreferences prefs = getSharedPreferences("com.tellerex.prm.transportProvider", 0);
				SharedPreferences.Editor editor = prefs.edit();
				editor.remove("mapTransport");
				editor.apply();
				break;
			case R.id.mapMenuRefresh:
				refresh();
				break;
			case R.id.mapMenuMode:
				// The type switches between 2 and 1, and the menu title is reread from the map so
				// it matches the new type.
				if(map != null && modeItem != null) {
					// Toggle between satellite (2) and normal (1) map type
					int mapType =  map.getMapType() == 2? 1: 2;
					try {
						map.delegate.setMapType(mapType);
					} catch (RemoteException e) {
						throw new RuntimeRemoteException(e);
					}
					modeItem.setTitle(getString(map.getMapType() == 2?R.string.map_mode_scheme:R.string.map_mode_satellite));
				}
				break;
			case R.id.mapMenuModeTraffic:
				// Reads the current traffic state and sets its opposite.
				if(map != null) {
					boolean state;
					try {
						state = !map.delegate.isTrafficEnabled();
					} catch (RemoteException e) {
						throw new RuntimeRemoteException(e);
					}
					try {
						map.delegate.setTrafficEnabled(state);
					} catch (RemoteException e) {
						throw new RuntimeRemoteException(e);
					}
				}
				break;

			case R.id.mapMenuModeStop:
				// Turning stops off clears every cluster item and marker, vehicle markers
				// included. Turning stops on adds all stops from the database.
				showStop = !showStop;
				if(!showStop) {
					clearClusters();
				} else {
					StopsLoadTask ms = new StopsLoadTask(MapActivity.this);
					ms.execute(new String[]{});
				}
				break;
			default:
				onBackPressed();
				break;
		}

		return true;
	}

   @Override
	public void onPause() {
		// Stops the auto-update chain while the activity is not in the foreground.
		handler.removeCallbacks(autoUpdateRunnable);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Any pending post is removed first, so only one auto-update chain runs after repeated
		// resumes. The first run comes after one second.
		handler.removeCallbacks(autoUpdateRunnable);
		handler.postDelayed(autoUpdateRunnable, 1000L);
	}

	/**
	 * Clears items and markers, then forgets the vehicle data. markerData is kept while map is
	 * null, but no marker can exist before the map does.
	 */
	public final void resetMarkers() {
		clearClusters();
		if(map == null) return;
			synchronized (this) {
			markerData.clear();
		}
	}
	/**
	 * For example, density 3.0 gives 2 and density 2.0 gives 1. Every icon size and text size is
	 * multiplied by this value.
	 */
	public final int getMarkerScale() {
		float density = getResources().getDisplayMetrics().density;
		if(density > 2) {
			return 2;
		}
		return 1;
	}

	/**
	 * Counts a network that is still connecting as available.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = 	(ConnectivityManager) getSystemService(	Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * Each call starts a new task. A null ts gives an empty result, so no markers are added and no
	 * error toast appears.
	 */
	public final void startTransportLoad(TransportSettings ts) {
		MapActivity.TransportLoadTask als2 = new TransportLoadTask(ts);
		als2.execute(new Integer[] {});
	}
	

	/**
	 * Falls back from the argument to transportRoute and then to the saved preferences. If all
	 * three are null, the load runs with null.
	 */
	public final void loadRoute(TransportSettings ts) {

		if(ts == null) {
			ts = transportRoute;
		}

		if(ts == null) {
			ts = readSavedRoute(this);
		}
		startTransportLoad(ts);
	}



	/**
	 * Reads records like "12,0;5,2,1": route and type, with an optional colour that defaults to
	 * -1, giving (12,0,-1) and (5,2,1). One malformed record or a type outside 0 to 4 discards the
	 * whole list and returns null. A non-numeric field throws NumberFormatException to the caller.
	 */
	public static TransportSettings readSavedRoute(Context context) {
		String nsKey = "com.tellerex.prm.transportProvider";
		SharedPreferences prefs = context.getSharedPreferences(nsKey, 0);
		String str = prefs.getString("mapTransport", "");
		if(TextUtils.isEmpty(str)) return null;
		// A string made only of separators, such as ";", splits into an empty array and returns
		// null below.
		String[] prefsRecords = str.split(";");
		if(prefsRecords.length < 1) return null;
		ArrayList<RouteKey> routeKeys = new ArrayList<>();
		for (String prefsRecord : prefsRecords) {
			String[] prefPair = prefsRecord.split(",");
			// For example, "12" or "12,0,1,7" has the wrong field count, and the whole saved list
			// is dropped.
			if(prefPair.length != 2 && prefPair.length!=3) {
				Log.e(TAG, "prefPair.length !=2 || prefPair.length !=3");
				return null;
			}
			int dir = -1;
			int route= Integer.parseInt(prefPair[0]);
			int type = Integer.parseInt(prefPair[1]);
			if (prefPair.length==3) {
				dir = Integer.parseInt(prefPair[2]);
			}
			Integer typeInt = Integer.valueOf(type);
			if(typeInt == null || typeInt < 0 || typeInt > 4) { //0-4
				Log.e(TAG, "prefPair incorrect type: " + typeInt);
				return null;
			}
			RouteKey md = new RouteKey(route, type, dir);
			routeKeys.add(md);
		}
		return new TransportSettings(routeKeys);
	}


	/**
	 * Plain holder for a stop's id, its position along a route, and its coordinates.
	 */
	public static class StopPoint {
		public int id;
		public int haltIndex;
		public double lat;
		public double lng;
	}

	/**
	 * A single inflated view is reused for every marker, and its fields are overwritten on each
	 * call. Returning null from getInfoWindow keeps the map's default frame around
	 * getInfoContents. Stops, and markers missing from markerData such as cluster items, show only
	 * their title. Vehicles show their type name and route number, with the plate as the snippet.
	 */
	public class InfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
		public final View infoView;

		public InfoWindowAdapter() {
			infoView = getLayoutInflater().inflate(R.layout.custom_info_window, null);

		}
		@Override
		public View getInfoWindow(Marker marker) {
			return null;
		}
		@Override
		public View getInfoContents(Marker marker) {
			View view = infoView;
			String title = marker.getTitle();
			TextView titleUi = ((TextView) view.findViewById(R.id.title));
			TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));

			MapData ted = markerData.get(marker);
			if(ted == null || ted.isStop) {
				titleUi.setText(title == null ? "" : title);
				snippetUi.setText("");
				return view;
			}

			titleUi.setText(app.util.ColorUtils.getTypeName(MapActivity.this, Integer.valueOf(ted.transportType)) + " "+getString(R.string.transport_number)+" " + ted.routeNumber );
			snippetUi.setText(title == null ? "" : title);
			return view;
		}
	}



	/**
	 * Loads vehicle positions for every route key in route. The network check runs on the UI
	 * thread in onPreExecute and its result is reused in the later stages. Without a network the
	 * refresh item is never disabled, so the early return in onPostExecute leaves it as it was.
	 */
	public class TransportLoadTask extends AsyncTask<Integer, Integer, Object> {

        public boolean networkAvailable;

        public TransportSettings route;

        public TransportLoadTask (TransportSettings routeTypes) {
			this.route = routeTypes;
		}

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            networkAvailable = isNetworkAvailable();
            if(!networkAvailable) {
                Toast.makeText(MapActivity.this, R.string.dialog_network_disable_error, Toast.LENGTH_SHORT).show();
                return;
            }
            if(refreshItem != null) {
                refreshItem.setEnabled(false);
            }
        }

        @Override
        public Object doInBackground(Integer... params) {
            if(!networkAvailable) {
            	return null;
			}
            try {
                ArrayList<MapData> markerOptions = new ArrayList<>();

                // One failing route, such as a JSON error, discards the vehicles of all routes.
                // The task then returns null and the error toast is shown.
                if(route != null) {
                    List<RouteKey> pairs = route.routes;
                    for (RouteKey pair : pairs) {
                        List<MapData> list = fetchTransports(pair.routeId, pair.routeType, pair.color);
                        markerOptions.addAll(list);
                    }
                }

                return markerOptions;
            } catch(Exception e) {
                Log.e(TAG, e.getMessage()+"");
                return null  ;
            }
        }

		@Override
		public void onPostExecute(Object object) {
			// Result null means an error. An empty list adds no markers and shows no toast.
			List<MapData> result = (List<MapData>) object;
			super.onPostExecute(result);
			if(!networkAvailable) { //no network
				return;
			}


			if(result != null) {
				if (clusterManager != null) {
					for (MapData td : result) {
                        MarkerOptions coord = new MarkerOptions();
						coord.position(new LatLng(td.lat, td.lng));
                        coord.title = td.plate;
                        coord.flat= true;

						MapActivity activity = MapActivity.this;
						int scale = activity.getMarkerScale();
						int argb = common.ThemeUtils.isDarkTheme(activity) ? Color.WHITE : Color.BLACK;
						Paint p = new Paint();
						p.setStyle(Paint.Style.FILL);
						p.setStrokeWidth(1);
						p.setTextSize(12);
						p.setAntiAlias(true);
						p.setColor(argb);
						p.setTextSize(p.getTextSize() * scale);

						// The vehicle bitmap is 3r by 2r. For scale 1 that is 60 by 40 px, with
						// the centre at (30, 20). The route number starts at the centre, with its
						// baseline on the bottom edge.
						int r = 20 * scale;
						Bitmap bm = Bitmap.createBitmap(r * 3, r * 2, Bitmap.Config.ARGB_8888);
						Canvas canvas = new Canvas(bm);
						int h = bm.getHeight();
						int x = bm.getWidth() / 2;
						canvas.drawText(td.routeNumber, x, h, p);

						int y = bm.getHeight() / 2;
						Point contPoint = new Point(x, y);

						int markerColor = app.util.ColorUtils.getTypeColor(td.transportType);
						// A colour chosen for the route replaces the transport type's colour. The
						// value -1 means no choice was made.
						if (td.direction != -1) {
							markerColor = td.direction;
						}
						int course = td.course;
						canvas.save();

						Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
						paintFill.setStrokeWidth(1);
						paintFill.setColor(markerColor);
						paintFill.setStyle(Paint.Style.FILL);
						paintFill.setAntiAlias(true);

						// Arrow pointing in the direction of travel
						int width = 7 * scale;
						Point top = new Point(contPoint.x, contPoint.y - width - width * 3 / 2);
						Point left = new Point(contPoint.x - width, contPoint.y + width);
						Point right = new Point(contPoint.x + width, contPoint.y + width);

						canvas.rotate(course, contPoint.x, contPoint.y);
						Path path = new Path();
						path.setFillType(Path.FillType.EVEN_ODD);
						path.moveTo(top.x, top.y);
						path.lineTo(left.x, left.y);
						path.lineTo(right.x, right.y);
						path.lineTo(top.x, top.y);
						path.close();
						canvas.drawPath(path, paintFill);

						Paint paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
						int strokeColor = common.ThemeUtils.isDarkTheme(activity) ? Color.WHITE : Color.BLACK;
						paintStroke.setStrokeWidth(1);
						paintStroke.setColor(strokeColor);
						paintStroke.setStyle(Paint.Style.STROKE);
						paintStroke.setAntiAlias(true);
						canvas.drawPath(path, paintStroke);

						// Undoes the rotation from the save above, although this canvas draws
						// nothing after it.
						canvas.restore();

                        coord.icon = BitmapDescriptorFactory.fromBitmap(bm);
                        // Vehicles are added straight to the marker collection, not to the
                        // clustering algorithm, so they are never grouped into clusters.
                        Marker marker = clusterManager.mMarkers.addMarker(coord);

						synchronized (MapActivity.this) {
							markerData.put(marker, td);
						}
					}
				}
			} else {
				Toast.makeText(MapActivity.this, R.string.map_err_get_data, Toast.LENGTH_SHORT).show();
			}
			if(refreshItem != null) {
                refreshItem.setEnabled(true);
			}
		}

	
		/**
		 * Requests the vehicles of one route and returns one item per vehicle that has
		 * coordinates. A network failure is logged and gives an empty list. Malformed JSON throws
		 * JSONException to doInBackground.
		 */
		public final List<MapData> fetchTransports (int routeId, int routeTypeId , int dir) throws JSONException {
			ArrayList<MapData> list = new ArrayList<>();
			final String pattern ;
			// The route id is padded to two digits between dashes. For example, 5 gives "-05-" and
			// 123 gives "-123-".
			String route = String.format(Locale.US, "-%02d-", routeId);
			// The base address can be overridden with the prm.map.url system property.
			pattern = System.getProperty("prm.map.url", "https://map.gortransperm.ru/json/get-moving-autos/") + route;
			String data = null;
			try
			{
				OkHttpClient client = new OkHttpClient();
				Request.Builder b = new Request.Builder();
				b.url(pattern);
				b.addHeader("X-Requested-With", "XMLHttpRequest");
                Call call = client.newCall(b.build());
                ResponseBody body = call.execute().body();
                data = body != null?body.string():null;
			} catch (Exception e)
			{
				Log.e("HttpUtils", e.getMessage());
			}

			if (data == null) {
				return list;
			}
            JSONObject json = new JSONObject(data);
            JSONArray nomers = json.getJSONArray("autos");
			for (int i=0; i< nomers.length(); i++) {
				JSONObject o = (JSONObject) nomers.get(i);
				String n =  o.getString("n");
				String e = o.getString("e");
				String gosNom = o.getString("gosNom");

				String routeNumber = o.getString("routeNumber");
				// A missing or null course becomes 0, which draws the arrow unrotated.
				int course = (!o.isNull("course")?o.getInt("course"):0);
				// Vehicles whose coordinates are the text "null" are skipped, not parsed.
				if(n.equals("null") || e.equals("null")) {
					continue;
				}
				MapData mt = new MapData(Double.parseDouble(n), Double.parseDouble(e), gosNom, routeNumber, routeId, routeTypeId, course,false);
				// Every vehicle of the route gets the route's chosen colour, or -1 for the type
				// colour.
				mt.direction = dir;
				list.add(mt);

			}
			return list;
		}
	}


	/**
	 * Loads the halts of one route from the local database as stop cluster items. The database is
	 * opened in onPreExecute, read in doInBackground and closed in onPostExecute, so these steps
	 * must run in that order.
	 */
	public class RouteHaltsLoadTask extends AsyncTask<String, Integer, Object> {

        public final MapArgs route;
		public final Context context;
		public DatabaseHelper dbHelper;
		public SQLiteDatabase db;
		public RouteHaltsLoadTask (MapArgs route, Context context) {
			this.route = route;
			this.context = context;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			dbHelper = new DatabaseHelper(context);
			db = dbHelper.getReadableDatabase();
		}

		@Override
		public Object doInBackground(String... params) {
			try {
				ArrayList<MapData> markerOptions = new ArrayList<>();
				String query;
				if(route!=null) {
					query = String.format(Locale.US,
							"select h.id id, h.name name, h.lat lat, h.lng lng from ROUTE_HALTES rh, ROUTE r, HALTES h where rh.routeId=r.id AND rh.direction=r.direction AND h.id=rh.haltId AND r.id=%d AND r.direction=%d order by rh.halt_index asc",
							route.routeId, route.direction);
					// A direction of -1 switches to the second query. That query also reads each
					// row's transport type, which then overrides route.routeType.
					boolean allDirections = route.direction == -1;
					if(allDirections) {
						query = String.format(Locale.US,
								"select h.id id, h.name name, h.lat lat, h.lng lng, r.routTypeId type from ROUTE_HALTES rh, ROUTE r, HALTES h where rh.routeId=r.id AND rh.direction=r.direction AND h.id=rh.haltId AND h.id=%d order by rh.halt_index asc",
								route.routeId);
					}
					Cursor cursor = db.rawQuery(query, null);
					while (cursor.moveToNext()) {
						String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
						String lat = cursor.getString(cursor.getColumnIndexOrThrow("lat"));
						String lng = cursor.getString(cursor.getColumnIndexOrThrow("lng"));

						int rtId = route.routeType;
						if(allDirections) {
							rtId = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
						}
						// The halt name fills both the plate and the number fields. The course is
						// -1 and isStop is true, so the info window shows only the name.
						MapData md = new MapData(Double.parseDouble(lat), Double.parseDouble(lng),name, name, route.routeId, rtId,-1, true);
						markerOptions.add(md);
					}
					cursor.close();
				}
				return markerOptions;
			} catch (Exception e) {
				Log.e(TAG, e.getMessage() + "");
			}

			return null;
		}

		@Override
		public void onPostExecute(Object s) {
			List<MapData> result = (List<MapData>) s;
			super.onPostExecute(result);
			dbHelper.close();

			// An empty result is treated like a failure and shows the database error toast.
			if (result != null && result.size() > 0) {
					if(clusterManager != null) {
						// Items are added under the algorithm's lock, and then cluster() redraws
						// them.
						ScreenBasedAlgorithmAdapter algorithm = clusterManager.mAlgorithm;
						algorithm.lock();
						try {
							algorithm.mAlgorithm.addItems(result);
						} finally {
							algorithm.unlock();
						}
						clusterManager.cluster();
					}
			} else {
				Toast.makeText(MapActivity.this, R.string.map_err_get_db_data, Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Loads every stop in the database as a cluster item when stop mode is on. Its database
	 * lifecycle matches RouteHaltsLoadTask.
	 */
	public class StopsLoadTask extends AsyncTask<String, Integer, Object> {

		public final Context context;
		public DatabaseHelper dbHelper;
		public SQLiteDatabase db;

		public StopsLoadTask(Context context) {
			this.context = context;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			dbHelper = new DatabaseHelper(context);
			db = dbHelper.getReadableDatabase();
		}

		@Override
		public Object doInBackground(String... params) {
			try {
				ArrayList<MapData> markerOptions = new ArrayList<>();
				// DISTINCT also covers the route type, so a stop served by two transport types
				// comes back twice, once for each type.
				String query = String.format(Locale.US,
						"select distinct h.id id, h.name name, h.lat lat, h.lng lng, r.routTypeId from ROUTE_HALTES rh, ROUTE r, HALTES h where rh.routeId=r.id AND rh.direction=r.direction AND h.id=rh.haltId order by rh.halt_index asc");
				Cursor cursor = db.rawQuery(query, null);
				while (cursor.moveToNext()) {
					int stopId = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
					String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
					String lat = cursor.getString(cursor.getColumnIndexOrThrow("lat"));
					String lng = cursor.getString(cursor.getColumnIndexOrThrow("lng"));
					int type = cursor.getInt(cursor.getColumnIndexOrThrow("routTypeId"));

					// For stops, the stop's id fills the routeId slot.
					MapData md = new MapData(Double.parseDouble(lat), Double.parseDouble(lng), name, name, stopId, type,-1 , true);
					markerOptions.add(md);
				}
				cursor.close();
				return markerOptions;
			} catch (Exception e) {
				Log.e(TAG, e.getMessage() + "");
			}

			return null;
		}

		@Override
		public void onPostExecute(Object s) {
			List<MapData> result = (List<MapData>) s;
			super.onPostExecute(result);
			dbHelper.close();

			if (result != null && result.size() > 0) {
					if(clusterManager != null) {
						ScreenBasedAlgorithmAdapter algorithm = clusterManager.mAlgorithm;
						algorithm.lock();
						try {
							algorithm.mAlgorithm.addItems(result);
						} finally {
							algorithm.unlock();
						}
						clusterManager.cluster();
					}
			} else {
				Toast.makeText(MapActivity.this, R.string.map_err_get_db_data, Toast.LENGTH_SHORT).show();
			}
		}

	}


    /**
     * Items and clusters get the same icons whether the marker is new (onBefore*Rendered) or reused (on*Updated), so
     * both pairs must stay in step.
     */
    public class ClusterRenderer<T extends MapData> extends DefaultClusterRenderer {

        public ClusterRenderer(Context context, GoogleMap map,
				ClusterManager<T> clusterManager) {
            super(context, map, clusterManager);
        }

        /**
         * Keeps the default rule, which together with mMinClusterSize 12 decides when a group is
         * drawn as one cluster icon.
         */
        @Override
        public boolean shouldRenderAsCluster(Cluster cluster) {
            return super.shouldRenderAsCluster(cluster);
        }

        /**
         * Item markers get the circle icon from createMarkerIcon, and their title comes from the
         * item's plate, which for stops is the halt name.
         */
        @Override
        public void onBeforeClusterItemRendered(ClusterItem item, MarkerOptions markerOptions) {
            MapData mapTransport = (MapData) item;
            markerOptions.icon = BitmapDescriptorFactory.fromBitmap(MapActivity.createMarkerIcon(MapActivity.this, null, mapTransport));
            markerOptions.title = mapTransport.plate;
        }

		/**
		 * Clusters keep the default icon that the library draws.
		 */
		@Override
        public void onBeforeClusterRendered(Cluster cluster, MarkerOptions markerOptions) {
            markerOptions.icon = getDescriptorForCluster(cluster);
        }


        @Override
        public void onClusterItemUpdated(ClusterItem item, Marker markerWithPosition) {
            MapData mapTransport = (MapData)item;

            markerWithPosition.setIcon(BitmapDescriptorFactory.fromBitmap(MapActivity.createMarkerIcon(MapActivity.this, null, mapTransport)));
            markerWithPosition.setTitle(mapTransport.plate);
        }

        @Override
        public void onClusterUpdated(Cluster cluster, Marker marker) {

			marker.setIcon(getDescriptorForCluster(cluster));

        }

    }


	/**
	 * Clears the refusal flag each time fragments resume.
	 */
	@Override
	public void onResumeFragments() {
		super.onResumeFragments();
		if (permissionDenied) {
			permissionDenied = false;
		}
	}

	/**
	 * Expects map to be set. Without either location permission it returns after asking for one.
	 * It asks directly unless, on API 23 or later, a rationale should be shown, and in that case
	 * it opens the rationale dialog instead. With permission, it enables the location layer and
	 * requests the last known location. Success goes to LocationTaskListener with 0 and failure to
	 * LocationTaskListener with 1.
	 */
	public final void enableMyLocation() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			// Permission to access the location is missing. Request it, or show the rationale first.
			int sdk = Build.VERSION.SDK_INT;
			if ((sdk < 23 || !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION))
					&& (sdk < 23 || !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION))) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
						Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
			} else {
				Bundle arguments = new Bundle();
				arguments.putInt("requestCode", LOCATION_PERMISSION_REQUEST_CODE);
				arguments.putBoolean("finish", false);
				PermissionUtils.RationaleDialog dialog = new PermissionUtils.RationaleDialog();
				dialog.setArguments(arguments);
				dialog.show(getSupportFragmentManager(), "dialog");
			}
			return;
		}
		try {
			map.delegate.setMyLocationEnabled(true);
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
		map.getUiSettings().setMyLocationButtonEnabled(false);

		GoogleApi locationApi = locationClient;
		TaskApiCall.Builder callBuilder = new TaskApiCall.Builder<>();
		callBuilder.remoteCall = FusedLocationProviderClient.GET_LAST_LOCATION;
		callBuilder.d = 2414;
		// Each listener is queued and then flushed, so a task that has already completed still
		// delivers its result. Registering with TaskOnStopCallback ties each listener to this
		// activity's stop.
		Task locationTask = locationApi.doApiCall(0, callBuilder.build());
		Executor executor = TaskExecutors.MAIN_THREAD;
		OnSuccessCompletionListener resultListener = new OnSuccessCompletionListener(executor, new LocationTaskListener(MapActivity.this, 0));
		locationTask.listenerQueue.add(resultListener);
		TaskOnStopCallback.getInstance(this).register(resultListener);
		locationTask.flushIfComplete();
		OnFailureCompletionListener errorListener = new OnFailureCompletionListener(executor, new LocationTaskListener(MapActivity.this, 1));
		locationTask.listenerQueue.add(errorListener);
		TaskOnStopCallback.getInstance(this).register(errorListener);
		locationTask.flushIfComplete();
	}

	/**
	 * Used only for permission requests, so it does not clash with activity request code 1 used by
	 * the Add menu item.
	 */
	private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

	/**
	 * Ignores the flag and starts the same load as the one-argument overload.
	 */
	public final void startTransportLoad(TransportSettings ts, boolean unused) {
		startTransportLoad(ts);
	}

    /**
     * A vehicle or stop item for the map. direction holds the route's chosen colour, and stays -1
     * for the type's colour.
     * lat and lng are boxed, so getPosition() throws if either is null.
     */
    public static class MapData implements ClusterItem {

		/**
		 * Set after construction. fetchTransports copies the route's colour into it.
		 */
		public int direction = -1;
        public final Double lng;
        public final Double lat;
		public final String plate;
		public final String routeNumber;
        public final int routeId;
        public final int transportType;
        public final int course;
		public final boolean isStop;

        @Override
        public LatLng getPosition() {
            return new LatLng(lat, lng);
        }

		@Override
		public String getTitle() {
			return plate;
		}

		@Override
		public String getSnippet() {
			return "";
		}

		/**
		 * The coordinates come first, latitude before longitude. Both sources pass parsed doubles,
		 * so they are never null here.
		 */
		public MapData(Double lat, Double lng, String plate, String number, int routeId, int transportType, int course, boolean isStop) {
            this.lng = lng;
            this.lat = lat;
			this.plate = plate;
            this.routeNumber = number;
            this.routeId = routeId;
            this.transportType = transportType;
            this.course = course;
			this.isStop= isStop;
		}

		/**
		 * Prints the coordinates and fields with their own short labels. The direction and isStop
		 * fields are left out.
		 */
		@Override
		public String toString()
		{
			return "MapData [n=" + lat + ", e=" + lng + ", nomer=" + plate + ", number=" + routeNumber + ", id=" + routeId
			+ ", type=" + transportType + ", course=" + course +"]";
		}
    }
}
