// Stand-in for Google Maps SupportMapFragment: creates the map delegate in onCreate and an empty view.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends androidx.fragment.app.Fragment {
    public k3.h_2 a0 = new k3.h_2();

    public SupportMapFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (a0.a == null) {
            a0.b(new k3.g_2(new l3.c_2(new k3.a_2())));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
