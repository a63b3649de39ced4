/*
 * Turns a dashboard tab click into the launch of one screen, picked by the tab index fixed at
 * construction. Index 0 opens the schedule, 1 the stops, 2 the favourites, and any other value the
 * map.
 */
package app.transport;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tellerex.prm.R;
import com.tellerex.prm.ui.DashboardFragment;
import com.tellerex.prm.ui.FavouriteActivity;
import com.tellerex.prm.ui.MapActivity;
import com.tellerex.prm.ui.ScheduleActivity;
import com.tellerex.prm.ui.StopActivity;

public final class DashboardClickListener implements View.OnClickListener {
    public final int tabIndex;
    public final DashboardFragment fragment;

    /**
     * Each click starts the chosen activity from the fragment, with the fragment's host activity
     * as the Intent context.
     */
    public void onClick(View view) {
        switch (this.tabIndex) {
            case 0:
                 this.fragment.startActivity(new Intent(fragment.getActivity(), ScheduleActivity.class));
                break;
            case 1:
             this.fragment.startActivity(new Intent(fragment.getActivity(), StopActivity.class));
                break;
            case 2:
                 this.fragment.startActivity(new Intent(fragment.getActivity(), FavouriteActivity.class));
                break;
            // Any index outside 0 to 2, negatives included, lands here. If the map class can't be
            // loaded, a long toast is shown instead of the app crashing.
            default:
                try {
                     this.fragment.startActivity(new Intent(fragment.getActivity(), MapActivity.class));
                } catch (NoClassDefFoundError e) {
                    Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.map_not_found), Toast.LENGTH_LONG).show();
                    return;
                }
                break;
        }
    }

    public DashboardClickListener(DashboardFragment fragment, int i) {
        this.tabIndex = i;
        this.fragment = fragment;
    }
}
