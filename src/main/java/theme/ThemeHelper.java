/*
 * Switches the process between night and day resources. from wraps a context, and apply records
 * the chosen mode in nightMode. On Android 12 and later apply also asks UiModeManager for the
 * app-level night mode, and it always rewrites the night bits of the current resource
 * configuration.
 */
package theme;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

/**
 * Switches the app between the light and the dark theme. The chosen mode is kept for the process
 * (common.ThemeUtils reads it) and written into the application's configuration, so screens
 * created afterwards use the night or day resources.
 */
public final class ThemeHelper {

    /** UiModeManager.MODE_NIGHT_YES or MODE_NIGHT_NO once apply has run, -1 before. */
    public static int nightMode = -1;

    public final Context context;

    private ThemeHelper(Context context) {
        this.context = context;
    }

    public static ThemeHelper from(Context context) {
        // Falls back to the given context when getApplicationContext returns null, so the helper
        // always holds a context.
        Context app = context.getApplicationContext();
        return new ThemeHelper(app != null ? app : context);
    }

    public static void apply(ThemeHelper helper, boolean dark) {
        nightMode = dark ? UiModeManager.MODE_NIGHT_YES : UiModeManager.MODE_NIGHT_NO;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            UiModeManager uiModeManager = (UiModeManager) helper.context.getSystemService(Context.UI_MODE_SERVICE);
            if (uiModeManager != null) {
                uiModeManager.setApplicationNightMode(nightMode);
            }
        }
        Resources resources = helper.context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        // Only the night bits are cleared and set, so the other uiMode bits stay as they were; a
        // copy of the configuration is edited and then pushed with updateConfiguration.
        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK)
                | (dark ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
