/*
 * Carries an updated User, which may be null, so receivers must check.
 */
package com.vellalia.app.event

import com.vellalia.app.models.User

data class UserUpdateEvent(val user: User?)
