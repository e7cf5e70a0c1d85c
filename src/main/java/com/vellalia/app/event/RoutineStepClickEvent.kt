/*
 * Pairs a clicked view with the UserCustomRoutineSetting of the chosen routine step.
 */
package com.vellalia.app.event

import android.view.View
import com.vellalia.app.models.UserCustomRoutineSetting

data class RoutineStepClickEvent(val view: View,
                                 val userRoutineSetting: UserCustomRoutineSetting)
    : EmptyEventContract
