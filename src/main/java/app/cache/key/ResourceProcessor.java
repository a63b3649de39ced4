/*
 * Contract for writing one value of type T to a file under the given options.
 */
package app.cache.key;

import java.io.File;

/**
 * Writes data of type T to a file; false when it could not be written.
 */
public interface ResourceProcessor<T> {
    boolean encode(T data, File file, Options options);
}
