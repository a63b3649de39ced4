/*
 * Checks that LineReader splits UTF-8 text on \n and \r\n, returns empty lines, and throws
 * EOFException instead of returning a final line that has no terminator, even when the stream
 * hands over at most three bytes per read.
 */
package io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LineReaderTest {

    @Test
    public void linesAcrossRefillsWithoutTerminatorsThenEof() throws IOException {
        byte[] text = "ab\r\ncd\n\nnaïve café\r\nlast".getBytes(StandardCharsets.UTF_8);
        // Three bytes a read, so lines and the \r\n pair are split across refills.
        LineReader reader = new LineReader(new ByteArrayInputStream(text) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                // Capping every read at 3 bytes also splits the two-byte UTF-8 letters ï and é
                // across refills.
                return super.read(b, off, Math.min(len, 3));
            }
        }, Charsets.UTF_8);

        assertEquals("ab", reader.readLine());
        assertEquals("cd", reader.readLine());
        assertEquals("", reader.readLine());
        assertEquals("naïve café", reader.readLine());
        assertThrows(EOFException.class, reader::readLine);
        reader.close();
    }
}
