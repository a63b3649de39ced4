package com.tellerex.prm.ui;

import app.transport.SinglePaneActivity;
import app.transport.StopDetailFragment3;
import app.transport.ToolbarFragment;

/**
 * The directions of one route (StopDetailFragment3).
 */
public class TransportDirectionActivity extends SinglePaneActivity {

    @Override
    public ToolbarFragment createFragment() {
        return new StopDetailFragment3();
    }
}
