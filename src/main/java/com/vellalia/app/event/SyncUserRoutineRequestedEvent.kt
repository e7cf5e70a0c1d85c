/*
 * Holds a public UserRoutine with no View, so equality follows that routine.
 */
package com.vellalia.app.event

import com.vellalia.app.models.UserRoutine

data class SyncUserRoutineRequestedEvent(
    val customRoutine: UserRoutine
)
