// Stand-in for the colour-picker library's MaterialColorPickerDialog (package colordialog); the app only reads its settings.
package colordialog;

import android.content.Context;

import java.util.List;

import colorcallback.ColorCallback;
import colormodel.ColorShape;
import colormodel.ColorSize;

public class ColorPickerDialog {
    public final Context context;
    public final String title;
    public final String positiveButton;
    public final String negativeButton;
    public final ColorCallback callback;
    public final Object dismissListener;
    public final String defaultColor;
    public final ColorSize colorSwatch;
    public final ColorShape colorShape;
    public final List<String> colors;
    public final boolean tickColorPerCard;

    /** The last argument is unused (the library's synthetic-constructor marker). */
    public ColorPickerDialog(Context context, String title, String positiveButton, String negativeButton,
                             ColorCallback callback, Object dismissListener, String defaultColor,
                             ColorSize colorSwatch, ColorShape colorShape, List<String> colors,
                             boolean tickColorPerCard, Object unused) {
        this.context = context;
        this.title = title;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.callback = callback;
        this.dismissListener = dismissListener;
        this.defaultColor = defaultColor;
        this.colorSwatch = colorSwatch;
        this.colorShape = colorShape;
        this.colors = colors;
        this.tickColorPerCard = tickColorPerCard;
    }
}
