/*
 * Holds a private UserRoutine, so two instances are equal when their routines are equal.
 */
package com.vellalia.app.event

import com.vellalia.app.models.UserRoutine

data class SyncCustomRoutineCompletedEvent(
    private val customRoutine: UserRoutine
)
