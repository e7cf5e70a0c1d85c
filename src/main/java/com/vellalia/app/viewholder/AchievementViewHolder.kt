/*
 * Shows one achievement in a RecyclerView row and reports taps on it through the default EventBus.
 * The adapter builds holders with create and calls bind for each position. The click handler is
 * wired into the layout once, at construction, and reads the achievement back from the binding, so
 * bind must run before any tap.
 */
package com.vellalia.app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.databinding.AchievementProfileBinding
import com.vellalia.app.event.AchievementSelectedEvent
import com.vellalia.app.models.Achievement
import com.vellalia.app.util.ResourceUtils
import org.greenrobot.eventbus.EventBus

class AchievementViewHolder(val binding: AchievementProfileBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.setHandler(AchievementClickHandler())
    }

    /**
     * Passes the ordination, the drawable id resolved from the image resource name, and the
     * selection flag to the badge view, then flushes the bindings.
     */
    fun bind(achievement: Achievement, selected: Boolean) {
        binding.achievement = achievement
        binding.achievementView.setAchievementBadgeAndColor(achievement.ordination, ResourceUtils.getDrawableId(achievement.imageResourceName), selected)
        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup): AchievementViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = AchievementProfileBinding.inflate(inflater, parent, false)
            return AchievementViewHolder(binding)
        }
    }

    inner class AchievementClickHandler {

        fun onTap(view: View) {
            EventBus.getDefault().post(AchievementSelectedEvent(view, binding.achievement!!))
        }

    }

}
