/*
 * Builds four-byte brush-control commands for one GATT characteristic, which the constructor
 * switches to write-without-response. Each public request method picks a command code,
 * buildCommand places it in the first byte, and the result is returned as a WriteQueueEntry
 * pairing those bytes with the characteristic.
 */
package com.vellalia.app.ble.lily.characteristics;

import android.bluetooth.BluetoothGattCharacteristic;

import com.vellalia.app.ble.VellaliaBluetoothGatt.WriteQueueEntry;
import com.vellalia.app.util.binary.ByteValue;

import java.util.Arrays;

public class LilyBrushControl {

  private BluetoothGattCharacteristic characteristic;

  public LilyBrushControl(BluetoothGattCharacteristic characteristic) {
    this.characteristic = characteristic;
    this.characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
  }

  /**
   * Only byte 0 is set and bytes 1 to 3 stay zero, so refreshData produces 0x21 0x00 0x00 0x00.
   */
  private WriteQueueEntry buildCommand(LilyBrushCommand command) {
    byte[] request = new byte[0x04];
    Arrays.fill(request, (byte)0);
    request[0] = command.rawValue().getValue();
    return new WriteQueueEntry(request, characteristic);
  }

  public WriteQueueEntry requestRefresh() {
    return buildCommand(LilyBrushCommand.refreshData);
  }

  public enum LilyBrushCommand {
    refreshData(0x21),
    invalidBrushControl(0xFF);

    private final ByteValue rawValue;

    LilyBrushCommand(int rawValue) {
      this.rawValue = new ByteValue(rawValue);
    }

    public ByteValue rawValue() { return rawValue; }
  }
}
