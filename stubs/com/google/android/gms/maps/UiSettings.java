// Stand-in for Google Maps UiSettings: holds its delegate; the stand-in draws no controls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.IUiSettingsDelegate;

public final class UiSettings {
    public final IUiSettingsDelegate delegate;

    public UiSettings(IUiSettingsDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Nothing happens here, while the real method turns the my-location button on or off.
     */
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
