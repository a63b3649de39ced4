// Stand-in for play-services DeferredLifecycleHelper as SupportMapFragment uses it: the delegate and the pending OnMapReadyCallbacks.
package com.google.android.gms.dynamic;

import android.os.RemoteException;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.IOnMapReadyCallback;
import com.google.android.gms.maps.internal.MapLifecycleDelegate;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.List;

public class DeferredLifecycleHelper {
    public LifecycleDelegate delegate;
    public final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();

    /** Sets the delegate and hands it the callbacks queued before it existed. */
    public void onDelegateCreated(LifecycleDelegate delegate) {
        this.delegate = delegate;
        try {
            for (OnMapReadyCallback callback : pendingCallbacks) {
                ((MapLifecycleDelegate) delegate).fragmentDelegate.getMapAsync(new IOnMapReadyCallback(callback));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        pendingCallbacks.clear();
    }
}
