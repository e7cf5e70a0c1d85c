/*
 * Reports a new ConnectionState together with the related VellaliaBluetoothGatt, which may be
 * null, so receivers must check it.
 */
package com.vellalia.app.event

import com.vellalia.app.ble.VellaliaBluetoothGatt
import com.vellalia.app.ble.ConnectionState

data class VellaliaDeviceConnectionStateChangedEvent(val bluetoothGatt: VellaliaBluetoothGatt?,
                                                       val connectionState: ConnectionState)
