/*
 * Click event asking to add the given routine, with the view that was tapped.
 */
package com.vellalia.app.event

import android.view.View
import com.vellalia.app.models.VellaliaRoutine

data class AddRoutineClickEvent(val view: View, val routine: VellaliaRoutine) : EmptyEventContract
