/*
 * Displays one skin goal in a list row, with no click handling. create inflates the row without
 * attaching it to the parent, and bind sets the goal and runs pending bindings at once so the row
 * is right before it is drawn.
 */
package com.vellalia.app.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.databinding.AbstractSkinGoalFromRoutineItemBinding
import com.vellalia.app.models.SkinGoal

class SkinGoalViewHolder(binding: AbstractSkinGoalFromRoutineItemBinding)
    : RecyclerView.ViewHolder(binding.root) {

    private val binding: AbstractSkinGoalFromRoutineItemBinding

    init {
        this.binding = binding
    }

    fun bind(skinGoal: SkinGoal) {
        binding.setGoal(skinGoal)
        binding.executePendingBindings()
    }

    companion object {

        fun create(parent: ViewGroup): SkinGoalViewHolder {
            return SkinGoalViewHolder(AbstractSkinGoalFromRoutineItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
