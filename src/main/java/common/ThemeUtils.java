/*
 * Tells whether the dark theme is in force, preferring the night mode ThemeHelper applied over the
 * stored preference.
 */
package common;

import android.app.UiModeManager;
import android.content.Context;
import android.preference.PreferenceManager;

import theme.ThemeHelper;

public final class ThemeUtils {

    /**
     * The private constructor stops instantiation; the class only has static methods.
     */
    private ThemeUtils() {
    }

    /** The mode theme.ThemeHelper applied; before that, the stored choice (dark when never set). */
    public static boolean isDarkTheme(Context context) {
        // A nightMode of -1 means ThemeHelper has not applied a mode yet.
        if (ThemeHelper.nightMode != -1) {
            return ThemeHelper.nightMode == UiModeManager.MODE_NIGHT_YES;
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_darkTheme", true);
    }
}
