/*
 * Holds one 16-bit value, built from a number or two bytes in either order, and converts back to a
 * two-byte list, four-digit hex or an unsigned int. Equality and hash use the signed short.
 */
package com.vellalia.app.util.binary;

import com.google.common.primitives.Bytes;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public class ShortValue extends HexFormattedValue {

  private short value;


  /**
   * Narrows the int, keeping its low 16 bits, so 65535 is stored as -1.
   */
  public ShortValue(int unsignedValue) {
    this.value = (short)unsignedValue;
  }

  public ShortValue() {
  }

  public ShortValue(short value) {
    this.value = value;
  }

  public ShortValue(byte[] array, int offset, ByteOrder order) {
    if (order == ByteOrder.LITTLE_ENDIAN)
      value = ByteBuffer.wrap(new byte[]{array[offset + 1], array[offset]}).getShort();
    else
      value = ByteBuffer.wrap(new byte[]{array[offset], array[offset + 1]}).getShort();
  }

  /**
   * Writes the value in the requested order and returns Guava's list view of the two bytes; 0x1234
   * in little-endian gives [0x34, 0x12].
   */
  public List<Byte> toBytes(ByteOrder order) {

    ByteBuffer byteBuffer = ByteBuffer.allocate(2)
            .order(order)
            .putShort(value);

    return Bytes.asList(byteBuffer.array());
  }

  @Override
  public String formatHex() {
    // A negative short sign-extends to eight hex digits, e.g. -1 gives "ffffffff", so only the
    // last four, "ffff", are kept.
    String hexString = Integer.toHexString(this.value);

    int paddingCount = 4 - hexString.length();

    if (paddingCount > 0) {
      for (int paddingIndex = paddingCount; paddingIndex > 0; paddingIndex--)
        hexString = "0" + hexString;
    } else if (paddingCount < 0) {
      hexString = hexString.substring(hexString.length() - 4, hexString.length());
    }
    return "0x" + hexString;
  }

  /**
   * Get the unsigned value of this ShortValue
   *
   * @return the value interpreted as unsigned short
   */
  public int getUnsignedValue() {
    int intValue = (int)value;
    int returnValue;
    // Masking drops the sign extension: -1 becomes 65535, while non-negative values pass through
    // unchanged.
    if (intValue < 0)
      returnValue = ((int)value & 0x0000FFFF);
    else
      returnValue = intValue;
    return returnValue;
  }

  public short getValue() {
    return value;
  }

  public boolean isValueEqual(ShortValue another) {

    if (this.getValue() == another.getValue())
      return true;
    else
      return false;
  }

  @Override
  public boolean equals(Object another) {

    if (another == null || another.getClass() != ShortValue.class)
      return false;

    return isValueEqual((ShortValue) another);
  }

  @Override
  public int hashCode() {
    return (int) getValue();
  }
}
