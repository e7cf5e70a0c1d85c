/*
 * Click event for adding a reminder, holding the view that was tapped.
 */
package com.vellalia.app.event

import android.view.View

data class AddReminderClickEvent(val view: View) : EmptyEventContract
