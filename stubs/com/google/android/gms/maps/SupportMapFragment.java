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

public class SupportMapFragment extends androidx.fragment.app.Fragment {
    public DeferredLifecycleHelper lifecycleHelper = new DeferredLifecycleHelper();

    public SupportMapFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (lifecycleHelper.delegate == null) {
            lifecycleHelper.onDelegateCreated(new MapLifecycleDelegate(new IMapFragmentDelegate(new GoogleMap())));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is an empty FrameLayout here, while the real fragment's view shows the map.
        return new FrameLayout(inflater.getContext());
    }
}
