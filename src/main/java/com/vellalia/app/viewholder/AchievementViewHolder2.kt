/*
 * Shows one skin-goal achievement in a list row and reports taps on it through the default
 * EventBus. create inflates the row without attaching it to the parent, and the constructor
 * installs an ActionHandler on the binding. bind then fills in the achievement, title, completed
 * flag and badge, and runs pending bindings at once so the row is right before it is drawn. The
 * click handler reads the achievement back from the binding, so bind must run before any click.
 */
package com.vellalia.app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.databinding.SkinGoalAchievementBinding
import com.vellalia.app.event.SkinGoalAchievementEvent
import com.vellalia.app.models.SkinGoalAchievement
import com.vellalia.app.models.SkinGoalAchievementParam
import com.vellalia.app.util.ResourceUtils
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class AchievementViewHolder2(val binding: SkinGoalAchievementBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.setHandler(ActionHandler())
    }

    fun bind(achievement: SkinGoalAchievement, param: SkinGoalAchievementParam?, colorOverride: Int?) {
        binding.achievement = achievement
        // A period of 0 weeks shows the date the achievement was first reached, which is empty
        // when unknown. Any other period shows the completion count, so a null param gives "0".
        binding.setTitle(when(achievement.periodInWeeks) {
            0 -> { formatDate(param?.achievementFirstReachedDate) }
            else -> { (param?.completedTimes ?: 0).toString() }
        })
        binding.setCompleted(param?.isNew ?: false)

        // The first argument is true once completedTimes reaches 1, and a null param counts as 0.
        // A non-null colorOverride replaces the achievement's own color resource id.
        binding.achievementView.setBadgeUnlockedColor((param?.completedTimes ?: 0) >= 1,
                ResourceUtils.getDrawableId(achievement.imageResourceName), ContextCompat.getColor(itemView.context!!, colorOverride ?: achievement.colorResourceId))
        binding.executePendingBindings()
    }

    private fun formatDate(date: DateTime?): String {
        // The pattern gives a two-digit month and day and a four-digit year, separated by slashes.
        val dateFormat = DateTimeFormat.forPattern("MM/dd/yyyy")
        return if (date == null) "" else dateFormat.print(date)
    }

    inner class ActionHandler {

        fun onClick(view: View) {
            // binding.achievement is set only in bind, so a click before the first bind throws on
            // the !!.
            EventBus.getDefault().post(SkinGoalAchievementEvent(view, binding.achievement!!))
        }
    }

    companion object {

        fun create(parent: ViewGroup): AchievementViewHolder2 {
            return AchievementViewHolder2(SkinGoalAchievementBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
