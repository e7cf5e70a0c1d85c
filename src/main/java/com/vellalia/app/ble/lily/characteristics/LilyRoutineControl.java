/*
 * Builds four-byte routine-list commands for a characteristic set to write-without-response.
 * requestList sends the refresh code through buildCommand, with the other bytes left at zero.
 * deleteEntry builds its own frame carrying the delete code and a routine index. Both return a
 * WriteQueueEntry that pairs the bytes with the characteristic.
 */
package com.vellalia.app.ble.lily.characteristics;

import android.bluetooth.BluetoothGattCharacteristic;

import com.vellalia.app.ble.VellaliaBluetoothGatt.WriteQueueEntry;
import com.vellalia.app.util.binary.ByteValue;

import java.util.Arrays;

public class LilyRoutineControl {

  private BluetoothGattCharacteristic characteristic;

  public LilyRoutineControl(BluetoothGattCharacteristic characteristic) {
    this.characteristic = characteristic;
    this.characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
  }

  /**
   * Only byte 0 is set, so requestList sends 0x51 0x00 0x00 0x00.
   */
  private WriteQueueEntry buildCommand(LilyRoutineCommand command) {
    byte[] request = new byte[0x04];
    Arrays.fill(request, (byte)0);
    request[0] = command.rawValue().getValue();
    return new WriteQueueEntry(request, characteristic);
  }

  public WriteQueueEntry requestList() {
    return buildCommand(LilyRoutineCommand.refreshList);
  }

  /**
   * The frame layout is code, zero, index, zero, so deleting index 3 sends 0x53 0x00 0x03 0x00.
   */
  public WriteQueueEntry deleteEntry(ByteValue index) {
    byte[] request = new byte[0x04];
    Arrays.fill(request, (byte)0);
    request[0] = LilyRoutineCommand.deleteIndex.rawValue().getValue();
    request[1] = 0x00;
    request[2] = index.getValue();
    return new WriteQueueEntry(request, characteristic);
  }

  public enum LilyRoutineCommand {
    refreshList(0x51),
    readIndex(0x52),
    deleteIndex(0x53),
    deleteAll(0x54),
    routineCommandInvalid(0xFF);

    private final ByteValue rawValue;

    LilyRoutineCommand(int rawValue) {
      this.rawValue = new ByteValue(rawValue);
    }

    public ByteValue rawValue() { return rawValue; }
  }
}
