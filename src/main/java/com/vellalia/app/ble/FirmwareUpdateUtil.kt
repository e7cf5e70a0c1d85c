/*
 * The companion holds one shared Tracer and the last adapter state passed to setBluetoothState,
 * and logConnectionState prints that state beside every GATT connection change. isUpdateAvailable
 * looks up the latest firmware entry for the device name through findDeviceFirmwareVersion. It
 * then asks whether that entry's version name is newer than the device's. The no-argument form
 * takes the device from BluetoothManager.connectedDevice.
 */
package com.vellalia.app.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import com.vellalia.app.api.firmware.model.DeviceFirmwareVersion
import com.vellalia.app.base.App
import com.vellalia.app.util.extension.isNewerVersionNameThan
import com.vellalia.app.util.extension.toHexString
import timber.log.Timber

/**
 * Matches the connected device with the latest firmware fetched at start-up, and traces the GATT
 * traffic and the adapter state that a firmware update goes through.
 */
class FirmwareUpdateUtil {

    class Tracer {
        fun logCharacteristic(characteristic: BluetoothGattCharacteristic, status: Int) {
            Timber.d("[firmware] characteristic %s status %d value %s", characteristic.uuid, status, characteristic.value?.toHexString())
        }

        fun logConnectionState(gatt: BluetoothGatt, status: Int, newState: Int) {
            Timber.d("[firmware] %s connection state %d status %d bluetooth state %d", gatt.device.name, newState, status, bluetoothState)
        }

        fun logServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            Timber.d("[firmware] %s services discovered: %d, status %d", gatt.device.name, gatt.services?.size ?: 0, status)
        }
    }

    companion object {

        val tracer = Tracer()

        /**
         * Stays BluetoothAdapter.ERROR until setBluetoothState is first called, so earlier
         * connection logs show that value.
         */
        private var bluetoothState = BluetoothAdapter.ERROR

        fun setBluetoothState(state: Int) {
            bluetoothState = state
            Timber.d("[firmware] bluetooth state %d", state)
        }

        /**
         * Mia Smart handles (and their DFU mode) take the 60002 firmware, Mia Ultimate handles the
         * 60007 one; any other name has none.
         */
        fun findDeviceFirmwareVersion(deviceName: String?, hardwareVersion: String?): DeviceFirmwareVersion? {
            // Without stored firmware versions, no device has an update.
            val latest = App.preferences.latestFirmwareVersions ?: return null
            Timber.d("[firmware] latest for %s (hardware %s): %s", deviceName, hardwareVersion, latest)
            // The choice rests on the name alone; hardwareVersion is only logged.
            return when (deviceName) {
                "MiaSmart", "Mia DFU" -> latest.miaSmart
                "MiaUltim", "Ulti DFU" -> latest.miaUltimate
                else -> null
            }
        }

        fun isUpdateAvailable(deviceName: String, hardwareVersion: String?, firmwareVersion: String?): Boolean {
            // Returns false when no entry matches the name, when the entry has no version, or when
            // the comparison does not find it newer.
            return findDeviceFirmwareVersion(deviceName, hardwareVersion)?.firmwareVersion
                    ?.isNewerVersionNameThan(firmwareVersion) ?: false
        }

        fun isUpdateAvailable(): Boolean {
            val device = BluetoothManager.connectedDevice ?: return false
            // The inner return false exits the whole method when the connected device reports no
            // name.
            return isUpdateAvailable(device.getDeviceName() ?: return false, device.getHardwareVersion(), device.getFirmwareVersion())
        }
    }
}
