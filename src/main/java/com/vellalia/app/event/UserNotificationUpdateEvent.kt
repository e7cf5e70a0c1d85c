/*
 * Carries an updated UserNotification, which may be null, so receivers must check.
 */
package com.vellalia.app.event

import com.vellalia.app.models.UserNotification

data class UserNotificationUpdateEvent(val userNotification: UserNotification?)
