/*
 * Holds one fault log entry: a timestamp, a LilyFaultType and a status.
 */
package com.vellalia.app.ble

import com.vellalia.app.ble.lily.data.type.LilyFaultType

data class FaultLogData(
    val timestamp: Int,
    val faultType: LilyFaultType,
    val status: Int
)
