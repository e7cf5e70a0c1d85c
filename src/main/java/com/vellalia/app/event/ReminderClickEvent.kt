/*
 * Pairs a clicked view with the UserReminder it belongs to.
 */
package com.vellalia.app.event

import android.view.View
import com.vellalia.app.models.UserReminder

data class ReminderClickEvent(val view: View,
                              val reminder: UserReminder)
    : EmptyEventContract
