/*
 * Reports a reminder toggle click with its view and target UserReminder.
 */
package com.vellalia.app.event

import android.view.View
import com.vellalia.app.models.UserReminder

data class ReminderToggleClickEvent(val view: View,
                                    val reminder: UserReminder)
    : EmptyEventContract
