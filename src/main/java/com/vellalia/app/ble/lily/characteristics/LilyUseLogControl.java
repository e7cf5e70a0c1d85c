/*
 * Builds one-byte use-log commands for a characteristic set to write-without-response.
 * requestLatest and requestPrevious pick a code from LilyUseLogCommand, and buildCommand wraps
 * that byte with the characteristic in a WriteQueueEntry.
 */
package com.vellalia.app.ble.lily.characteristics;

import android.bluetooth.BluetoothGattCharacteristic;

import com.vellalia.app.ble.VellaliaBluetoothGatt.WriteQueueEntry;
import com.vellalia.app.util.binary.ByteValue;

import java.util.Arrays;

public class LilyUseLogControl {

  private BluetoothGattCharacteristic characteristic;

  public LilyUseLogControl(BluetoothGattCharacteristic characteristic) {
    this.characteristic = characteristic;
    this.characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
  }

  /**
   * The single byte is the command code, so requestLatest sends 0x31 and requestPrevious sends
   * 0x32.
   */
  private WriteQueueEntry buildCommand(LilyUseLogCommand command) {
    byte[] request = new byte[0x01];
    Arrays.fill(request, (byte)0);
    request[0] = command.rawValue().getValue();
    return new WriteQueueEntry(request, characteristic);
  }

  public WriteQueueEntry requestPrevious() {
    return buildCommand(LilyUseLogCommand.getPrevious);
  }

  public WriteQueueEntry requestLatest() {
    return buildCommand(LilyUseLogCommand.getLatest);
  }

  public enum LilyUseLogCommand {
    getLatest(0x31),
    getPrevious(0x32),
    reset(0x33),
    invalidUseLogCommand(0xFF);

    private final ByteValue rawValue;

    LilyUseLogCommand(int rawValue) {
      this.rawValue = new ByteValue(rawValue);
    }

    public ByteValue rawValue() { return rawValue; }
  }
}
