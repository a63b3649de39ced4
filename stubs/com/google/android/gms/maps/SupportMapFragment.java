// Stand-in for Google Maps SupportMapFragment: creates the map delegate in onCreate and an empty view.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.MapLifecycleDelegate;

public class SupportMapFragment extends androidx.fragment.app.n_2 {
    public DeferredLifecycleHelper lifecycleHelper = new DeferredLifecycleHelper();

    public SupportMapFragment() {
    }

    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        if (lifecycleHelper.delegate == null) {
            lifecycleHelper.onDelegateCreated(new MapLifecycleDelegate(new IMapFragmentDelegate(new GoogleMap())));
        }
    }

    @Override
    public View U(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
