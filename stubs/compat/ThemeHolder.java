// Stand-in for androidx ResourcesCompat's temporary TypedValue (readable name compat.ThemeHolder).
package compat;

import android.util.TypedValue;

public class ThemeHolder {
    public static final ThreadLocal<TypedValue> TYPED_VALUE = new ThreadLocal<>();
}
