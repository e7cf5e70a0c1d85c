/*
 * Pairs a View with a UserSkinGoal, and both fields drive data-class equality.
 */
package com.vellalia.app.event

import android.view.View

import com.vellalia.app.models.UserSkinGoal

data class GoalClickEvent(
    val view: View,
    val goal: UserSkinGoal
) : EmptyEventContract
