/*
 * Dashboard screen with four buttons. onCreateView inflates the layout and keeps each button in a
 * field, and onViewCreated then attaches a DashboardClickListener that carries this fragment and a
 * fixed index.
 */
package com.tellerex.prm.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tellerex.prm.R;

import app.transport.DashboardClickListener;
import app.transport.ToolbarFragment;

public class DashboardFragment extends ToolbarFragment {
    public Button scheduleButton;
    public Button stopButton;
    public Button favouriteButton;
    public Button mapButton;

    public static final int DEFAULT_INDEX = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        scheduleButton = view.findViewById(R.id.home_btn_schedule);
        stopButton = view.findViewById(R.id.home_btn_stop);
        favouriteButton = view.findViewById(R.id.home_btn_favourite);
        mapButton = view.findViewById(R.id.home_btn_map);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The button fields are filled in onCreateView, which runs before this method. The indexes
        // are schedule 0, stop 1, favourite 2 and map 3, so changing a number changes the index
        // that button passes to its listener.
        scheduleButton.setOnClickListener(new DashboardClickListener(this, 0));
        stopButton.setOnClickListener(new DashboardClickListener(this, 1));
        favouriteButton.setOnClickListener(new DashboardClickListener(this, 2));
        mapButton.setOnClickListener(new DashboardClickListener(this, 3));
    }
}
