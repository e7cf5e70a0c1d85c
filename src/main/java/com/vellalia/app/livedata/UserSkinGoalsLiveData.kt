package com.vellalia.app.livedata

import androidx.lifecycle.LiveData
import com.vellalia.app.event.UserEventLogUpdateEvent
import com.vellalia.app.event.UserSkinGoalUpdateEvent
import com.vellalia.app.models.SkinGoalRoutine
import com.vellalia.app.models.UserRoutine
import com.vellalia.app.models.UserSkinGoal
import com.vellalia.app.util.extension.observeOnce
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.Date

/**
 * UserSkinGoalsLiveData is a subclass of LiveData that contains an updated list of all of the local UserSkinGoal records.
 * This class will observe any UserSkinGoalUpdateEvent or UserEventLogUpdateEvent events and will
 * fetch updated data whenever these events are received.
 */
object UserSkinGoalsLiveData : LiveData<List<UserSkinGoal>?>() {

    // flag indicating whether we are currently syncing data
    private var syncing = false

    /**
     * Runs once, on first access of the object; the initial load starts before the subscription,
     * so events posted earlier are not seen.
     */
    init {
        // fetch initial set of user skin goals
        refresh()

        // subscribe to UserSkinGoalUpdateEvent and UserEventLogUpdateEvent events
        EventBus.getDefault().register(this)
    }

    // refresh the live data
    fun refresh() {
        // get the current user
        val user = CurrentUserLiveData.value

        // if there is no current user, clear the goals list
        if (user == null)
            // An empty list means no current user; clearGoals sets null instead, so observers can
            // tell the two apart.
            postValue(emptyList())

        // else if we aren't currently syncing
        else if (!syncing) {
            // A refresh requested while a pass is pending is dropped, not queued.
            syncing = true

            // wait for the latest achievements and skin goals before updating the routine log
           doAsync {
               // Switch to the main thread before observing, as LiveData observers must be added
               // there.
               uiThread {

                   SkinGoalAchievementsLiveData.observeOnce {

                       SkinGoalsLiveData.observeOnce {

                           // Leave the main thread again for the database work.
                           doAsync {
                               // Passes run one at a time, so two passes never add the same
                               // unlogged routine twice.
                               synchronized(UserSkinGoalsLiveData) {
                                   // Cleared at the start of the pass, so an event arriving during
                                   // it starts another pass that waits on the lock.
                                   syncing = false

                                   // fetch user skin goals from the DB
                                   val userSkinGoals = UserSkinGoal.getAll()

                                   // fetch deleted routines from the DB
                                   val deletedRoutines = UserRoutine.all.filter { it.markedForDestruction == true }

                                   // fetch all routines from the DB (that weren't deleted)
                                   val routines = UserRoutine.all.filter {
                                       // A null flag is excluded too, as is any record whose
                                       // routine uid matches a deleted record's routine uid.
                                       it.markedForDestruction == false
                                               && deletedRoutines.find { dRoutine -> dRoutine.routine?.uid == it.routine?.uid } == null
                                   }

                                   // compile a list of already logged routines from the existing user skin goals
                                   val loggedRoutines = arrayListOf<SkinGoalRoutine>().apply {
                                       userSkinGoals.forEach { addAll(it.routineLog) }
                                   }

                                   // compile a list of unlogged routines that aren't deleted or already logged
                                   val unloggedRoutines = routines.filter {
                                       // Matches by sync id when the log entry has one, otherwise
                                       // by the local uid.
                                       loggedRoutines.find { loggedUserRoutine ->
                                           (loggedUserRoutine.userRoutineId != null && loggedUserRoutine.userRoutineId == it.syncUid?.toInt())
                                                   || loggedUserRoutine.localUserRoutineId == it.uid
                                       } == null
                                   }

                                   // add each unlogged routine to the routine log for its respective skin goal
                                   unloggedRoutines.forEach {
                                       // Routines without a default goal are never logged; a
                                       // missing goal is created with that id.
                                       it.routine?.defaultGoalId?.let { defaultGoalId ->
                                           val goal = UserSkinGoal.findById(defaultGoalId.toInt()) ?: UserSkinGoal(defaultGoalId.toInt())
                                           goal.routineLog.add(SkinGoalRoutine(Date(), null, it.routine!!.uid!!.toInt(), it.syncUid?.toInt(), it.uid!!))

                                           // only save the skin goal if we are still logged in
                                           if (user == CurrentUserLiveData.value)
                                               UserSkinGoal.createOrUpdate(goal)
                                       }
                                   }

                                   // fetch an updated list of skin goals
                                   val goals = UserSkinGoal.getAll()

                                   // fetch sync data for each goal
                                   goals.forEach { it.fetchSkinGoalProgressSync() }

                                   // post skin goals list
                                   if (user == CurrentUserLiveData.value)
                                       // Posts only if the user who started the pass is still
                                       // current, so goals never reach a different user after a
                                       // logout.
                                       postValue(goals)
                               }
                           }
                       }
                   }
               }
           }
        }
    }

    // clear goals data
    fun clearGoals() {
        // Sets synchronously, so this must run on the main thread.
        value = null
    }

    /**
     * Main-thread delivery means refresh starts there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserSkinGoalUpdateEvent) {
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserEventLogUpdateEvent) {
        refresh()
    }
}
