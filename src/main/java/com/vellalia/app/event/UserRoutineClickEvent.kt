/*
 * Reports a click on a user routine, carrying the view, the UserRoutine and a UserSkinGoal that
 * may be null.
 */
package com.vellalia.app.event

import android.view.View
import com.vellalia.app.models.UserRoutine
import com.vellalia.app.models.UserSkinGoal

data class UserRoutineClickEvent(val view: View,
                                 val customRoutine: UserRoutine,
                                 val userSkinGoal: UserSkinGoal?)
    : EmptyEventContract
