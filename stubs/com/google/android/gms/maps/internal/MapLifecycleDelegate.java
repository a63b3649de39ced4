// Stand-in for the Google Maps MapLifecycleDelegate of SupportMapFragment: holds the fragment delegate.
package com.google.android.gms.maps.internal;

import com.google.android.gms.dynamic.LifecycleDelegate;

public class MapLifecycleDelegate implements LifecycleDelegate {
    public final IMapFragmentDelegate fragmentDelegate;

    public MapLifecycleDelegate(IMapFragmentDelegate fragmentDelegate) {
        this.fragmentDelegate = fragmentDelegate;
    }
}
