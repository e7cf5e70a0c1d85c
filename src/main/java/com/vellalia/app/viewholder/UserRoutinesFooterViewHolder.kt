/*
 * Footer of the user routines card: setExpanded writes the footer-visible variable and flushes it
 * at once, and each of three click callbacks posts its own event with the tapped view on the
 * default EventBus, where any registered subscriber receives it.
 */
package com.vellalia.app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.databinding.UserRoutinesFooterBinding
import com.vellalia.app.event.AddNewRoutineClickEvent
import com.vellalia.app.event.AddReminderClickEvent
import com.vellalia.app.event.LogRoutineClickEvent
import org.greenrobot.eventbus.EventBus

/**
 * User routines card view holder
 */
class UserRoutinesFooterViewHolder(private val binding: UserRoutinesFooterBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        this.binding.setHandler(FooterClickHandler())
    }

    fun setExpanded(isExpanded: Boolean) {
        binding.setFooterVisible(isExpanded)
        binding.executePendingBindings()
    }

    companion object Factory {
        fun create(parent: ViewGroup): UserRoutinesFooterViewHolder {
            val binding = UserRoutinesFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return UserRoutinesFooterViewHolder(binding)
        }
    }

    inner class FooterClickHandler {
        /**
         * Posts the log-routine event, so subscribers to LogRoutineClickEvent handle this tap.
         */
        fun onSeeAllClick(view: View) {
            EventBus.getDefault().post(LogRoutineClickEvent(view))
        }

        /**
         * Posts the add-new-routine event, the same one BaseItemViewHolder's handler posts.
         */
        fun onOpenClick(view: View) {
            EventBus.getDefault().post(AddNewRoutineClickEvent(view))
        }

        /**
         * Posts the add-reminder event.
         */
        fun onCreateClick(view: View) {
            EventBus.getDefault().post(AddReminderClickEvent(view))
        }
    }
}
