/*
 * Pairs a routine uid with its LilyBrushType. Both fields are mutable.
 */
package com.vellalia.app.ble

import com.vellalia.app.ble.lily.data.type.LilyBrushType

data class RoutineListData(
    var uid: Int,
    var brushType: LilyBrushType
)
