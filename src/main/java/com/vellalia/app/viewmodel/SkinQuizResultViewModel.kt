/*
 * Backs the skin quiz result screen: loadVellaliaRoutineAndSkinGoal fetches a routine, cleanser,
 * brush head and goal id on a background thread, and syncRoutine later turns them into a user
 * routine logged against a skin goal. selectedSkinGoal is derived from two sources, the shared
 * goal list and the goal id, and each observer recomputes it from the latest value of the other,
 * so it resolves whichever arrives last. syncRoutine reads brushHeadLiveData and routine, so the
 * load must have delivered them first.
 */
package com.vellalia.app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.vellalia.app.datamanager.DataManager
import com.vellalia.app.event.SyncUserRoutineRequestedEvent
import com.vellalia.app.livedata.CurrentUserLiveData
import com.vellalia.app.livedata.SkinGoalsLiveData
import com.vellalia.app.models.VellaliaBrushHead
import com.vellalia.app.models.VellaliaCleanser
import com.vellalia.app.models.VellaliaRoutine
import com.vellalia.app.models.SkinGoal
import com.vellalia.app.models.SkinGoalRoutine
import com.vellalia.app.models.UserSkinGoal
import com.vellalia.app.util.extension.toBooleanOrFalse
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.Date

class SkinQuizResultViewModel : RoutineDetailsBaseViewModel() {

    val completionEvent = MutableLiveData<Unit>()
    val brushHeadLiveData = MutableLiveData<VellaliaBrushHead>()
    val cleanserLiveData = MutableLiveData<VellaliaCleanser>()
    val skinGoalIdLiveData = MutableLiveData<Int>()
    val selectedSkinGoal = MediatorLiveData<SkinGoal>()
    val skinGoalsLiveData = SkinGoalsLiveData

    init {
        with(selectedSkinGoal) {
            addSource(skinGoalsLiveData, SkinGoalsObserver(this, this@SkinQuizResultViewModel))
            addSource(skinGoalIdLiveData, SkinGoalIdObserver(this, this@SkinQuizResultViewModel))
        }
    }

    private class SkinGoalsObserver(
        private val liveData: MediatorLiveData<SkinGoal>,
        private val model: SkinQuizResultViewModel
    ) : Observer<List<SkinGoal>?> {

        /**
         * A null id gives a null goal; otherwise it is the first goal with a matching uid, or null
         * when none matches.
         */
        override fun onChanged(goals: List<SkinGoal>?) {
            val id = model.skinGoalIdLiveData.value
            liveData.value = id?.let { goals!!.firstOrNull { it.uid == id } }
        }
    }

    private class SkinGoalIdObserver(
        private val liveData: MediatorLiveData<SkinGoal>,
        private val model: SkinQuizResultViewModel
    ) : Observer<Int?> {

        /**
         * If the goal list has not arrived yet the result is null, and SkinGoalsObserver fills it
         * in once the list comes.
         */
        override fun onChanged(id: Int?) {
            val goal = id?.let { model.skinGoalsLiveData.value?.firstOrNull { it.uid == id } }
            liveData.value = goal
        }
    }

    fun loadVellaliaRoutineAndSkinGoal(vellaliaRoutineId: Int, skinGoalId: Int?, cleanserId: Int?) {
        doAsync {
            val routine = VellaliaRoutine.findByUID(vellaliaRoutineId.toString())
            // Stays null when no cleanserId is given; an id that matches no cleanser falls back to
            // the routine's own cleanser.
            val cleanser = cleanserId?.let {
                VellaliaCleanser.findByUID(cleanserId.toString()) ?: routine?.cleanser
            }

            this@SkinQuizResultViewModel.routine.postValue(routine)
            val defaultBrushHead = routine!!.brushHead
            // Set on the main thread and only when empty, so a brush head already stored is kept
            // instead of the routine default.
            uiThread { brushHeadLiveData.value = brushHeadLiveData.value ?: defaultBrushHead }
            cleanserLiveData.postValue(cleanser)
            skinGoalIdLiveData.postValue(skinGoalId)
            loadWorksBestWith(null, routine!!, cleanser)
        }
    }

    fun syncRoutine() {
        doAsync {

            val userRoutine = DataManager.getInstance().createRoutineForCurrentUser(
                brushHeadLiveData.value!!, routine.value!!)

            // Without a chosen goal, the routine's default goal id is used.
            val skinGoalId = skinGoalIdLiveData.value ?: userRoutine.routine?.defaultGoalId!!

            // Reuses the stored skin goal for this id or starts a new one, then appends an entry
            // stamped with the current date before createOrUpdate saves it.
            val skinGoal = UserSkinGoal.findById(skinGoalId) ?: UserSkinGoal(skinGoalId)
            skinGoal.routineLog.add(SkinGoalRoutine(Date(), null, userRoutine.routine!!.uid!!.toInt(),
                    userRoutine.syncUid?.toInt(), userRoutine.uid!!))

            UserSkinGoal.createOrUpdate(skinGoal)

            DataManager.getInstance().markUserForSync(CurrentUserLiveData.value!!)

            // A null device or flag counts as not Bluetooth and takes the direct DataManager path;
            // Bluetooth devices get an event for EventBus subscribers instead.
            if (currentDevice.value?.isBluetooth.toBooleanOrFalse()) {
                EventBus.getDefault().post(SyncUserRoutineRequestedEvent(userRoutine))
            } else {
                DataManager.getInstance().synchronizeRoutine(userRoutine)
            }
        }
    }

    override fun onBrushHeadChanged(vellaliaBrushHead: VellaliaBrushHead) {
        brushHeadLiveData.postValue(vellaliaBrushHead)
    }
}
