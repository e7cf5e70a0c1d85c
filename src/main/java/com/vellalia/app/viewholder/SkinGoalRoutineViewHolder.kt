/*
 * Shows one routine under a skin goal and turns two gestures into EventBus events. bind stores the
 * routine, goal and selection in the binding and flushes it. The handler, attached once at
 * construction, reads those values back when the layout invokes onTap or onAction.
 */
package com.vellalia.app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.databinding.SkinGoalRoutineItemBinding
import com.vellalia.app.event.SyncRoutineClickEvent
import com.vellalia.app.event.UserRoutineClickEvent
import com.vellalia.app.models.UserRoutine
import com.vellalia.app.models.UserSkinGoal
import org.greenrobot.eventbus.EventBus

class SkinGoalRoutineViewHolder(val binding: SkinGoalRoutineItemBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.setViewHolder(SkinGoalRoutineClickHandler())
    }

    /**
     * selected is a plain flag passed into the layout; the holder keeps no selection state itself.
     */
    fun bind(userRoutine: UserRoutine, userSkinGoal: UserSkinGoal, selected: Boolean) {
        binding.setRoutine(userRoutine)
        binding.setSkinGoal(userSkinGoal)
        binding.setSelected(selected)
        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup): SkinGoalRoutineViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = SkinGoalRoutineItemBinding.inflate(inflater, parent, false)
            return SkinGoalRoutineViewHolder(binding)
        }
    }

    inner class SkinGoalRoutineClickHandler {
        /**
         * Needs both the routine and the skin goal bound, otherwise the non-null assertions throw.
         */
        fun onTap(view: View) {
            EventBus.getDefault().post(UserRoutineClickEvent(view, binding.routine!!, binding.skinGoal!!))
        }

        /**
         * Sends only the routine, without the goal.
         */
        fun onAction(view: View) {
            EventBus.getDefault().post(SyncRoutineClickEvent(view, binding.routine!!))
        }

    }

}
