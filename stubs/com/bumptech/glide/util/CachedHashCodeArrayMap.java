// Stand-in for com.bumptech.glide.util.CachedHashCodeArrayMap: hashCode cached until the next change.
package com.bumptech.glide.util;

import androidx.collection.SimpleArrayMap;

public final class CachedHashCodeArrayMap<K, V> extends SimpleArrayMap<K, V> {
    public int hashCode;

    @Override
    public V put(K key, V value) {
        // Only put clears the cached hash here, while Glide also clears it on remove, clear and
        // putAll.
        hashCode = 0;
        return super.put(key, value);
    }

    @Override
    public int hashCode() {
        if (hashCode == 0) {
            hashCode = super.hashCode();
        }
        return hashCode;
    }
}
