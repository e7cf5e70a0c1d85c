/*
 * Pairs a View with a UserRoutine, and both fields take part in equality.
 */
package com.vellalia.app.event

import android.view.View

import com.vellalia.app.models.UserRoutine

data class SyncRoutineClickEvent(
    val view: View,
    val customRoutine: UserRoutine
) : EmptyEventContract
