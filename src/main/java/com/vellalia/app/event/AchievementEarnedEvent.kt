/*
 * Event holding an earned achievement together with the date it was earned.
 */
package com.vellalia.app.event

import com.vellalia.app.models.Achievement
import java.util.Date

data class AchievementEarnedEvent(
    val achievement: Achievement,
    val achievementEventDate: Date
)
