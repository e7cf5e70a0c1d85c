/*
 * Lists the catalogue routines the user has already added. All routines load once in the
 * background, and the user's routines are flattened out of their skin goals. A mediator rebuilds
 * the filtered list whenever either source changes. The filter runs off the main thread, and a
 * generation counter keeps only the newest result.
 */
package com.vellalia.app.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.vellalia.app.livedata.CurrentUserLiveData
import com.vellalia.app.livedata.UserSkinGoalsLiveData
import com.vellalia.app.models.VellaliaRoutine
import com.vellalia.app.models.UserRoutine
import com.vellalia.app.models.UserSkinGoal
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

open class SkinRoutinesViewModel : BaseSyncRoutineViewModel() {

    val currentUserLiveData = CurrentUserLiveData
    val userSkinGoalsLiveData = UserSkinGoalsLiveData
    val availableRoutinesLiveData = MutableLiveData<List<VellaliaRoutine>>()
    val userRoutinesLiveData: LiveData<List<UserRoutine>> = UserSkinGoalsLiveData.map(UserRoutinesMapper::apply)
    val routinesLiveData = MediatorLiveData<List<VellaliaRoutine>>().apply {
        addSource(availableRoutinesLiveData) { updateAddedRoutines() }
        addSource(userRoutinesLiveData) { updateAddedRoutines() }
    }

    private object UserRoutinesMapper : Function<List<UserSkinGoal>, List<UserRoutine>> {

        /**
         * A null goal list maps to an empty routine list.
         */
        override fun apply(userSkins: List<UserSkinGoal>?): List<UserRoutine> =
                (userSkins ?: emptyList()).flatMap { it.getUserRoutines() }
    }

    init {
        refreshAvailableRoutinesAsync()
    }

    private fun refreshAvailableRoutinesAsync() {
        doAsync {
            availableRoutinesLiveData.postValue(VellaliaRoutine.all)
        }
    }

    private var routinesGeneration = 0

    private fun updateAddedRoutines() {

        // Inputs are read here on the main thread; if an older run finishes after a newer one, say
        // generation 1 after 2, its result fails the check below and is dropped.
        val generation = ++routinesGeneration
        val availableRoutines = availableRoutinesLiveData.value ?: emptyList()
        val userRoutines = userRoutinesLiveData.value

        doAsync {

            val filtered = availableRoutines
                    .filter { routine ->
                        userRoutines?.any {
                            userRoutine -> !userRoutine.isCustom && routine.uid == userRoutine.routine?.uid
                        } ?: false
                    }
            uiThread {
                if (generation == routinesGeneration) {
                    routinesLiveData.value = filtered
                }
            }
        }
    }
}
