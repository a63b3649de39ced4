/*
 * Checks several rules of Options. get falls back to an option's default only when no value is
 * stored, and putAll copies the other object's values. updateDiskCacheKey hands each stored key
 * and value to that option's KeyUpdater in the order they were stored. equals and hashCode follow
 * the stored values.
 */
package app.cache.key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    @Test
    public void getPutAllDigestAndEquality() throws Exception {
        List<String> fed = new ArrayList<>();
        // Records "key=value" instead of updating the digest, so the list fed shows which options
        // reached updateDiskCacheKey and in what order.
        Option.KeyUpdater<Object> record = (keyBytes, value, md) -> fed.add(new String(keyBytes, StandardCharsets.UTF_8) + "=" + value);
        Option<Object> size = new Option<>("size", "small", record);
        Option<Object> mode = new Option<>("mode", null, record);
        Option<String> plain = Option.of("plain", "x");

        Options options = new Options();
        assertEquals("small", options.get(size));
        options.values.put(size, null);
        assertNull("a stored null is not replaced by the default", options.get(size));
        assertEquals("x", options.get(plain));

        Options other = new Options();
        other.values.put(mode, 2);
        options.putAll(other);
        assertEquals(2, options.get(mode));

        options.updateDiskCacheKey(MessageDigest.getInstance("SHA-256"));
        // size comes first because it was stored before mode, and its null value is still passed
        // on; plain was only read through get, never stored, so it is absent.
        assertEquals(List.of("size=null", "mode=2"), fed);

        Options same = new Options();
        same.values.put(mode, 2);
        same.values.put(size, null);
        assertEquals(options, same);
        assertEquals(options.hashCode(), same.hashCode());
        same.values.put(mode, 3);
        assertNotEquals(options, same);
        assertNotEquals(options.hashCode(), same.hashCode());
    }
}
