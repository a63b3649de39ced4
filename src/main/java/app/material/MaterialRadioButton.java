/*
 * Radio button that can tint itself from the Material theme. The constructor wraps the context in
 * the Material theme overlay, applies any tint given in the styled attributes and records the
 * useMaterialThemeColors flag. If the flag is set and no tint exists when the view is attached, a
 * tint is built from colorControlActivated, colorOnSurface and colorSurface. That tint is created
 * once and cached in themeTintList.
 */
package app.material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.android.material.color.MaterialColors;
import com.tellerex.prm.R;

import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.resources.MaterialResources;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class MaterialRadioButton extends AppCompatRadioButton {
    /**
     * Rows pair with themeColors by index. A negative attribute matches when that state is off,
     * and ColorStateList uses the first row that matches.
     */
    public static final int[][] stateLists =
            new int[][]{
                    new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
                    new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
                    new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}
            };

    /**
     * Built on first use and then reused, so later theme changes are not picked up.
     */
    public ColorStateList themeTintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        super(
                MaterialThemeOverlay.wrap(context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton),
                attrs, R.attr.radioButtonStyle);
        Context contextThemeWrapper = getContext();
        // initialize via theme attributes
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(contextThemeWrapper, attrs,
                com.google.android.material.R.styleable.MaterialRadioButton,
                R.attr.radioButtonStyle,
                R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        // Indices 0 and 1 are positions in the array above. A tint given in attributes is applied
        // directly.
        if (attributes.hasValue(0)) {
            setButtonTintList(MaterialResources.getColorStateList(contextThemeWrapper, attributes, 0));
        }
        useMaterialThemeColors = attributes.getBoolean(1, false);
        attributes.recycle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A tint already set, from attributes or from code, wins over the theme colors.
        if (useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Passing false clears the tint to null, which also drops a tint taken from attributes.
        setButtonTintList(useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (themeTintList == null) {
            // generate theme-based tint color
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);

            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);

            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);

            int[] themeColors = new int[stateLists.length];

            // Checked and enabled uses colorControlActivated at full opacity over the surface;
            // enabled unchecked uses colorOnSurface at 54%.
            themeColors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1.0F);
            // Use colorOnSurface (with alpha) for checked & unchecked.
            themeColors[1] = MaterialColors.layer(
                    colorSurface, colorOnSurface, 0.54F);
            // Both disabled rows use 38% colorOnSurface, so a disabled radio looks the same
            // whether checked or not.
            themeColors[2] = MaterialColors.layer(
                    colorSurface, colorOnSurface, 0.38F);
            themeColors[3] = MaterialColors.layer(
                    colorSurface, colorOnSurface, 0.38F);

            themeTintList = new ColorStateList(stateLists, themeColors);
        }
        return themeTintList;
    }
}
