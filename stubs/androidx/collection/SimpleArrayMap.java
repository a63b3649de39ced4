// Stand-in for androidx.collection.SimpleArrayMap: a map kept in insertion order, read by index.
package androidx.collection;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SimpleArrayMap<K, V> {
    private final List<K> keys = new ArrayList<>();
    private final List<V> vals = new ArrayList<>();

    public int size() {
        return keys.size();
    }

    /**
     * Index order here is insertion order; the library keeps its entries sorted by key hash, so
     * keyAt(i) can differ.
     */
    public K keyAt(int index) {
        return keys.get(index);
    }

    public V valueAt(int index) {
        return vals.get(index);
    }

    public int indexOfKey(Object key) {
        return keys.indexOf(key);
    }

    public V getOrDefault(Object key, V defaultValue) {
        int i = indexOfKey(key);
        return i >= 0 ? vals.get(i) : defaultValue;
    }

    /** Returns the previous value, or null. */
    public V put(K key, V value) {
        int i = indexOfKey(key);
        if (i >= 0) {
            return vals.set(i, value);
        }
        keys.add(key);
        vals.add(value);
        return null;
    }

    public void putAll(SimpleArrayMap<? extends K, ? extends V> other) {
        for (int i = 0; i < other.size(); i++) {
            put(other.keyAt(i), other.valueAt(i));
        }
    }

    /** Equal when both hold the same keys with equal values, in any order. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The library also counts a java.util.Map with the same entries as equal; this stub
        // accepts only another SimpleArrayMap.
        if (!(o instanceof SimpleArrayMap)) {
            return false;
        }
        SimpleArrayMap<?, ?> other = (SimpleArrayMap<?, ?>) o;
        if (size() != other.size()) {
            return false;
        }
        for (int i = 0; i < size(); i++) {
            int j = other.indexOfKey(keys.get(i));
            if (j < 0 || !Objects.equals(vals.get(i), other.valueAt(j))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        for (int i = 0; i < size(); i++) {
            result += Objects.hashCode(keys.get(i)) ^ Objects.hashCode(vals.get(i));
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < size(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(keys.get(i)).append('=').append(vals.get(i));
        }
        return sb.append('}').toString();
    }
}
