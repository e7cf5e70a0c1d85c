/*
 * Carries an updated UserReminder, which may be null, so receivers must check.
 */
package com.vellalia.app.event

import com.vellalia.app.models.UserReminder

data class ReminderUpdateEvent(val reminder: UserReminder?)
