/*
 * Checks that ImageHeaderParserUtils asks the parsers in list order and returns the first answer
 * that is not UNKNOWN or -1. It also checks that every parser gets the stream or buffer from the
 * start of the header. SKIPPER consumes four bytes and knows nothing, while READER recognises PNG
 * only when it reads from the first byte. READER succeeding after SKIPPER therefore shows that the
 * position is reset between parsers.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

@RunWith(RobolectricTestRunner.class)
public class ImageHeaderParserUtilsTest {
    /**
     * The signature byte and three letters, then 6, which READER returns as the orientation.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 6};

    /** Reads the header and knows nothing. */
    private static final ImageHeaderParser SKIPPER = new ImageHeaderParser() {
        public ImageType getType(ByteBuffer buffer) { buffer.getInt(); return ImageType.UNKNOWN; }
        public int getOrientation(InputStream is, ArrayPool pool) throws IOException { is.skip(4); return -1; }
        public ImageType getType(InputStream is) throws IOException { is.skip(4); return ImageType.UNKNOWN; }
    };

    /** Knows the PNG signature when it reads it from the start; its orientation is the fifth byte. */
    private static final ImageHeaderParser READER = new ImageHeaderParser() {
        public ImageType getType(ByteBuffer buffer) { return buffer.get() == (byte) 0x89 ? ImageType.PNG : ImageType.UNKNOWN; }
        // Reads 0x89, skips the three letters, then reads the fifth byte, 6; any other first byte
        // gives -1.
        public int getOrientation(InputStream is, ArrayPool pool) throws IOException { return is.read() == 0x89 && is.skip(3) == 3 ? is.read() : -1; }
        public ImageType getType(InputStream is) throws IOException { return is.read() == 0x89 ? ImageType.PNG : ImageType.UNKNOWN; }
    };

    /**
     * Only read is overridden, so InputStream's markSupported returns false. The utils must
     * therefore handle a stream that cannot be marked or reset.
     */
    private static InputStream withoutMark() {
        ByteArrayInputStream in = new ByteArrayInputStream(PNG);
        return new InputStream() {
            @Override
            public int read() {
                return in.read();
            }
        };
    }

    @Test
    public void firstParserThatKnowsWinsAndEachStartsFromTheHeader() throws IOException {
        List<ImageHeaderParser> parsers = List.of(SKIPPER, READER);
        assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers, withoutMark(), null));
        assertEquals(ImageType.PNG, ImageHeaderParserUtils.getType(parsers, withoutMark(), null));

        ByteArrayInputStream marked = new ByteArrayInputStream(PNG);
        assertEquals(ImageType.PNG, ImageHeaderParserUtils.getType(parsers, marked, null));
        // With a markable stream the utils reset the caller's stream, so its first byte can be
        // read again.
        assertEquals("the caller's stream is back at the header", 0x89, marked.read());

        ByteBuffer buffer = ByteBuffer.wrap(PNG);
        assertEquals(ImageType.PNG, ImageHeaderParserUtils.getType(parsers, buffer));
        // The buffer's position is back at 0 after the parsers have read from it.
        assertEquals(0, buffer.position());

        assertEquals(-1, ImageHeaderParserUtils.getOrientation(List.of(SKIPPER), withoutMark(), null));
        // buffer is still at position 0 here, and SKIPPER alone answers UNKNOWN.
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(List.of(SKIPPER), buffer));
        // A null stream yields -1 from the list of parsers.
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(parsers, null, null));
    }
}
