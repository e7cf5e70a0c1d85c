/*
 * Pairs a clicked view with the VellaliaRoutine it belongs to.
 */
package com.vellalia.app.event

import android.view.View
import com.vellalia.app.models.VellaliaRoutine

data class RoutineClickEvent(val view: View,
                             val routine: VellaliaRoutine)
    : EmptyEventContract
