/*
 * Builds one-byte fault-log commands for a characteristic set to write-without-response.
 * requestLatest and requestPrevious each pick a code from LilyFaultLogCommand, and buildCommand
 * wraps that single byte with the characteristic in a WriteQueueEntry.
 */
package com.vellalia.app.ble.lily.characteristics;

import android.bluetooth.BluetoothGattCharacteristic;

import com.vellalia.app.ble.VellaliaBluetoothGatt.WriteQueueEntry;
import com.vellalia.app.util.binary.ByteValue;

import java.util.Arrays;

public class LilyFaultLogControl {

  private BluetoothGattCharacteristic characteristic;

  public LilyFaultLogControl(BluetoothGattCharacteristic characteristic) {
    this.characteristic = characteristic;
    this.characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
  }

  /**
   * The request is exactly one byte, the command code, so requestLatest sends 0x41 and
   * requestPrevious sends 0x42.
   */
  private WriteQueueEntry buildCommand(LilyFaultLogCommand command) {
    byte[] request = new byte[0x01];
    Arrays.fill(request, (byte)0);
    request[0] = command.rawValue().getValue();
    return new WriteQueueEntry(request, characteristic);
  }

  public WriteQueueEntry requestPrevious() {
    return buildCommand(LilyFaultLogCommand.getPrevious);
  }

  public WriteQueueEntry requestLatest() {
    return buildCommand(LilyFaultLogCommand.getLatest);
  }

  public enum LilyFaultLogCommand {
    getLatest(0x41),
    getPrevious(0x42),
    reset(0x43),
    invalidFaultLogCommand(0xFF);

    private final ByteValue rawValue;

    LilyFaultLogCommand(int rawValue) {
      this.rawValue = new ByteValue(rawValue);
    }

    public ByteValue rawValue() { return rawValue; }
  }
}
