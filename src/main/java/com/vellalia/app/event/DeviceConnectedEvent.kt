/*
 * Event holding a nullable VellaliaBluetoothGatt; equality stays identity.
 */
package com.vellalia.app.event

import com.vellalia.app.ble.VellaliaBluetoothGatt

class DeviceConnectedEvent(val bluetoothGatt: VellaliaBluetoothGatt?)
