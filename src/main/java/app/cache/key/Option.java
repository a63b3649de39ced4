package app.cache.key;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Objects;

/**
 * Named option with a default value and an updater that writes it into a cache key digest.
 * Equality and hash use the key only, so options with the same key but different defaults or
 * updaters are equal.
 */
public final class Option<T> {

    public final String key;
    public final T value;
    public final KeyUpdater<T> updater;
    /**
     * Filled lazily by Options. Concurrent fills compute the same bytes from the same key.
     */
    public volatile byte[] keyBytes;

    /**
     * The key must be non-empty and the updater non-null. The value may be null and serves as the
     * default.
     */
    public Option(String key, T label, KeyUpdater<T> updater) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = label;
        Objects.requireNonNull(updater, "Argument must not be null");
        this.updater = updater;
    }


    /**
     * Creates a new {@link Option} for the given key, with a {@code null} value and an empty {@link KeyUpdater}.
     *
     */
    public static <T> Option<T> ofKey(String key) {
        return new Option<>(key, null, Option.<T>empty());
    }

    public static <T> Option<T> of(String key, T value) {
        return new Option<>(key, value, Option.<T>empty());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{"
                + "key='" + key + '\''
                + '}';
    }

    /**
     * Shared no-op updater: options built by ofKey or of contribute nothing to the digest.
     */
    public static final KeyUpdater<Object> EMPTY_UPDATER = new KeyUpdater<Object>() {
        @Override
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
            // DO NOTHING.
        }
    };


    public interface KeyUpdater<T> {
        /**
         * Updates the given {@link MessageDigest} with bytes unique to this {@link Option}
         * {@code label} and the given {@code keyBytes} array.
         *
         * @param messageDigest The {@link MessageDigest} to be updated.
         * @param keyBytes      A pre calculated cached copy of {@link Option#key}
         *                      converted to bytes via {@link String#getBytes(java.nio.charset.Charset)}.
         * @param value         The value to apply the key to.
         */
        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }

    /**
     * The cast cannot fail in use, because this updater never reads its arguments.
     */
    @SuppressWarnings("unchecked")
    private static <T> Option.KeyUpdater<T> empty() {
        return (Option.KeyUpdater<T>) EMPTY_UPDATER;
    }
}
