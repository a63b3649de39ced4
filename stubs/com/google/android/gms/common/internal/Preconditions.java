// Stand-in for play-services Preconditions: checkNotNull.
package com.google.android.gms.common.internal;

public final class Preconditions {
    public static <T> T checkNotNull(T obj, Object msg) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(msg));
        }
        return obj;
    }
}
