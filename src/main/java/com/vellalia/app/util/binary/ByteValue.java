/*
 * Wraps one signed byte, renders it as two-digit hex through the inherited toString, and compares
 * by value.
 */
package com.vellalia.app.util.binary;

public class ByteValue extends HexFormattedValue {

  private byte value;

  public ByteValue() {
  }

  public ByteValue(int value) {
    this.value = (byte)value;
  }

  public ByteValue(byte value) {
    this.value = value;
  }

  @Override
  public String formatHex() {
    // Integer.toHexString sign-extends a negative byte, so (byte)0xF0 gives "fffffff0" and only
    // the last two digits "f0" are kept; 5 gives "5" and is padded to "05".
    String hexString = Integer.toHexString(this.value);

    int paddingCount = 2 - hexString.length();

    if (paddingCount > 0) {
      for (int paddingIndex = paddingCount; paddingIndex > 0; paddingIndex--)
        hexString = "0" + hexString;
    } else if (paddingCount < 0) {
      hexString = hexString.substring(hexString.length() - 2, hexString.length());
    }

    return "0x" + hexString;
  }

  /**
   * Returns the signed value widened to int, so 0xF0 reads as -16, not 240.
   */
  public int getIntValue() {
    return value;
  }

  public byte getValue() {
    return value;
  }

  public boolean isValueEqual(ByteValue another) {

    if (this.getValue() == another.getValue())
      return true;
    else
      return false;
  }

  @Override
  public boolean equals(Object another) {

    if (another == null || another.getClass() != ByteValue.class)
      return false;

    return isValueEqual((ByteValue) another);
  }

  @Override
  public int hashCode() {
    return (int) getValue();
  }
}
