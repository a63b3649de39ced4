// Stand-in for com.github.dhaval2404.colorpicker.MaterialColorPickerDialog; the app only reads its settings.
package com.github.dhaval2404.colorpicker;

import android.content.Context;

import java.util.List;

import com.github.dhaval2404.colorpicker.listener.ColorListener;
import com.github.dhaval2404.colorpicker.model.ColorShape;
import com.github.dhaval2404.colorpicker.model.ColorSwatch;

public class MaterialColorPickerDialog {
    public final ColorListener colorListener;
    public final ColorShape colorShape;

    /** The last argument is unused (the library's synthetic-constructor marker). */
    public MaterialColorPickerDialog(Context context, String title, String positiveButton, String negativeButton,
                                     ColorListener colorListener, Object dismissListener, String defaultColor,
                                     ColorSwatch colorSwatch, ColorShape colorShape, List<String> colors,
                                     boolean tickColorPerCard, Object unused) {
        // Only the listener and shape are kept here, while the library keeps every setting to
        // build and show its dialog.
        this.colorListener = colorListener;
        this.colorShape = colorShape;
    }
}
