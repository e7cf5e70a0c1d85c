/*
 * Holds one achievement definition read from JSON, and combines the progress that user skin goals
 * record for it. getUserSkinGoalParamTotal collects each user goal's entry for this achievement
 * and folds them into one SkinGoalAchievementParam. colorResourceId maps the category to a colour.
 */
package com.vellalia.app.models

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.vellalia.app.R
import com.vellalia.app.util.types.SkinGoalCategoryType
import org.joda.time.DateTime

@JsonObject
data class SkinGoalAchievement(

    @JsonField var uid: Int? = null,
    @JsonField var title: String? = null,
    @JsonField var description: String? = null,
    @JsonField(name = ["image_url"]) var imageResourceName: String? = null,
    @JsonField var category: String? = null,
    @JsonField(name = ["unlock_value_need"]) var unlockValueNeeded: Int? = null,
    @JsonField(name = ["period_in_weeks"]) var periodInWeeks: Int? = null

) {

    /**
     * A null category, or any category other than the four listed, throws.
     */
    val colorResourceId: Int
        get() = when (category) {
            SkinGoalCategoryType.CLEANSING.type -> R.color.routine_cleanse
            SkinGoalCategoryType.EXFOLIATION.type -> R.color.routine_exfoliate
            SkinGoalCategoryType.ANTI_AGING_FACE.type -> R.color.routine_massage
            SkinGoalCategoryType.ANTI_AGING_EYE.type -> R.color.routine_massage
            else -> throw IllegalArgumentException("Unknown goal category: $category")
        }

    /**
     * Returns null when no user goal has an entry for this achievement. Otherwise isNew becomes
     * true if any entry is new, dates keep the earliest first date and the latest last date, and
     * completedTimes is summed.
     */
    fun getUserSkinGoalParamTotal(userSkinGoals: List<UserSkinGoal>): SkinGoalAchievementParam? {
        // mapNotNull drops user goals whose progress chain is null at any step or that have no
        // entry for this achievement.
        val params = userSkinGoals.mapNotNull { it.achievementProgress?.achievementsProgress?.get(this) }
        return if (params.isEmpty()) null
        else {
            SkinGoalAchievementParam().apply {
                params.forEach { progressParam ->
                    isNew = isNew || progressParam.isNew
                    // A missing date never wins over a present one: it sorts last for the earliest date
                    // and first for the latest date
                    achievementFirstReachedDate = minOf(
                        achievementFirstReachedDate,
                        progressParam.achievementFirstReachedDate,
                        compareBy<DateTime?> { it?.toDate()?.time ?: Long.MAX_VALUE })
                    achievementLastReachedDate = maxOf(
                        achievementLastReachedDate,
                        progressParam.achievementLastReachedDate,
                        compareBy<DateTime?> { it?.toDate()?.time ?: Long.MIN_VALUE })
                    // Adds to the starting value of a new param, so two entries with 2 and 3 add
                    // 5.
                    completedTimes += progressParam.completedTimes
                }
            }
        }
    }
}
