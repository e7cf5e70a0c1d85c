/*
 * Holds a mutable week number and a growable list of completed-day DateTimes.
 */
package com.vellalia.app.models

import org.joda.time.DateTime

data class Week(
    var numberOfWeeksSince1970: Int = 0,
    val completedDays: MutableList<DateTime> = ArrayList()
)
