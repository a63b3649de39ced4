/*
 * Stop-times screen hosting StopTimeFragment, with a favourite star in its menu.
 * onCreateOptionsMenu decodes route and direction pairs from the "id_values" extra. It then builds
 * a stop key for each pair with the "halt_id" extra, and shows the pressed star if any key is
 * among the ";"-separated favouriteStop entries. Menu choices go to the fragment, and onCreate
 * removes the root container's padding.
 */
package com.tellerex.prm.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;

import app.transport.SinglePaneActivity;
import app.transport.StopTimeFragment;
import app.transport.ToolbarFragment;

import com.tellerex.prm.R;

import app.prefs.FavouriteUtils;

import java.util.ArrayList;
import java.util.List;

public class StopTransportActivity extends SinglePaneActivity {

    @Override
    public ToolbarFragment createFragment() {
        return new StopTimeFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_stoptime, menu);
        MenuItem item = menu.findItem(R.id.menuFavourit);
        List<Integer> ids = new ArrayList<Integer>();
        List<Integer> directions = new ArrayList<Integer>();

        String[] idValues = getIntent().getStringArrayExtra("id_values");
        Integer routeId;
        Integer direction;
        Integer haltId = getIntent().getIntExtra("halt_id", -1);
        // Reads id_values in groups of four. Slot i is the route id and slot i+1 the direction,
        // and i+=2 together with the loop's i++ skips the last two. For {"5","1",a,b,"7","0",c,d},
        // the pairs are (5,1) and (7,0). A null first slot advances by one only. Both slots must
        // parse as integers.
        for (int i = 0; i < idValues.length; i++) {
            if (idValues[i] != null) {
                routeId = Integer.valueOf(idValues[i].toString());
                direction = Integer.valueOf(idValues[++i].toString());

                i += 2;

                ids.add(routeId);
                directions.add(direction);
            }
        }
        // Favourites are kept in a private preferences file. When none are stored, the default ""
        // splits into a single empty entry.
        SharedPreferences prefTransport = this.getSharedPreferences("com.tellerex.prm.transportProvider", Context.MODE_PRIVATE);
        String favouriteStopTransport = prefTransport.getString("favouriteStop", "");
        String[] stopList = favouriteStopTransport.split(";");

        String key;
        boolean isFavourite = false;

        // Stops at the first match, since one matching route and direction is enough for the
        // pressed star.
        for (int j = 0; j < ids.size(); j++) {
            key = FavouriteUtils.stopKey(haltId, ids.get(j), directions.get(j));
            for (String k : stopList) {
                if (key.equals(k)) {
                    isFavourite = true;
                    break;
                }
            }
            if (isFavourite) {
                break;
            }
        }

        if (isFavourite) {
            item.setIcon(R.drawable.ic_baseline_star_pressed);
        } else {
            item.setIcon(R.drawable.ic_baseline_star);
        }

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu items, including the star, are handled by the fragment. Without a fragment nothing
        // is handled.
        return this.fragment != null ? this.fragment.onOptionsItemSelected(item) : false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // root_container may be absent from the layout, which is why the view is null-checked
        // before its padding is cleared.
        LinearLayout lay = (LinearLayout) this.findViewById(R.id.root_container);
        if (lay != null) {
            lay.setPadding(0, 0, 0, 0);
        }
    }
}
