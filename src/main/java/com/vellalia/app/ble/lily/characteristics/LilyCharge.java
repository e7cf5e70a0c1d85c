package com.vellalia.app.ble.lily.characteristics;

import android.bluetooth.BluetoothGattCharacteristic;

import com.vellalia.app.util.binary.IntValue;
import com.vellalia.app.util.binary.ShortValue;

/**
 * Charge notification: byte 0 is the charger state, byte 1 the battery level in percent.
 */
public class LilyCharge {

  public ShortValue state = new ShortValue(0xFF);
  public IntValue level = new IntValue(-1);

  public LilyCharge(BluetoothGattCharacteristic characteristic) {
  }

  public void parse(byte[] data) {
    state = new ShortValue(data[0x00] & 0xFF);
    level = new IntValue(data[0x01] & 0xFF);
  }
}
