package com.tellerex.prm.ui;

import app.transport.SinglePaneActivity;
import app.transport.TripFragment;
import app.transport.ToolbarFragment;

/**
 * Hosts TripFragment with the single-pane behaviour left unchanged.
 */
public class StopTransportRouteActivity extends SinglePaneActivity {

    @Override
    public ToolbarFragment createFragment() {
        return new TripFragment();
    }
}
