// Stand-in for the colour-picker library's MaterialColorPickerDialog (package colordialog); the app only reads its settings.
package colordialog;

import android.content.Context;

import java.util.List;

import colorcallback.ColorCallback;
import colormodel.ColorShape;
import colormodel.ColorSize;

public class ColorPickerDialog {
    public final ColorCallback callback;
    public final ColorShape colorShape;

    /** The last argument is unused (the library's synthetic-constructor marker). */
    public ColorPickerDialog(Context context, String title, String positiveButton, String negativeButton,
                             ColorCallback callback, Object dismissListener, String defaultColor,
                             ColorSize colorSwatch, ColorShape colorShape, List<String> colors,
                             boolean tickColorPerCard, Object unused) {
        this.callback = callback;
        this.colorShape = colorShape;
    }
}
