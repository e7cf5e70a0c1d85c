/*
 * Bottom sheet that hosts a SkinRoutineFragment for either a user routine or a Vellalia routine,
 * picked from its arguments when the layout is ready. It keeps the latest routine status from
 * OnRoutineStatusChangedEvent. While that status says the synced routine is outdated, a close
 * attempt posts SyncRoutinePromptEvent. Answering the prompt clears the status and hides the
 * sheet, and a finished close posts RoutineViewedEvent. The companion factories build the argument
 * bundle that onLayoutReady reads.
 */
package com.vellalia.app.fragments

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.vellalia.app.R
import com.vellalia.app.databinding.CoordinatorLayoutBindingBase
import com.vellalia.app.event.RoutineViewedEvent
import com.vellalia.app.event.SyncRoutinePromptEvent
import com.vellalia.app.event.SyncRoutinePromptAnsweredEvent
import com.vellalia.app.event.OnRoutineStatusChangedEvent
import com.vellalia.app.models.VellaliaRoutine
import com.vellalia.app.models.UserRoutine
import com.vellalia.app.models.UserSkinGoal
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class RoutineDetailsBottomSheetFragment :
    BottomSheetFragment<ViewModel, CoordinatorLayoutBindingBase>(R.layout.fragment_routine_details) {

    private val userRoutineId by lazy { arguments!!.getString("user_routine_id") }
    private val vellaliaRoutineId by lazy { arguments!!.getString("vellalia_routine_id") }
    /**
     * Bundle ints cannot be null, so containsKey separates an absent goal from a stored value;
     * absent gives null.
     */
    private val skinGoalId by lazy {
        if (arguments!!.containsKey("skin_goal_id")) {
            arguments!!.getInt("skin_goal_id")
        } else {
            null
        }
    }

    /**
     * Null until an OnRoutineStatusChangedEvent arrives, and set back to null once the sync prompt
     * is answered.
     */
    private var routineStatus: SkinRoutineFragment.RoutineStatus? = null

    override fun onBottomSheetCloseStart() {
        // an outdated synced routine keeps the sheet collapsed instead of closing it
        if (routineStatus == SkinRoutineFragment.RoutineStatus.ROUTINE_WAS_SYNCED_BUT_NOW_OUTDATED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            EventBus.getDefault().post(SyncRoutinePromptEvent())
        }
    }

    /**
     * Posted with no status check, whatever routine was shown.
     */
    override fun onBottomSheetClosed() {
        EventBus.getDefault().post(RoutineViewedEvent())
    }

    @Subscribe
    fun onEvent(event: OnRoutineStatusChangedEvent) {
        routineStatus = event.routineStatus
    }


    override fun onLayoutReady(savedInstanceState: Bundle?) {
        // A user routine id takes precedence. Without one, the Vellalia routine id must be
        // present, or this throws.
        val usingUserRoutine = userRoutineId != null
        val fragment: SkinRoutineFragment = when {
            usingUserRoutine -> {
                SkinRoutineFragment.newUserRoutineInstance(userRoutineId!!, skinGoalId)
            }
            else -> {
                SkinRoutineFragment.newVellaliaRoutineInstance(vellaliaRoutineId!!)
            }
        }
        // replace keeps the container holding just this one child fragment.
        childFragmentManager.beginTransaction()
            .replace(R.id.childFragmentContainer, fragment)
            .commit()

    }

    @Subscribe
    fun onEvent(event: SyncRoutinePromptAnsweredEvent) {
        // Cleared before hide() so that the outdated check in onBottomSheetCloseStart no longer
        // matches for this close.
        this.routineStatus = null
        hide()
    }

    companion object {
        fun newUserRoutineInstance(
            userRoutine: UserRoutine,
            goal: UserSkinGoal?
        ): RoutineDetailsBottomSheetFragment {
            val fragment = RoutineDetailsBottomSheetFragment()
            val args = Bundle()
            args.putString("user_routine_id", userRoutine.uid)
            // The key is written only for a real goal id; a null goal or null skinGoalId leaves it
            // out, so skinGoalId later reads null.
            if (goal?.skinGoalId != null) {
                args.putInt("skin_goal_id", goal.skinGoalId!!)
            }
            fragment.arguments = args
            return fragment
        }

        /**
         * Only the Vellalia id is stored, so userRoutineId reads null and onLayoutReady takes the
         * Vellalia branch.
         */
        fun newVellaliaRoutineInstance(vellaliaRoutine: VellaliaRoutine): RoutineDetailsBottomSheetFragment {
            val fragment = RoutineDetailsBottomSheetFragment()
            val args = Bundle()
            args.putString("vellalia_routine_id", vellaliaRoutine.uid)
            fragment.arguments = args
            return fragment
        }
    }
}
