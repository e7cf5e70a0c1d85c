/*
 * Event for an earned skin goal achievement, paired with the SkinGoalAchievementParam that goes
 * with it.
 */
package com.vellalia.app.event

import com.vellalia.app.models.SkinGoalAchievement
import com.vellalia.app.models.SkinGoalAchievementParam

data class SkinGoalAchievementEarnedEvent(
    val skinGoalAchievement: SkinGoalAchievement,
    val skinGoalAchievementParam: SkinGoalAchievementParam
)
