// Stand-in for Material's com.google.android.material.R: only styleable.MaterialRadioButton, the app's own array.
package com.google.android.material;

public final class R {
    public static final class styleable {
        /** MaterialRadioButton: buttonTint, useMaterialThemeColors. */
        public static final int[] MaterialRadioButton = com.tellerex.prm.R.styleable.MaterialRadioButton;
    }
}
