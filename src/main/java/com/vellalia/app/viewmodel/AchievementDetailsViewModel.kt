/*
 * Supplies an achievement details screen with a title, description, color, completion flag and
 * progress parameter, taken from either a regular achievement found by string id or a skin goal
 * achievement found by numeric id. Each setter looks up its data and fills one of two source
 * LiveData fields with postValue. Three MediatorLiveData fields watch both sources and copy the
 * matching text or color from whichever one posted last, so a screen should call only one setter.
 */
package com.vellalia.app.viewmodel

import androidx.core.content.ContextCompat
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.vellalia.app.base.App
import com.vellalia.app.livedata.CurrentUserLiveData
import com.vellalia.app.livedata.SkinGoalAchievementsLiveData
import com.vellalia.app.livedata.UserSkinGoalsLiveData
import com.vellalia.app.models.Achievement
import com.vellalia.app.models.SkinGoalAchievement
import com.vellalia.app.models.SkinGoalAchievementParam
import com.vellalia.app.models.UserAchievement
import com.vellalia.app.util.extension.observeOnce
import org.jetbrains.anko.doAsync

class AchievementDetailsViewModel : ViewModel() {

    val currentUser = CurrentUserLiveData

    val achievement = MutableLiveData<Achievement>()
    val skinGoalAchievement = MutableLiveData<SkinGoalAchievement>()

    /**
     * A mediator listens to its sources only while it has an active observer, so the view must
     * observe title for these copies to happen.
     */
    val title: MediatorLiveData<String> = MediatorLiveData<String>().apply {
        addSource(achievement, AchievementTitleObserver(this))
        addSource(skinGoalAchievement, SkinGoalTitleObserver(this))
    }

    val description : MediatorLiveData<String> = MediatorLiveData<String>().apply {
        addSource(achievement, AchievementDescriptionObserver(this))
        addSource(skinGoalAchievement, SkinGoalDescriptionObserver(this))
    }

    val color : MediatorLiveData<Int> = MediatorLiveData<Int>().apply {
        addSource(achievement, AchievementColorObserver(this))
        addSource(skinGoalAchievement, SkinGoalColorObserver(this))
    }

    val completed = MutableLiveData<Boolean>()

    val param = MutableLiveData<SkinGoalAchievementParam>()

    fun setSkinGoalAchievementId(id: Int) {

        // Takes only the first emission of the shared list; an unknown id posts a null param and
        // false for completed, and leaves skinGoalAchievement unchanged.
        SkinGoalAchievementsLiveData.observeOnce { achievements ->

            val skinGoalAchievement = achievements?.find { it.uid == id }

            // User skin goals count as an empty list if they have not loaded yet.
            val achievementParam = skinGoalAchievement?.getUserSkinGoalParamTotal(UserSkinGoalsLiveData.value.orEmpty())

            param.postValue(achievementParam)

            // For example, completedTimes 3 gives true, while 0 or a null param gives false.
            completed.postValue((achievementParam?.completedTimes ?: 0) > 0)

            skinGoalAchievement?.let { this.skinGoalAchievement.postValue(it) }
        }
    }

    fun setAchievementId(id: String) {

        // The lookups run on a background thread, which is why every result goes through
        // postValue.
        doAsync {

            val userAchievement = UserAchievement.findByAchievementUID(id)

            // Completion here only means a user record exists for the id, even if the achievement
            // itself is not found below.
            completed.postValue(userAchievement != null)

            Achievement.findByUID(id)?.let { this@AchievementDetailsViewModel.achievement.postValue(it) }
        }
    }

    /**
     * LiveData calls onChanged on the main thread, so these observers may set value directly.
     */
    private class AchievementTitleObserver(private val mediator: MediatorLiveData<String>) : Observer<Achievement> {

        override fun onChanged(achievement: Achievement) {
            mediator.value = achievement.title
        }
    }

    private class SkinGoalTitleObserver(private val mediator: MediatorLiveData<String>) : Observer<SkinGoalAchievement> {

        override fun onChanged(achievement: SkinGoalAchievement) {
            mediator.value = achievement.title
        }
    }

    private class AchievementDescriptionObserver(private val mediator: MediatorLiveData<String>) : Observer<Achievement> {

        override fun onChanged(achievement: Achievement) {
            mediator.value = achievement.description
        }
    }

    private class SkinGoalDescriptionObserver(private val mediator: MediatorLiveData<String>) : Observer<SkinGoalAchievement> {

        override fun onChanged(achievement: SkinGoalAchievement) {
            mediator.value = achievement.description
        }
    }

    private class AchievementColorObserver(private val mediator: MediatorLiveData<Int>) : Observer<Achievement> {

        override fun onChanged(achievement: Achievement) {
            mediator.value = achievement.getColor()
        }
    }

    private class SkinGoalColorObserver(private val mediator: MediatorLiveData<Int>) : Observer<SkinGoalAchievement> {

        override fun onChanged(achievement: SkinGoalAchievement) {
            // Turns the color resource id into a color int through the application context.
            mediator.value = ContextCompat.getColor(App.instance, achievement.colorResourceId)
        }
    }

}
