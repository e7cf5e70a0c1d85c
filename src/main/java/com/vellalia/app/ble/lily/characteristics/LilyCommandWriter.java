/*
 * Wraps a brush program's encoded bytes in a WriteQueueEntry for one characteristic. The
 * constructor sets that characteristic to the default write type, which expects a response, unlike
 * the no-response control characteristics in this package.
 */
package com.vellalia.app.ble.lily.characteristics;

import android.bluetooth.BluetoothGattCharacteristic;

import com.vellalia.app.ble.VellaliaBluetoothGatt.WriteQueueEntry;
import com.vellalia.app.ble.frame.BrushProgram;
import com.google.common.primitives.Bytes;

import java.util.List;

public class LilyCommandWriter {

  public static boolean loggingEnabled = false;
  private BluetoothGattCharacteristic characteristic;

  public LilyCommandWriter(BluetoothGattCharacteristic characteristic) {
    this.characteristic = characteristic;
    this.characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
  }

  /**
   * The byte list from encodeProgramWithChecksum is copied, in order, into a primitive array for
   * the entry.
   */
  public WriteQueueEntry toRequest(BrushProgram program) {
    List<Byte> data = program.encodeProgramWithChecksum();
    return new WriteQueueEntry(Bytes.toArray(data), characteristic);
  }
}
