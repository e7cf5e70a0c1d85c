/*
 * Groups a per-achievement parameter map, which defaults to empty, with an optional current week
 * and next achievement.
 */
package com.vellalia.app.models

data class SkinGoalAchievementsProgress (
        var achievementsProgress: Map<SkinGoalAchievement, SkinGoalAchievementParam> = mapOf(),
        var currentWeek: Week? = null,
        var nextAchievement: SkinGoalAchievement? = null
)
