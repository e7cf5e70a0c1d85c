/*
 * Binds one routine row with a selected state and posts EventBus events for its two actions.
 * create inflates the row without attaching it, init installs the handler, and bind sets the
 * routine and selection before flushing the bindings.
 */
package com.vellalia.app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.databinding.RoutineItemBinding
import com.vellalia.app.event.AddRoutineClickEvent
import com.vellalia.app.event.RoutineClickEvent
import com.vellalia.app.models.VellaliaRoutine
import org.greenrobot.eventbus.EventBus

class RoutineViewHolder(val binding: RoutineItemBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.setHandler(ActionHandler())
    }

    fun bind(routine: VellaliaRoutine, selected: Boolean) {
        binding.routine = routine
        binding.setSelected(selected)
        binding.executePendingBindings()
    }

    inner class ActionHandler {
        fun onRoutineClick(view: View) {
            // The row marks itself selected before posting, and keeps that state until the next
            // bind overwrites it.
            binding.setSelected(true)
            EventBus.getDefault().post(AddRoutineClickEvent(view, binding.routine!!))
        }

        fun onRoutineAction(view: View) {
            // The routine comes from the last bind, so this throws if no routine has been bound.
            EventBus.getDefault().post(RoutineClickEvent(view, binding.routine!!))
        }
    }

    companion object {

        fun create(parent: ViewGroup): RoutineViewHolder {
            return RoutineViewHolder(RoutineItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
