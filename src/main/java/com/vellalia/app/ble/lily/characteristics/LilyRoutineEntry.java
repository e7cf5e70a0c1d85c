/*
 * Decodes one stored routine record from fixed offsets: a four-byte little-endian timestamp, brush
 * type and cleanse mode bytes, and two little-endian two-byte durations. After those come the
 * cleanse type, status flags and warning flags bytes. The offset constants define the layout that
 * parse walks in order.
 */
package com.vellalia.app.ble.lily.characteristics;

import com.vellalia.app.ble.lily.data.type.LilyBrushType;
import com.vellalia.app.ble.lily.data.type.LilyCleanseMode;
import com.vellalia.app.ble.lily.data.type.LilyCleanseType;
import com.vellalia.app.util.binary.ByteValue;
import com.vellalia.app.util.binary.IntValue;
import com.vellalia.app.util.binary.ShortValue;

import java.nio.ByteOrder;

public class LilyRoutineEntry {

  /**
   * The last field sits at offset 12, so a record must be at least 13 bytes long.
   */
  private static final int TIMESTAMP_INDEX = 0;
  private static final int BRUSH_TYPE_INDEX = 4;
  private static final int CLEANSE_TYPE_INDEX = 5;
  private static final int SESSION_DURATION_INDEX = 6;
  private static final int TOTAL_DURATION_INDEX = 8;
  private static final int CLEANSE_RANGE_INDEX = 10;
  private static final int STATUS_FLAGS_INDEX = 11;
  private static final int WARNING_FLAGS_INDEX = 12;

  public IntValue timestamp;
  public LilyBrushType brushType;
  public LilyCleanseMode cleanseMode;
  public ShortValue sessionSeconds;
  public ShortValue totalSeconds;
  public LilyCleanseType cleanseType;
  public ByteValue statusFlags;
  public ByteValue warningFlags;

  /**
   * Durations are little-endian, so bytes 0x2C 0x01 at offsets 6 and 7 give 300 session seconds.
   * Fields are assigned one at a time, so a short array throws after earlier fields have already
   * been overwritten.
   */
  public void parse(byte[] data) {
    timestamp = new IntValue(data, TIMESTAMP_INDEX, ByteOrder.LITTLE_ENDIAN);
    brushType = LilyBrushType.forValue(data[BRUSH_TYPE_INDEX]);
    cleanseMode = LilyCleanseMode.forValue(data[CLEANSE_TYPE_INDEX]);
    sessionSeconds = new ShortValue(data, SESSION_DURATION_INDEX, ByteOrder.LITTLE_ENDIAN);
    totalSeconds = new ShortValue(data, TOTAL_DURATION_INDEX, ByteOrder.LITTLE_ENDIAN);
    cleanseType = LilyCleanseType.forValue(data[CLEANSE_RANGE_INDEX]);
    statusFlags = new ByteValue(data[STATUS_FLAGS_INDEX]);
    warningFlags = new ByteValue(data[WARNING_FLAGS_INDEX]);
  }
}
