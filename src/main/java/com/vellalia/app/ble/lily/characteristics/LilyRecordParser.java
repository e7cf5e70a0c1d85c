/*
 * Splits a received value into consecutive two-byte records and builds one BrushModeEntry for each
 * record. The constructor also sets the held characteristic to write-without-response.
 */
package com.vellalia.app.ble.lily.characteristics;

import android.bluetooth.BluetoothGattCharacteristic;

import com.vellalia.app.ble.frame.BrushModeEntry;
import com.vellalia.app.util.binary.ByteUtils;

import java.util.ArrayList;
import java.util.List;

public class LilyRecordParser {

  private BluetoothGattCharacteristic characteristic;

  public LilyRecordParser(BluetoothGattCharacteristic characteristic) {
    this.characteristic = characteristic;
    this.characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
  }

  // Each record is two bytes long.
  public List<BrushModeEntry> parseRecords(byte[] data) {
    // Integer division drops a trailing odd byte. Five bytes give two records, from bytes 0-1 and
    // 2-3, and byte 4 is ignored. An empty array gives an empty list.
    int recordCount = data.length / 2;
    List<BrushModeEntry> recordList = new ArrayList<>();
    int rangeLower = 0;
    int rangeUpper = 0;
    for (int idx = 0; idx < recordCount; ++idx) {
      // Each pass slides the window forward by two, so pass idx covers offsets 2*idx up to
      // 2*idx+2.
      rangeLower = rangeUpper;
      rangeUpper = rangeLower + 2;
      byte[] record = ByteUtils.copyRange(data, rangeLower, rangeUpper);
      recordList.add(new BrushModeEntry(record));
    }
    return recordList;
  }
}
