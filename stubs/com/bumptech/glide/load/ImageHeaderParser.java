// Stand-in for com.bumptech.glide.load.ImageHeaderParser.
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public interface ImageHeaderParser {
    ImageType getType(ByteBuffer buffer) throws IOException;

    /** -1 when unknown. */
    int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException;

    ImageType getType(InputStream is) throws IOException;

    /**
     * Only PNG and UNKNOWN here; the library also lists JPEG, GIF and WEBP.
     */
    enum ImageType {
        PNG,
        UNKNOWN
    }
}
