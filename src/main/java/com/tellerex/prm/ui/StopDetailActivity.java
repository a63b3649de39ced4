/*
 * A single-pane screen that hosts StopDetailFragment and passes menu selections from its own menu
 * to that fragment first.
 */
package com.tellerex.prm.ui;

import android.view.Menu;
import android.view.MenuItem;

import app.transport.SinglePaneActivity;
import app.transport.StopDetailFragment;
import app.transport.ToolbarFragment;

import com.tellerex.prm.R;

/**
 * The routes through one stop (StopDetailFragment). The fragment keeps no menu of its own, so
 * the activity inflates menu_stop_detail and hands its items to the fragment.
 */
public class StopDetailActivity extends SinglePaneActivity {

    @Override
    public ToolbarFragment createFragment() {
        // SinglePaneActivity calls this to get the fragment it shows.
        return new StopDetailFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_stop_detail, menu);
        // The menu is inflated before the super call, so the items exist by the time super runs.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items the fragment does not take (home) go back.
        if (this.fragment != null && this.fragment.onOptionsItemSelected(item)) {
            return true;
        }
        // This also covers the case where no fragment has been created yet.
        return super.onOptionsItemSelected(item);
    }
}
