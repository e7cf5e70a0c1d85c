/*
 * Static, stateless helpers for byte arrays: slicing a range, writing 32- and 16-bit integers at
 * an offset in a set byte order, and decoding bytes by charset name.
 */
package com.vellalia.app.util.binary;

import java.io.UnsupportedEncodingException;

public class ByteUtils {

  /**
   * Returns the bytes from index from up to but excluding to, so from=2, to=5 copies source[2..4];
   * a reversed range yields an empty array instead of failing.
   */
  public static byte[] copyRange(final byte[] source, int from, int to) {
    int length = to - from;
    if (length < 0) return new byte[0];
    byte[] result = new byte[length];
    System.arraycopy(source, from, result, 0, length);

    return result;
  }

  /**
   * Writes the least significant byte first, so 0x12345678 becomes 78 56 34 12 at outputFrom
   * through outputFrom+3.
   */
  public static void writeIntLittleEndian(byte[] output, int value, int outputFrom) {
    output[outputFrom] = (byte)(value & 0x000000FF);
    output[outputFrom+1] = (byte)((value>>8) & 0x000000FF);
    output[outputFrom+2] = (byte)((value>>16) & 0x000000FF);
    output[outputFrom+3] = (byte)((value>>24) & 0x000000FF);
  }
  /**
   * Writes the most significant byte first, so 0x12345678 becomes 12 34 56 78.
   */
  public static void writeIntBigEndian(byte[] output, int value, int outputFrom) {
    output[outputFrom] = (byte)((value>>24) & 0x000000FF);
    output[outputFrom+1] = (byte)((value>>16) & 0x000000FF);
    output[outputFrom+2] = (byte)((value>>8) & 0x000000FF);
    output[outputFrom+3] = (byte)(value & 0x000000FF);
  }

  public static void writeShortLittleEndian(byte[] output, short value, int outputFrom) {
    output[outputFrom] = (byte)(value & 0x00FF);
    output[outputFrom+1] = (byte)((value>>8) & 0x00FF);
  }

  public static String decodeString(byte[] bytes, String charsetName) {
    try {
      return new String(bytes, charsetName);
    } catch (UnsupportedEncodingException e) {
      // The checked encoding exception is rethrown unchecked, so callers need no try block.
      throw new IllegalArgumentException(charsetName + " is not a known encoding name.", e);
    }
  }
}
