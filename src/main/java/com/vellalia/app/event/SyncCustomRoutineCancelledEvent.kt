/*
 * Event signalling that a custom routine sync was cancelled, carrying that routine.
 */
package com.vellalia.app.event

import com.vellalia.app.models.UserRoutine

data class SyncCustomRoutineCancelledEvent(val customRoutine: UserRoutine)
