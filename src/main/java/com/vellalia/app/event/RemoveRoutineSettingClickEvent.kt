/*
 * Click event naming the custom routine setting to remove; the view isn't stored.
 */
package com.vellalia.app.event

import android.view.View
import com.vellalia.app.models.UserCustomRoutineSetting

class RemoveRoutineSettingClickEvent(view: View, val settingToRemove: UserCustomRoutineSetting) : EmptyEventContract
