/*
 * Hosts TransportTypeFragment only when db.db exists, and returns no fragment otherwise. Back
 * always finishes with result -1, which is RESULT_OK.
 */
package com.tellerex.prm.ui;

import app.transport.SinglePaneActivity;
import app.transport.ToolbarFragment;
import app.transport.TransportTypeFragment;

public class MapTransportTypeActivity extends SinglePaneActivity {

    @Override
    public ToolbarFragment createFragment() {

        if (!this.getDatabasePath("db.db").exists()) {
            return null;
        }

        return new TransportTypeFragment();
    }

    @Override
    public void onBackPressed() {
        setResult(-1);
        finish();
    }
}
