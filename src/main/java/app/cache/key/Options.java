/*
 * Holds a set of option-to-value pairs and feeds them into a disk cache key digest. Each stored
 * option's key bytes and value go through that option's updater, in map order. get falls back to
 * the option's own default value when the option was never put, and putAll merges another set,
 * whose values replace those of options already present. Equality and hashing rest only on the map
 * contents.
 */
package app.cache.key;

import java.security.MessageDigest;

import androidx.collection.SimpleArrayMap;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options implements CacheKey {
    /**
     * Keyed by Option, whose equality uses only its key string, so two Option instances with the
     * same key share one entry.
     */
    public final SimpleArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

    @Override
    public void updateDiskCacheKey(MessageDigest digestBytes) {
        // Entries are visited by index in the map's storage order, so the digest depends on that
        // order as well as on the pairs themselves.
        for (int i = 0; i < values.size(); i++) {
            Option<?> key = values.keyAt(i);
            Object value = values.valueAt(i);
            updateDiskCacheKey(key, value, digestBytes);
        }
    }

    public <T> T get(Option<T> option) {
        // Checking for the key first lets a value explicitly stored as null come back as null
        // instead of falling back to the option's default.
        if (values.indexOfKey(option) >= 0) {
            return (T) values.getOrDefault(option, null);
        }
        return option.value;
    }

    public void putAll(Options other) {
        values.putAll(other.values);
    }

    // the key bytes are computed once and cached on the option
    private static <T> void updateDiskCacheKey(
            Option<T> option,
            Object value,
            MessageDigest messageDigest) {
        if (option.keyBytes == null) {
            option.keyBytes = option.key.getBytes(CacheKey.CHARSET);
        }
        option.updater.update(
                option.keyBytes, (T) value, messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{"
                + "values=" + values
                + '}';
    }
}
