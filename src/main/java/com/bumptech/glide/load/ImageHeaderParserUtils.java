/*
 * Asks a list of image header parsers, in order, for an image's orientation or type, and returns
 * the first definite answer. The stream variants mark the stream once and reset it after every
 * parser, so each parser reads the header from the same start. The buffer variant rewinds the
 * buffer instead. An empty parser list gives the same result as no match.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class ImageHeaderParserUtils {
  /**
   * Returns the orientation from the first parser that reports one other than -1, or -1 for a null
   * stream or when no parser does. A stream without mark support is wrapped so every parser starts
   * from the same marked position.
   */
  public static int getOrientation(
      List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool)
      throws IOException {
    if (is == null) {
      return -1;
    }
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }
    // Allow headers of up to 5MB to be read before the stream is reset.
    is.mark(5 * 1024 * 1024);
    int result = -1;
    // The size is read once; the list is not expected to change while it is walked.
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      try {
        // The parser may read ahead up to the mark limit; reading past it would make the reset
        // below fail with IOException.
        int orientation = parser.getOrientation(is, byteArrayPool);
        if (orientation != -1) {
          // An orientation other than -1 stops the loop, but the finally block still resets the
          // stream before the method returns.
          result = orientation;
          break;
        }
      } finally {
        // Runs after every parser, including the one that breaks out or throws, so the stream is
        // left at the mark for the next parser and for the caller.
        is.reset();
      }
    }
    return result;
  }

  /**
   * Same scheme as the orientation lookup: the first type other than UNKNOWN wins, and UNKNOWN is
   * returned for a null stream or when no parser matches.
   */
  public static ImageHeaderParser.ImageType getType(
      List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool)
      throws IOException {
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }
    // Allow headers of up to 5MB to be read before the stream is reset.
    is.mark(5 * 1024 * 1024);
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      try {
        // This parser call takes no array pool, unlike the orientation call.
        ImageHeaderParser.ImageType type = parser.getType(is);
        if (type != ImageHeaderParser.ImageType.UNKNOWN) {
          return type;
        }
      } finally {
        is.reset();
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  /**
   * Buffer variant. It needs no wrapping or mark because ByteBufferUtil.rewind runs after each
   * parser, including the one that returns.
   */
  public static ImageHeaderParser.ImageType getType(
      List<ImageHeaderParser> parsers, ByteBuffer buffer)
      throws IOException {
    if (buffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      try {
        // Each parser reads the buffer from its current position, which the rewind after the
        // previous parser has restored.
        ImageHeaderParser.ImageType type = parser.getType(buffer);
        if (type != ImageHeaderParser.ImageType.UNKNOWN) {
          return type;
        }
      } finally {
        ByteBufferUtil.rewind(buffer);
      }
    }

    return ImageHeaderParser.ImageType.UNKNOWN;
  }
}
