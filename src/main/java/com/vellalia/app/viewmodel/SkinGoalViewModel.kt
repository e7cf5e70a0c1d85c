/*
 * Exposes one user skin goal chosen by id, the seven days of the current Monday-based week marked
 * with that goal's completed days, and the routine list last stored from the Bluetooth device.
 * skinGoalLiveData is a mediator that resolves the goal again whenever the goals list or the
 * selected id changes. Resolution runs in the background under a lock on the view model. The
 * routine list loads at init and again whenever one preference key changes, and that listener is
 * removed in onCleared.
 */
package com.vellalia.app.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vellalia.app.base.App
import com.vellalia.app.ble.RoutineListData
import com.vellalia.app.livedata.CurrentUserLiveData
import com.vellalia.app.livedata.UserSkinGoalsLiveData
import com.vellalia.app.models.CurrentWeekDates
import com.vellalia.app.models.SkinGoalAchievementsProgress
import com.vellalia.app.models.UserSkinGoal
import com.vellalia.app.util.DateUtils
import org.jetbrains.anko.doAsync
import org.joda.time.DateTime
import java.util.Calendar
import java.util.Date

class SkinGoalViewModel : ViewModel() {

    val routinesLiveData: MutableLiveData<List<RoutineListData>> = MutableLiveData()
    val weekDatesLiveData: MutableLiveData<List<CurrentWeekDates>> = MutableLiveData()
    val skinGoalIdLiveData: MutableLiveData<Int> = MutableLiveData()
    val skinGoalLiveData: MediatorLiveData<UserSkinGoal> = MediatorLiveData()
    /**
     * Compared alongside the goal, so a changed progress also causes a post and rebuilds the week
     * dates.
     */
    private var achievementProgress: SkinGoalAchievementsProgress? = null

    /**
     * Held in a field so the same instance can be unregistered later; SharedPreferences keeps
     * listeners only through weak references.
     */
    private val preferenceChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
        if (key == "kStoredBluetoothDeviceLastRoutineListData") {
            refreshSyncedRoutines()
        }
    }

    init {
        // Makes sure the current user live data is initialised
        CurrentUserLiveData
        skinGoalLiveData.addSource(UserSkinGoalsLiveData) { fetchSkinGoal() }
        skinGoalLiveData.addSource(skinGoalIdLiveData) { fetchSkinGoal() }
        App.preferences.legacyUserSharedPreferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
        refreshSyncedRoutines()
    }

    private fun fetchSkinGoal() {
        doAsync {
            // Serializes fetches that both mediator sources can start, so reading and updating
            // achievementProgress does not interleave.
            synchronized(this@SkinGoalViewModel) {
                // With no goals or no matching id the result is null; if that differs from the
                // current value, null is posted and the week is built with no selected days.
                val skinGoal = UserSkinGoalsLiveData.value?.firstOrNull { it.skinGoalId == skinGoalIdLiveData.value }

                if (skinGoalLiveData.value != skinGoal || achievementProgress != skinGoal?.achievementProgress) {
                    achievementProgress = skinGoal?.achievementProgress
                    skinGoalLiveData.postValue(skinGoal)
                    updateCurrentWeekDates(skinGoal?.achievementProgress?.currentWeek?.completedDays ?: emptyList())
                }
            }
        }
    }

    private fun refreshSyncedRoutines() {
        doAsync {
            routinesLiveData.postValue(App.preferences.storedBluetoothDeviceLastRoutineList)
        }
    }

    fun selectSkinGoal(id: Int) {
        // Uses setValue, so it must be called on the main thread; the change reaches fetchSkinGoal
        // through the mediator source.
        skinGoalIdLiveData.value = id
    }

    override fun onCleared() {
        App.preferences.legacyUserSharedPreferences.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
        super.onCleared()
    }

    /**
     * Moves today, truncated to the day, to the Monday of its week and adds six following days.
     * Because the first day of the week is Monday, a Sunday maps back to the Monday six days
     * earlier.
     */
    private fun updateCurrentWeekDates(completedDate: List<DateTime>) {
        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = Calendar.MONDAY
        val truncatedNow = DateUtils.truncateToDay(Date())
        val weekDates = arrayListOf<CurrentWeekDates>().apply {
            calendar.time = truncatedNow
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
            repeat(7) {
                add(CurrentWeekDates(calendar.time))
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
        }


        // Both sides go through DateUtils.truncateToDay, so a completion at any time of day
        // matches that day's entry.
        val selected = completedDate.map { DateUtils.truncateToDay(it.toDate()) }
        weekDates.forEach { weekDate ->
            weekDate.isSelected = selected.contains(weekDate.dateTime)
        }
        weekDatesLiveData.postValue(weekDates)
    }
}
