/*
 * A single-pane screen showing the stops of one route direction. It sets the favourite star's icon
 * from the shared preferences when the menu is built, and hands every selected item to the
 * fragment.
 */
package com.tellerex.prm.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.MenuItem;

import app.transport.SinglePaneActivity;
import app.transport.DirectionStopsFragment;
import app.transport.ToolbarFragment;

import com.tellerex.prm.R;

/**
 * The stops of one route direction (DirectionStopsFragment), with a favourite star and a map item
 * handled by the fragment.
 */
public class TransportStopsActivity extends SinglePaneActivity {

    @Override
    public ToolbarFragment createFragment() {
        return new DirectionStopsFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_transport_stops, menu);
        MenuItem item = menu.findItem(R.id.menuFavourit);

        // The star shows as pressed if "routeId,direction" is among the favourite routes.
        String key = getIntent().getIntExtra("route_id", -1) + "," + getIntent().getIntExtra("direction", -1);
        SharedPreferences prefTransport = this.getSharedPreferences("com.tellerex.prm.transportProvider", Context.MODE_PRIVATE);
        boolean isFavourite = false;
        // The favourites are one ";"-joined string of such keys; an empty string splits to [""],
        // which never equals a key.
        for (String k : prefTransport.getString("favouriteTrans", "").split(";")) {
            if (key.equals(k)) {
                isFavourite = true;
                break;
            }
        }
        // Only the icon is set here; toggling the favourite on a tap is left to the fragment.
        item.setIcon(isFavourite ? R.drawable.ic_baseline_star_pressed : R.drawable.ic_baseline_star);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With no fragment, or one that does not handle the item, false is returned and nothing
        // else acts on it.
        return this.fragment != null ? this.fragment.onOptionsItemSelected(item) : false;
    }
}
