/*
 * Renders a goal card for one user routine with its optional skin goal and selected state, and
 * turns two click callbacks into EventBus events. bind writes all three values into the binding
 * and flushes them immediately, and both handlers read routine and goal back from the binding, so
 * each click reports the values from the latest bind.
 */
package com.vellalia.app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.databinding.GoalCardRoutineBinding
import com.vellalia.app.event.SyncRoutineClickEvent
import com.vellalia.app.event.UserRoutineClickEvent
import com.vellalia.app.models.UserRoutine
import com.vellalia.app.models.UserSkinGoal
import org.greenrobot.eventbus.EventBus

/**
 * Goal card routine view holder
 */
class GoalCardRoutineViewHolder(binding: GoalCardRoutineBinding) :
        RecyclerView.ViewHolder(binding.root) {

    val binding: GoalCardRoutineBinding

    init {
        // The inner handler can be created before the field is assigned, since it reads binding
        // only at click time.
        binding.setHandler(GoalClickHandler())
        this.binding = binding
    }

    fun bind(goal: UserSkinGoal?, userRoutine: UserRoutine, isSelected: Boolean) {
        binding.setSkinGoal(goal)
        binding.setRoutine(userRoutine)
        binding.setSelected(isSelected)
        binding.executePendingBindings()
    }

    companion object Factory {
        fun create(parent: ViewGroup): GoalCardRoutineViewHolder {
            val binding =
                    GoalCardRoutineBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return GoalCardRoutineViewHolder(binding)
        }
    }

    inner class GoalClickHandler {
        fun onGoalClick(view: View) {
            // The routine is non-null once bound. skinGoal is passed on as is and may be null.
            EventBus.getDefault().post(UserRoutineClickEvent(view, binding.routine!!, binding.skinGoal))
        }

        fun onRoutineClick(view: View) {
            // Throws if clicked before bind, because the routine is still unset.
            EventBus.getDefault().post(SyncRoutineClickEvent(view, binding.routine!!))
        }
    }
}
