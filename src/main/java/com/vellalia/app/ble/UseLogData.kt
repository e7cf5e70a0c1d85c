/*
 * Holds one use-log record as fixed values: a timestamp, brush type, cleanse mode and type, two
 * run-time fields, battery level and a status code.
 */
package com.vellalia.app.ble

import com.vellalia.app.ble.lily.data.type.LilyBrushType
import com.vellalia.app.ble.lily.data.type.LilyCleanseMode
import com.vellalia.app.ble.lily.data.type.LilyCleanseType

data class UseLogData (
    val timestamp: Int,
    val brushType: LilyBrushType,
    val cleanseMode: LilyCleanseMode,
    val brushRunTime: Int,
    val lastRun: Int,
    val cleanseType: LilyCleanseType,
    val batteryLevel: Int,
    val status: Int
)
