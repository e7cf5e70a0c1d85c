/*
 * Reads the skin-goal achievement list from a bundled raw JSON resource with LoganSquare on a
 * background thread and publishes it with postValue, once on first access and again on each
 * fetchAchievements call.
 */
package com.vellalia.app.livedata

import androidx.lifecycle.LiveData
import com.bluelinelabs.logansquare.LoganSquare
import com.vellalia.app.R
import com.vellalia.app.base.App
import com.vellalia.app.models.SkinGoalAchievement
import org.jetbrains.anko.doAsync

object SkinGoalAchievementsLiveData : LiveData<List<SkinGoalAchievement>>() {
    init {
        fetchAchievements()
    }

    private fun loadAchievements(): List<SkinGoalAchievement> {
        // The use block closes the stream even if parsing throws.
        return App.instance.resources.openRawResource(R.raw.skin_goals_achivements).use {
            LoganSquare.parseList(it, SkinGoalAchievement::class.java)
        }
    }

    fun fetchAchievements() {
        doAsync {
            postValue(loadAchievements())
        }
    }
}
