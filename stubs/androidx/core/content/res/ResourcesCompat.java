// Stand-in for androidx.core.content.res.ResourcesCompat: only its temporary TypedValue (private in the library, public here).
package androidx.core.content.res;

import android.util.TypedValue;

public final class ResourcesCompat {
    public static final ThreadLocal<TypedValue> sTempTypedValue = new ThreadLocal<>();
}
