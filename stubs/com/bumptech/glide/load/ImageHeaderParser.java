// Stand-in for com.bumptech.glide.load.ImageHeaderParser (members under the minified names d_2 calls).
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import pool.ByteArrayPool;

public interface ImageHeaderParser {
    /** getType(ByteBuffer). */
    ImageType a(ByteBuffer buffer) throws IOException;

    /** getOrientation(InputStream, ArrayPool); -1 when unknown. */
    int b(InputStream is, ByteArrayPool byteArrayPool) throws IOException;

    /** getType(InputStream). */
    ImageType c(InputStream is) throws IOException;

    enum ImageType {
        PNG,
        UNKNOWN
    }
}
