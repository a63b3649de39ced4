// Stand-in for Material's R.styleable (minified name q3.a_2).
package q3;

import com.tellerex.prm.R;

public final class a_2 {
    /** MaterialRadioButton: buttonTint, useMaterialThemeColors. */
    public static final int[] s = R.styleable.MaterialRadioButton;
}
