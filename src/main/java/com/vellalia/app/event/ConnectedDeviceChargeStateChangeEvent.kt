/*
 * Carries a connected device's new charger state, the nullable previous charger state and the
 * integer charge level, so a receiver can compare the two states.
 */
package com.vellalia.app.event

import com.vellalia.app.ble.VellaliaBluetoothGatt

data class ConnectedDeviceChargeStateChangeEvent(val chargerState: VellaliaBluetoothGatt.ChargerState,
                                                 val previousChargerState: VellaliaBluetoothGatt.ChargerState?,
                                                 val chargeLevel: Int)
