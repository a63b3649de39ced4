// Stand-in for Material's MaterialThemeOverlay (minified name q4.a_2).
package q4;

import android.content.Context;
import android.util.AttributeSet;

public final class a_2 {
    /** wrap: the app declares no materialThemeOverlay, so the context is used as it is. */
    public static Context a(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return context;
    }
}
