// Stand-in for play-services Preconditions (minified name e_2): checkNotNull.
package com.google.android.gms.common.internal;

public final class e_2 {
    public static <T> T d(T obj, Object msg) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(msg));
        }
        return obj;
    }
}
