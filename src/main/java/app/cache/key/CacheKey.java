/*
 * Defines how a key object writes its identity into a MessageDigest, with UTF-8 fixed as both the
 * charset object and the charset name for encoding key strings.
 */
package app.cache.key;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Something that writes itself into a disk cache key digest. Key strings are encoded with CHARSET.
 */
public interface CacheKey {
    String STRING_CHARSET_NAME = "UTF-8";
    Charset CHARSET = StandardCharsets.UTF_8;

    void updateDiskCacheKey(MessageDigest messageDigest);
}
