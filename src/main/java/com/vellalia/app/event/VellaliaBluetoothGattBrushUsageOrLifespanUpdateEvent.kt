/*
 * Bundles a cleanse mode and cleanse type with a private brush event type, and all three take part
 * in data-class equality and hashing.
 */
package com.vellalia.app.event

import com.vellalia.app.ble.lily.data.type.LilyBrushEventType
import com.vellalia.app.ble.lily.data.type.LilyCleanseMode
import com.vellalia.app.ble.lily.data.type.LilyCleanseType

data class VellaliaBluetoothGattBrushUsageOrLifespanUpdateEvent (
    val cleanseMode: LilyCleanseMode,
    val cleanseType: LilyCleanseType,
    private val triggeringEventType: LilyBrushEventType
)
