/*
 * A single-pane screen showing the directions of one route.
 */
package com.tellerex.prm.ui;

import app.transport.SinglePaneActivity;
import app.transport.RouteDirectionsFragment;
import app.transport.ToolbarFragment;

/**
 * The directions of one route (RouteDirectionsFragment).
 */
public class TransportDirectionActivity extends SinglePaneActivity {

    @Override
    public ToolbarFragment createFragment() {
        return new RouteDirectionsFragment();
    }
}
