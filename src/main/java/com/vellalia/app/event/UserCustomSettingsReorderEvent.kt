/*
 * Carries a list of UserCustomRoutineSetting, and equality compares list contents in order.
 */
package com.vellalia.app.event

import com.vellalia.app.models.UserCustomRoutineSetting

data class UserCustomSettingsReorderEvent(
    val reorderedList: List<UserCustomRoutineSetting>
)
