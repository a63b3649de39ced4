/*
 * Stop list screen that hosts StopListFragment only when db.db exists, and otherwise returns no
 * fragment. The toolbar is titled after super.onCreate has set it up.
 */
package com.tellerex.prm.ui;

import android.os.Bundle;

import app.transport.SinglePaneActivity;
import app.transport.StopListFragment;
import app.transport.ToolbarFragment;

import com.tellerex.prm.R;

public class StopActivity extends SinglePaneActivity {

    @Override
    public ToolbarFragment createFragment() {
        if (!this.getDatabasePath("db.db").exists()) {
            return null;
        }

        return new StopListFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.btn_stop);
    }


}
