/*
 * Pairs a date, which defaults to the creation time, with a selection flag.
 */
package com.vellalia.app.models

import java.util.Date

data class CurrentWeekDates(val dateTime: Date = Date(), var isSelected: Boolean = false)
