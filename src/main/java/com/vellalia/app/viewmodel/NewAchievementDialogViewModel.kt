/*
 * Fills a new-achievement dialog's title and description from either an Achievement found by
 * string uid or a skin-goal achievement found by integer uid. Both LiveData feed the same two
 * mediators, so the dialog binds one pair of fields whatever the kind, and the last value posted
 * to either source wins.
 */
package com.vellalia.app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vellalia.app.livedata.CurrentUserLiveData
import com.vellalia.app.livedata.SkinGoalAchievementsLiveData
import com.vellalia.app.models.Achievement
import com.vellalia.app.models.SkinGoalAchievement
import com.vellalia.app.util.extension.observeOnce
import org.jetbrains.anko.doAsync

class NewAchievementDialogViewModel : ViewModel() {

    val currentUserLiveData = CurrentUserLiveData

    val achievementLiveData = MutableLiveData<Achievement>()
    val skinGoalAchievementLiveData = MutableLiveData<SkinGoalAchievement>()

    /**
     * MediatorLiveData only watches its sources while it has an active observer.
     */
    val titleLiveData = MediatorLiveData<String>().apply {
        addSource(achievementLiveData) { value = it.title }
        addSource(skinGoalAchievementLiveData) { value = it.title }
    }

    val descriptionLiveData = MediatorLiveData<String>().apply {
        addSource(achievementLiveData) { value = it.description }
        addSource(skinGoalAchievementLiveData) { value = it.description }
    }

    fun setSkinGoalAchievementId(id: Int) {
        SkinGoalAchievementsLiveData.observeOnce {
            // Nothing is posted when the goal list is null or no goal has this uid.
            it?.firstOrNull { it.uid == id }?.let { skinGoalAchievementLiveData.postValue(it) }
        }
    }

    fun setAchievementId(id: String) {
        doAsync {
            // The lookup runs off the main thread, and an unknown uid posts nothing.
            Achievement.findByUID(id)?.let { achievementLiveData.postValue(it) }
        }
    }
}
