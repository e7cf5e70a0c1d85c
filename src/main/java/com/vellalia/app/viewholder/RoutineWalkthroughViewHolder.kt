/*
 * Displays a single routine setting in a walkthrough list row, with no click handling. create
 * inflates the row layout without attaching it to the parent, the constructor keeps the binding
 * privately, and bind sets the setting and flushes the binding at once.
 */
package com.vellalia.app.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.databinding.RoutineWalkthroughItemBinding
import com.vellalia.app.models.VellaliaRoutineSetting

class RoutineWalkthroughViewHolder(binding: RoutineWalkthroughItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

    private val binding: RoutineWalkthroughItemBinding

    init {
        this.binding = binding
    }

    fun bind(vellaliaRoutineSetting: VellaliaRoutineSetting) {
        binding.setRoutineSetting(vellaliaRoutineSetting)
        binding.executePendingBindings()
    }

    companion object {

        fun create(parent: ViewGroup): RoutineWalkthroughViewHolder {
            return RoutineWalkthroughViewHolder(RoutineWalkthroughItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
