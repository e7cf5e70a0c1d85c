/*
 * Displays one tutorial step with no click handling. create inflates the row without attaching it
 * to the parent. bind hands the step to the layout and flushes at once, so a recycled row shows
 * the new step before it is drawn.
 */
package com.vellalia.app.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.databinding.ItemTutorialStepBinding
import com.vellalia.app.models.RoutineStep

class TutorialStepViewHolder(val binding: ItemTutorialStepBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(routineStep: RoutineStep) {
        binding.setStep(routineStep)
        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup): TutorialStepViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemTutorialStepBinding.inflate(inflater, parent, false)
            return TutorialStepViewHolder(binding)
        }
    }

}
