/*
 * Holds one 32-bit int, built directly or read from four bytes in a given byte order, and prints
 * as eight-digit hex.
 */
package com.vellalia.app.util.binary;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IntValue extends HexFormattedValue {

  private int value;

  public IntValue() {
  }

  public IntValue(int value) {
    this.value = value;
  }

  @Override
  public String formatHex() {
    // toHexString treats the int as unsigned, so it never exceeds eight digits and only left
    // padding is needed: 255 gives "0x000000ff".
    String hexString = Integer.toHexString(this.value);

    for (int paddingIndex = 8 - hexString.length(); paddingIndex > 0; paddingIndex--)
      hexString = "0" + hexString;

    return "0x" + hexString;
  }

  public int getValue() {
    return value;
  }

  public boolean isValueEqual(IntValue another) {

    if (this.getValue() == another.getValue())
      return true;
    else
      return false;
  }

  @Override
  public boolean equals(Object another) {

    if (another == null || another.getClass() != IntValue.class)
      return false;

    return isValueEqual((IntValue) another);
  }

  /**
   * ByteBuffer reads big-endian by default, so little-endian input is reversed first: bytes 78 56
   * 34 12 at offset give 0x12345678; offset+3 must lie inside the array.
   */
  public IntValue(byte[] array, int offset, ByteOrder order) {
    if (order == ByteOrder.LITTLE_ENDIAN)
      value = ByteBuffer.wrap(new byte[]{array[offset + 3],
              array[offset + 2],
              array[offset + 1],
              array[offset]}).getInt();
    else
      value = ByteBuffer.wrap(new byte[]{array[offset],
              array[offset + 1],
              array[offset + 2],
              array[offset + 3]}).getInt();
  }

  @Override
  public int hashCode() {
    return (int) getValue();
  }
}
