/*
 * Shows skin goal achievements in a two-column grid. The grid and its adapter are attached once in
 * init. bind then hands the adapter the full achievement list, the unlocked ones with their
 * parameters, and the selected goal id.
 */
package com.vellalia.app.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.adapters.SkinGoalAchievementAdapter
import com.vellalia.app.databinding.RelatedAchievementsBinding
import com.vellalia.app.models.SkinGoalAchievement
import com.vellalia.app.models.SkinGoalAchievementParam

class RelatedAchievementsViewHolder constructor(private val binding: RelatedAchievementsBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Owned by this holder and reused on every bind; it is never replaced.
     */
    private val achievementsAdapter = SkinGoalAchievementAdapter()

    init {
        binding.achievementsList.layoutManager = GridLayoutManager(
            itemView.context, 2
        )
        binding.achievementsList.adapter = achievementsAdapter
    }

    fun bind(
        allAchievements: List<SkinGoalAchievement>,
        unlockedAchievements: Map<SkinGoalAchievement, SkinGoalAchievementParam>,
        selectedGoalId: Int?
    ) {
        // The list, the unlocked params and the selected goal are set in that order. A null
        // selectedGoalId is passed on unchanged.
        achievementsAdapter.setAchievements(allAchievements)
        achievementsAdapter.setAchievementParams(unlockedAchievements)
        achievementsAdapter.setSelectedGoalId(selectedGoalId)
        binding.executePendingBindings()
    }

    companion object RelatedAchievementsViewHolderFactory {

        fun create(parent: ViewGroup): RelatedAchievementsViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = RelatedAchievementsBinding.inflate(inflater, parent, false)
            return RelatedAchievementsViewHolder(
                binding
            )
        }
    }
}
