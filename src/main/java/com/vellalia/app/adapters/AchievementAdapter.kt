/*
 * Shows two lists as one, with plain achievements first and skin-goal achievements after them,
 * each with its own view type and holder. Every setter replaces its list and redraws the whole
 * set. The selected list and the user skin goals affect only binding, not the count or order.
 */
package com.vellalia.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.models.Achievement
import com.vellalia.app.models.SkinGoalAchievement
import com.vellalia.app.models.UserSkinGoal
import com.vellalia.app.viewholder.AchievementViewHolder
import com.vellalia.app.viewholder.AchievementViewHolder2

class AchievementAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var achievements = emptyList<Achievement>()

    private var selectedAchievements = emptyList<Achievement>()

    private var skinGoalAchievements = emptyList<SkinGoalAchievement>()

    private var userSkinGoals = emptyList<UserSkinGoal>()

    init {
        // Stable ids let RecyclerView match items across the full refreshes that every setter
        // triggers; getItemId supplies them.
        setHasStableIds(true)
    }

    fun setAchievements(value: List<Achievement>) {
        achievements = value
        notifyDataSetChanged()
    }

    fun setSkinGoalAchievements(value: List<SkinGoalAchievement>) {
        skinGoalAchievements = value
        notifyDataSetChanged()
    }

    fun setSelectedAchievements(value: List<Achievement>) {
        selectedAchievements = value
        notifyDataSetChanged()
    }

    fun setUserSkinGoals(value: List<UserSkinGoal>) {
        userSkinGoals = value
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ACHIEVEMENT -> AchievementViewHolder.create(parent)
            VIEW_TYPE_SKIN_GOAL_ACHIEVEMENT -> AchievementViewHolder2.create(parent)
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }

    override fun getItemCount(): Int {
        // Sum of the two displayed lists; selected achievements and user skin goals are not
        // counted.
        return achievements.size + skinGoalAchievements.size
    }

    override fun getItemId(position: Int): Long {
        // Positions below achievements.size are plain achievements, and the rest index skin goals
        // offset by that size; e.g. with 3 achievements, position 4 is skin goal 1.
        return if (position < achievements.size) {
            // Plain ids are the uid hash times 1000; skin-goal ids convert the uid directly and
            // throw when it is null.
            achievements[position].uid.hashCode().toLong() * 1000
        } else {
            skinGoalAchievements[position - achievements.size].uid!!.toLong()
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position < achievements.size) {
            VIEW_TYPE_ACHIEVEMENT
        } else {
            VIEW_TYPE_SKIN_GOAL_ACHIEVEMENT
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AchievementViewHolder -> {
                // An item is marked selected when selectedAchievements contains it, by the model's
                // equality.
                holder.bind(
                        achievement = achievements[position],
                        selected = selectedAchievements.contains(achievements[position]))
            }
            is AchievementViewHolder2 -> {
                // Uses the same offset as getItemId; param is the total computed against the
                // current userSkinGoals list.
                val skinGoalAchievement = skinGoalAchievements[position - achievements.size]
                holder.bind(
                        achievement = skinGoalAchievement,
                        param = skinGoalAchievement.getUserSkinGoalParamTotal(
                                userSkinGoals),
                        colorOverride = skinGoalAchievement.colorResourceId)
            }
            else -> throw IllegalArgumentException("Unknown view holder type at position $position")
        }
    }

    companion object {
        private const val VIEW_TYPE_ACHIEVEMENT = 1
        private const val VIEW_TYPE_SKIN_GOAL_ACHIEVEMENT = 2
    }
}
