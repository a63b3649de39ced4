// Stand-in for Material's com.google.android.material.theme.overlay.MaterialThemeOverlay.
package com.google.android.material.theme.overlay;

import android.content.Context;
import android.util.AttributeSet;

public final class MaterialThemeOverlay {
    /** The app declares no materialThemeOverlay, so the context is used as it is. */
    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The attributes and style ids are ignored here, while Material reads the overlay from
        // them and wraps the context when one is set.
        return context;
    }
}
