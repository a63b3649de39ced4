// Stand-in for Glide's ByteBufferUtil (package buffer in this build).
package buffer;

import java.nio.ByteBuffer;

public final class ByteBufferUtils {
    /** rewind: position back to 0. */
    public static ByteBuffer reset(ByteBuffer buffer) {
        buffer.position(0);
        return buffer;
    }
}
