/*
 * Reads and writes string values in one private preferences file, opened by name on every call.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the "com.tellerex.prm.transportProvider" preferences file.
 */
public class PreferenceUtils {

    public static final String FILE = "com.tellerex.prm.transportProvider";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk asynchronously, and the new value is visible at once to later reads
        // through prefs.
        prefs(context).edit().putString(key, value).apply();
    }
}
