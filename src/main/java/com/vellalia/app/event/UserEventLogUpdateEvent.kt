/*
 * Carries an updated UserEventLog, which may be null, so receivers must check.
 */
package com.vellalia.app.event

import com.vellalia.app.models.UserEventLog

data class UserEventLogUpdateEvent(val userEventLog: UserEventLog?)
