/*
 * Carries an updated UserSkinGoal, which may be null, so receivers must check.
 */
package com.vellalia.app.event

import com.vellalia.app.models.UserSkinGoal

data class UserSkinGoalUpdateEvent(val userSkinGoal: UserSkinGoal?)
