/*
 * Holds one skin goal read from JSON, plus values derived from it for display. Only the
 * constructor properties are mapped. progress sits in the class body, so data-class equality
 * ignores it and the mapper never writes it.
 */
package com.vellalia.app.models

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import com.vellalia.app.R
import com.vellalia.app.livedata.SkinGoalAchievementsLiveData
import com.vellalia.app.util.types.SkinGoalCategoryType

@JsonObject
data class SkinGoal(

    @JsonField var uid: Int? = null,
    @JsonField var title: String? = null,
    @JsonField var category: String? = null,
    @JsonField var routineIds: List<Int?>? = null,
    @JsonField var iconResourceId: String? = null

) {

    var progress: Int = 0

    /**
     * Face and eye anti-aging share one colour. A null or unlisted category throws, so this should
     * only be read for goals with a known category.
     */
    val colorResourceId: Int
        get() = when (category) {
            SkinGoalCategoryType.CLEANSING.type -> R.color.routine_cleanse
            SkinGoalCategoryType.EXFOLIATION.type -> R.color.routine_exfoliate
            SkinGoalCategoryType.ANTI_AGING_FACE.type -> R.color.routine_massage
            SkinGoalCategoryType.ANTI_AGING_EYE.type -> R.color.routine_massage
            SkinGoalCategoryType.MAKEUP.type -> R.color.routine_makeup
            else -> throw java.lang.IllegalArgumentException("Unknown goal category: $category")
        }

    /**
     * Recomputed on every read, so it follows updates to the live data. It is empty while the live
     * data holds no value.
     */
    val relatedAchievements: List<SkinGoalAchievement>
        get() = SkinGoalAchievementsLiveData.value?.filter { achievement ->
            achievement.category == category
        } ?: listOf()
}
