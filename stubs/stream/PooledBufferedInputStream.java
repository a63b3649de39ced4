// Stand-in for Glide's RecyclableBufferedInputStream (package stream in this build): a buffered stream with mark support.
package stream;

import java.io.BufferedInputStream;
import java.io.InputStream;

import pool.ByteArrayPool;

public class PooledBufferedInputStream extends BufferedInputStream {
    public PooledBufferedInputStream(InputStream in, ByteArrayPool byteArrayPool) {
        super(in, 64 * 1024);
    }
}
