/*
 * Shows one device recommended for a personalized routine and, on tap, posts a brush-head click
 * event with that device's uid. bind puts the item into the binding and flushes it, and the
 * handler reads the item back from the binding when clicked.
 */
package com.vellalia.app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.databinding.ItemNeedForRoutineBinding
import com.vellalia.app.event.BrushHeadClickEvent
import com.vellalia.app.models.ItemRoutineWorksBestWith
import org.greenrobot.eventbus.EventBus

/**
 * View holder for personalized routine device item
 */
class NeedForRoutineViewHolder(binding: ItemNeedForRoutineBinding) :
        RecyclerView.ViewHolder(binding.root) {

    val binding: ItemNeedForRoutineBinding

    init {
        binding.setViewHolder(WorkClickHandler())
        this.binding = binding
    }

    fun bind(deviceForRoutine: ItemRoutineWorksBestWith) {
        binding.item = deviceForRoutine
        binding.executePendingBindings()
    }

    companion object Factory {
        fun create(parent: ViewGroup): NeedForRoutineViewHolder {
            val binding =
                    ItemNeedForRoutineBinding.inflate(LayoutInflater.from(parent.context),
                            parent,
                            false)

            return NeedForRoutineViewHolder(binding)
        }
    }

    inner class WorkClickHandler {

        fun onWorkClick(view: View) {
            // If nothing is bound yet or the item has no uid, the tap is ignored and no event is
            // posted.
            val uid = binding.item?.uid

            if (uid != null) {
                EventBus.getDefault().post(BrushHeadClickEvent(view, uid))
            }
        }
    }
}
