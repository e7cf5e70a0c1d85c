/*
 * Decodes one fault-log record: a little-endian four-byte timestamp at offset 0, a fault type
 * looked up from byte 4, and a detail byte at offset 8.
 */
package com.vellalia.app.ble.lily.characteristics;

import com.vellalia.app.ble.lily.data.type.LilyFaultType;
import com.vellalia.app.util.binary.ByteValue;
import com.vellalia.app.util.binary.IntValue;
import com.vellalia.app.util.binary.ShortValue;

import java.nio.ByteOrder;

public class LilyFaultLogEntry {

  public IntValue timestamp;
  public LilyFaultType faultType;
  public ByteValue faultDetail;

  /**
   * data needs at least nine bytes because byte 8 is read last. Shorter input throws after
   * timestamp and faultType have already been replaced.
   */
  public void parse(byte[] data) {
    timestamp = new IntValue(data, 0x00, ByteOrder.LITTLE_ENDIAN);
    faultType = LilyFaultType.forValue(data[0x04]);
    new ByteValue(data[0x05]);  // parsed but not stored
    new ShortValue(data, 0x06, ByteOrder.LITTLE_ENDIAN); // parsed but not stored
    faultDetail = new ByteValue(data[0x08]);
  }
}
