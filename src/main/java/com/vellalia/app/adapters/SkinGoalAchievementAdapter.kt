/*
 * Lists skin goal achievements. Each row is bound with its optional parameter, looked up by
 * achievement, and the currently selected goal id. The list, the parameter map and the selection
 * are set independently, and each setter triggers a full redraw.
 */
package com.vellalia.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.models.SkinGoalAchievement
import com.vellalia.app.models.SkinGoalAchievementParam
import com.vellalia.app.viewholder.AchievementViewHolder2

class SkinGoalAchievementAdapter : RecyclerView.Adapter<AchievementViewHolder2>() {
    private var achievements: List<SkinGoalAchievement> = emptyList()
    /**
     * Keyed by the achievement object itself, so lookups depend on SkinGoalAchievement equality
     * and hashing. A missing key binds a null parameter.
     */
    private var achievementParams: Map<SkinGoalAchievement, SkinGoalAchievementParam> =
        emptyMap()
    /**
     * Null means no goal is selected. The same value is passed to every row.
     */
    private var selectedGoalId: Int? = null

    fun setAchievements(achievements: List<SkinGoalAchievement>) {
        this.achievements = achievements
        notifyDataSetChanged()
    }

    fun setAchievementParams(achievementParams: Map<SkinGoalAchievement, SkinGoalAchievementParam>) {
        this.achievementParams = achievementParams
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): AchievementViewHolder2 =
        AchievementViewHolder2.create(viewGroup)

    fun setSelectedGoalId(goalId: Int?) {
        selectedGoalId = goalId
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = achievements.size

    override fun onBindViewHolder(viewHolder: AchievementViewHolder2, position: Int) {
        val achievement = achievements[position]
        viewHolder.bind(achievement, achievementParams[achievement], selectedGoalId)
    }
}
