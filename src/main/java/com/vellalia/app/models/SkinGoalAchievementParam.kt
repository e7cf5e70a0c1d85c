/*
 * Holds one achievement's state: a completion count starting at 0, a new flag, and optional first
 * and last reached dates.
 */
package com.vellalia.app.models

import org.joda.time.DateTime

data class SkinGoalAchievementParam (
        var completedTimes: Int = 0,
        var isNew: Boolean =  false,
        var achievementFirstReachedDate: DateTime? = null,
        var achievementLastReachedDate: DateTime? = null
)
