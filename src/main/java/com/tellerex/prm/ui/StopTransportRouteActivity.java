package com.tellerex.prm.ui;

import app.transport.SinglePaneActivity;
import app.transport.StopDetailFragment2;
import app.transport.ToolbarFragment;

/**
 * Hosts StopDetailFragment2 with the single-pane behaviour left unchanged.
 */
public class StopTransportRouteActivity extends SinglePaneActivity {

    @Override
    public ToolbarFragment createFragment() {
        return new StopDetailFragment2();
    }
}
