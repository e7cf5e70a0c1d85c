/*
 * Holds a major and a minor version byte. Both stay zero until parse reads them from the first two
 * bytes of a received value.
 */
package com.vellalia.app.ble.lily.characteristics;

import android.bluetooth.BluetoothGattCharacteristic;

import com.vellalia.app.util.binary.ByteValue;

public class LilyDeviceInfo {

  public ByteValue majorVersion = new ByteValue(0x00);
  public ByteValue minorVersion = new ByteValue(0x00);

  public LilyDeviceInfo(BluetoothGattCharacteristic characteristic) {
  }

  /**
   * data must hold at least two bytes, or the index access throws.
   */
  public void parse(byte[] data) {
    majorVersion = new ByteValue(data[0x00]);
    minorVersion = new ByteValue(data[0x01]);
  }
}
