/*
 * Decodes one use-log record of at least eight bytes. Brush type and cleanse mode come from bytes
 * 0 and 1, and session and total seconds are little-endian shorts at offsets 2 and 4. Cleanse type
 * and brush event type come from bytes 6 and 7.
 */
package com.vellalia.app.ble.lily.characteristics;

import com.vellalia.app.ble.lily.data.type.LilyBrushEventType;
import com.vellalia.app.ble.lily.data.type.LilyBrushType;
import com.vellalia.app.ble.lily.data.type.LilyCleanseMode;
import com.vellalia.app.ble.lily.data.type.LilyCleanseType;
import com.vellalia.app.util.binary.ShortValue;

import java.nio.ByteOrder;

public class LilyUseLogEntry {

  public LilyBrushType brushType;
  public LilyCleanseMode cleanseMode;
  public ShortValue sessionSeconds;
  public ShortValue totalSeconds;
  public LilyCleanseType cleanseType;
  public LilyBrushEventType brushEventType;

  public void parse(byte[] data) {
    brushType = LilyBrushType.forValue(data[0x00]);
    cleanseMode = LilyCleanseMode.forValue(data[0x01]);
    sessionSeconds = new ShortValue(data, 0x02, ByteOrder.LITTLE_ENDIAN);
    totalSeconds = new ShortValue(data, 0x04, ByteOrder.LITTLE_ENDIAN);
    cleanseType = LilyCleanseType.forValue(data[0x06]);
    brushEventType = LilyBrushEventType.forValue(data[0x07]);
  }
}
