/*
 * Maps a route type number to a fixed display colour and to a localized type name. Unknown types
 * get grey and an empty name, so callers need no special case for them.
 */
package app.util;

import android.content.Context;

import com.tellerex.prm.R;

/**
 * Colours and names of the route types: 0 bus, 1 trolleybus, 2 tram, 3 minibus.
 */
public class ColorUtils {

    /**
     * The colours are ARGB ints with full alpha, ready for views and map markers.
     */
    public static int getTypeColor(int type) {
        switch (type) {
            case 0:
                return 0xFF1E88E5;
            case 1:
                return 0xFF43A047;
            case 2:
                return 0xFFE53935;
            case 3:
                return 0xFFFB8C00;
            default:
                return 0xFF757575;
        }
    }

    /**
     * "#rrggbb" in lower case, without alpha.
     */
    public static String toHexColor(int color) {
        // Masking drops the alpha byte: 0xFF1E88E5 becomes 0x1E88E5, which formats as "#1e88e5".
        return String.format("#%06x", color & 0xFFFFFF);
    }

    public static String getTypeName(Context context, int type) {
        switch (type) {
            case 0:
                return context.getString(R.string.type_bus);
            case 1:
                return context.getString(R.string.type_trolleybus);
            case 2:
                return context.getString(R.string.type_tram);
            case 3:
                return context.getString(R.string.type_minibus);
            default:
                // An empty name, not null, so callers can concatenate it directly.
                return "";
        }
    }
}
