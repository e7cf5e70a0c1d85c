/*
 * Base class whose toString returns the subclass's formatHex rendering.
 */
package com.vellalia.app.util.binary;

public abstract class HexFormattedValue {

  @Override
  public String toString() {
    return formatHex();
  }

  public abstract String formatHex();
}
