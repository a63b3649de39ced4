// Stand-in for com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream: a buffered stream with mark support.
package com.bumptech.glide.load.resource.bitmap;

import java.io.BufferedInputStream;
import java.io.InputStream;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public class RecyclableBufferedInputStream extends BufferedInputStream {
    public RecyclableBufferedInputStream(InputStream in, ArrayPool byteArrayPool) {
        // The pool argument is ignored here, while Glide borrows the stream's buffer from it.
        super(in, 64 * 1024);
    }
}
