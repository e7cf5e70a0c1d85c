/*
 * Reports an item moved in routine settings, with the view and its start and end positions.
 */
package com.vellalia.app.event

import android.view.View

data class RoutineSettingsItemMovedEvent(val view: View,
                                         val fromPosition: Int,
                                         val toPosition: Int)
    : EmptyEventContract
