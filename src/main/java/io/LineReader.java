package io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Read lines from an InputStream. Supports only UTF-8 charset.
 */
public class LineReader implements Closeable {
    public int pos;
    public int end;
    public final InputStream inputStream;
    public final Charset charset;
    public byte[] buffer;

    public LineReader(InputStream inputStream, Charset charset) {
        if (charset == null) throw new NullPointerException();
        if (!charset.equals(Charsets.UTF_8)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.inputStream = inputStream;
        this.charset = charset;
        this.buffer = new byte[8192];
    }


    /**
     * Always refills from index 0. A read of a non-empty array returns at least one byte or -1, so
     * the stream's end shows up as EOFException and a refill never leaves the buffer empty.
     */
    public final void fillBuffer() throws IOException {
        int result = inputStream.read(buffer, 0, buffer.length);
        if (result == -1) throw new EOFException();
        pos = 0;
        end = result;
    }

    /**
     * Closes this stream and releases any system resources associated
     * with it. If the stream is already closed then invoking this
     * method has no effect.
     */
    @Override
    public void close() throws IOException {
        // Locks the same object as readLine, so a close never lands mid-read. A null buffer marks
        // the reader as closed, which makes a second close a no-op.
        synchronized (inputStream) {
            if (buffer != null) {
                buffer = null;
                inputStream.close();
            }
        }
    }

    /**
     * Reads the next line of text from the underlying {@code InputStream}.
     *
     * @return the next line of text from the underlying {@code InputStream}
     * @throws EOFException if the end of the stream has been reached
     */
    public String readLine() throws IOException {
        synchronized (inputStream) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            // Read more on exhausted buffer
            if (pos >= end) {
                fillBuffer();
            }
            // Expect the common case in which there is a \n in the chunk we read from the InputStream.
            for (int i = pos; i != end; ++i) {
                if (buffer[i] == '\n') {
                    // Drops a \r just before the \n, so "ab\r\n" yields "ab". The i != pos check
                    // stops buffer[i - 1] from reaching back past the start of this line.
                    int lineEnd = (i != pos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }
            // \n is missing from the initial line chunk... use a fancy ByteArrayOutputStream to accumulate the bytes.
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override
                public String toString() {
                    // Strips a trailing \r here, because in a \r\n split across two chunks the \r
                    // lands at the end of the accumulated bytes.
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            while (true) {
                out.write(buffer, pos, end - pos);
                // If fillBuffer throws at the end of the stream, end stays -1. The next readLine
                // then refills instead of rereading old bytes, and the partial line gathered so
                // far is lost.
                this.end = -1;
                fillBuffer();
                for (int i = pos; i != end; ++i) {
                    if (buffer[i] == '\n') {
                        // Skips the write when \n is the first byte of the new chunk.
                        if (i != pos) out.write(buffer, pos, i - pos);
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }

        }
    }


}
