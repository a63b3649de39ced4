// Stand-in for kotlin.text.StringsKt (minified name q5.h_2); hands on to kotlin-stdlib.
package q5;

import kotlin.text.StringsKt;

public final class h_2 {
    /** isBlank; null counts as blank. */
    public static boolean n(CharSequence s) {
        return s == null || StringsKt.isBlank(s);
    }
}
