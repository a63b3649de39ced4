// Stand-in for Material MaterialColors: getColor(View, int) and layer.
package com.google.android.material.color;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

public class MaterialColors {
    /** The colour a theme attribute resolves to in the view's context; an unset attribute is an error. */
    public static int getColor(View view, int attr) {
        TypedValue value = new TypedValue();
        if (!view.getContext().getTheme().resolveAttribute(attr, value, true)) {
            throw new IllegalArgumentException(view.getClass().getCanonicalName() + " requires a value for the "
                    + view.getResources().getResourceName(attr) + " attribute to be set in your app theme.");
        }
        return value.resourceId != 0 ? view.getContext().getColor(value.resourceId) : value.data;
    }

    /** overlay, with its alpha scaled by alpha, drawn over bg. */
    public static int layer(int bg, int overlay, float alpha) {
        float fa = Color.alpha(overlay) * alpha / 255f;
        float ba = Color.alpha(bg) / 255f;
        float outA = fa + ba * (1 - fa);
        if (outA == 0) {
            return 0;
        }
        int r = Math.round((Color.red(overlay) * fa + Color.red(bg) * ba * (1 - fa)) / outA);
        int g = Math.round((Color.green(overlay) * fa + Color.green(bg) * ba * (1 - fa)) / outA);
        int b = Math.round((Color.blue(overlay) * fa + Color.blue(bg) * ba * (1 - fa)) / outA);
        return Color.argb(Math.round(outA * 255), r, g, b);
    }
}
