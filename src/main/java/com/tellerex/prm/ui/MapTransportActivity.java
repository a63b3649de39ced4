package com.tellerex.prm.ui;

import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import app.transport.TransportListFragment;
import app.transport.SinglePaneActivity;
import app.transport.ToolbarFragment;

import com.tellerex.prm.R;
import com.google.android.gms.maps.model.LatLng;

import model.RouteKey;

import app.prefs.PreferenceUtils;

import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class MapTransportActivity extends SinglePaneActivity {

    @Override
    public ToolbarFragment createFragment() {
        return new TransportListFragment();
    }

    @Override
    public void onBackPressed() {
        // Saves at most a limited number of distinct routes as "routeId,routeType,color;"
        // under "mapTransport", then finishes with -1 (RESULT_OK).
        TransportListFragment fragment = (TransportListFragment) this.fragment;
        Objects.requireNonNull(fragment);
        Collection<RouteKey> values = new HashSet(fragment.routeCache.values());
        LatLng pos = MapActivity.DEFAULT_LOCATION;
        StringBuilder buffer = new StringBuilder();
        Set<String> keys = new HashSet<String>();
        // The count preference must hold an integer string, or parseInt throws
        // NumberFormatException. The default is 7.
        int size = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString("pref_transportCount", "7"));
        for (RouteKey key : values) {
            String transport = key.routeId + "," + key.routeType;
            // The limit is checked before an entry is added, so up to size entries are written.
            // The iteration order of the HashSet decides which routes are kept.
            if (keys.size() >= size) {
                break;
            }
            // Entries are de-duplicated on routeId and routeType only. The first color seen
            // for a pair is the one written.
            if (!keys.contains(transport)) {
                buffer.append(key.routeId);
                buffer.append(",");
                buffer.append(key.routeType);
                buffer.append(",");
                buffer.append(key.color);
                buffer.append(";");
                keys.add(transport);
            }
        }
        PreferenceUtils.putString(this, "mapTransport", buffer.toString());
        this.setResult(-1);
        this.finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return this.fragment != null ? this.fragment.onOptionsItemSelected(item) : false;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.menu_map_transport, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
