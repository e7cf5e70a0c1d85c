/*
 * Firmware update error event with the optional GATT connection and whether to retry.
 */
package com.vellalia.app.event

import android.bluetooth.BluetoothGatt

data class FirmwareUpdateErrorEvent(
    val bluetoothGatt: BluetoothGatt?,
    val shouldRetry: Boolean
)
