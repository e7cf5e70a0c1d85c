/*
 * Click event for adding a step, carrying the tapped view and the new custom setting.
 */
package com.vellalia.app.event

import android.view.View
import com.vellalia.app.models.UserCustomRoutineSetting

data class AddNewStepClickEvent(val view: View, val userRoutineNewSetting: UserCustomRoutineSetting) : EmptyEventContract
