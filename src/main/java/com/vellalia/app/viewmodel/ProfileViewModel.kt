/*
 * Loads the user's achievements on a background thread and publishes them through LiveData. It
 * also works out which reward was reached most recently, either an earned achievement or a reached
 * skin goal. The user and skin-goal data come from shared LiveData objects, and their current
 * values are read at load time. loadAchievements must have posted a list to userAchievements
 * before logAchievementState is called.
 */
package com.vellalia.app.viewmodel

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vellalia.app.base.App
import com.vellalia.app.livedata.CurrentUserLiveData
import com.vellalia.app.livedata.SkinGoalAchievementsLiveData
import com.vellalia.app.livedata.UserSkinGoalsLiveData
import com.vellalia.app.models.Achievement
import com.vellalia.app.models.SkinGoalAchievement
import com.vellalia.app.models.UserAchievement
import com.vellalia.app.util.AnalyticsTracker
import java.util.Date
import org.jetbrains.anko.doAsync

class ProfileViewModel : ViewModel() {

    companion object {

    }

    val allAchievements: MutableLiveData<List<Achievement>> = MutableLiveData()
    val userAchievements: MutableLiveData<List<Achievement>> = MutableLiveData()
    val currentUser = CurrentUserLiveData
    val userSkinGoals = UserSkinGoalsLiveData
    val skinGoalAchievements = SkinGoalAchievementsLiveData

    /**
     * Nullable so the screen can be told there is nothing to show.
     */
    val latestAchievement: MutableLiveData<LatestAchievement?> = MutableLiveData()

    /**
     * loadAchievements fills exactly one of achievement or skinGoalAchievement. It copies the
     * title, description, image and resolved color so the view needs no branching.
     */
    data class LatestAchievement(val achievement: Achievement?,
                                 val skinGoalAchievement: SkinGoalAchievement?,
                                 val title: String,
                                 val description: String,
                                 val imageResourceName: String,
                                 val color: Int)

    fun logAchievementState(achievement: Achievement) {
        // Throws until loadAchievements has posted a list.
        val achievementReached = userAchievements.value!!.contains(achievement)
        AnalyticsTracker.trackAchievementClicked(achievement, achievementReached)
    }

    fun loadAchievements() {
        doAsync {
            val userAchievements = UserAchievement.getAll()
            val achievements = userAchievements.map { it.achievement }
            // A null createdAt sorts first, so the last element is the newest dated one.
            val lastUserAchievement = userAchievements.sortedBy { it.createdAt }.lastOrNull()
            // Goals with no reached date count as Date(0), so any dated goal beats them. The
            // LiveData values read here may still be null if they have not loaded yet.
            val latestSkinGoal = skinGoalAchievements.value?.maxByOrNull { it.getUserSkinGoalParamTotal(userSkinGoals.value ?: listOf())?.achievementLastReachedDate?.toDate() ?: Date(0)}
            val skinGoalParam = latestSkinGoal?.getUserSkinGoalParamTotal(userSkinGoals.value ?: listOf())

            // Disabled achievements stay listed when the user has already earned them.
            allAchievements.postValue(Achievement.all.filter { it.isEnabled == true || achievements.contains(it) })
            this@ProfileViewModel.userAchievements.postValue(achievements)

            // Show whichever was reached most recently: a user achievement or a skin goal achievement
            if (lastUserAchievement != null && lastUserAchievement.createdAt?.time ?: 0L > skinGoalParam?.achievementLastReachedDate?.toDate()?.time ?: 0L) {
                // Chosen only when the user achievement's time is strictly later. Missing dates
                // count as 0, so with both at 1000 ms the skin goal wins.
                latestAchievement.postValue(LatestAchievement(lastUserAchievement.achievement, null, lastUserAchievement.achievement.title!!, lastUserAchievement.achievement.description!!, lastUserAchievement.achievement.imageResourceName!!, lastUserAchievement.achievement.getColor()))
            } else if (latestSkinGoal != null) {
                // Skin goals hold a color resource id, which is resolved against the application
                // context here.
                latestAchievement.postValue(LatestAchievement(null, latestSkinGoal, latestSkinGoal.title!!, latestSkinGoal.description!!, latestSkinGoal.imageResourceName!!, ContextCompat.getColor(App.instance, latestSkinGoal.colorResourceId)))
            } else {
                // Posting null clears any earlier latest achievement.
                latestAchievement.postValue(null)
            }
        }
    }

    fun trackScreenOpen() {
        doAsync {
            AnalyticsTracker.trackScreenViewed("Achievements", "my account")
        }
    }
}
