// Stand-in for Glide's CachedHashCodeArrayMap (package util in this build): hashCode cached until the next change.
package util;

import collection.IndexedArrayMap;

public final class KeyedArrayMap<K, V> extends IndexedArrayMap<K, V> {
    public int hashCode;

    @Override
    public V put(K key, V value) {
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
