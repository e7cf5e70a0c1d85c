/*
 * Shows the header for a skin goal: a week strip tinted with the goal's colour, plus the goal's
 * own bound fields. Unlike most holders here, it has no click handler and keeps its binding
 * private.
 */
package com.vellalia.app.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.databinding.ItemSkinGoalHeaderBinding
import com.vellalia.app.models.CurrentWeekDates
import com.vellalia.app.models.UserSkinGoal

class SkinGoalHeaderViewHolder(private val binding: ItemSkinGoalHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(userSkinGoal: UserSkinGoal, listOfCurrentWeekDates: List<CurrentWeekDates>) {
        // The week view gets its colour and the week's dates directly, outside data binding,
        // before the goal is bound and flushed.
        binding.weekView.run {
            selectedColor = userSkinGoal.skinGoal.colorResourceId
            currentWeekDays = listOfCurrentWeekDates
        }
        binding.setSkinGoal(userSkinGoal)
        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup): SkinGoalHeaderViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemSkinGoalHeaderBinding.inflate(inflater, parent, false)
            return SkinGoalHeaderViewHolder(binding)
        }
    }

}
