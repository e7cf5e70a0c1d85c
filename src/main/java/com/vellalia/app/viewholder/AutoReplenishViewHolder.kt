/*
 * Wraps the auto-replenish dashboard card in a RecyclerView row and turns its two click callbacks
 * into EventBus posts: a settings tap posts a shop click event and a replenish tap posts an
 * auto-replenishment card event. The constructor installs the handler as the binding's item
 * variable, and refresh flushes pending binding changes at once.
 */
package com.vellalia.app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.databinding.DashboardAutoReplenishBinding
import com.vellalia.app.event.AutoReplenishmentCardClickEvent
import com.vellalia.app.event.ShopClickEvent
import org.greenrobot.eventbus.EventBus

/**
 * Auto replenish view holder
 */

class AutoReplenishViewHolder(private val binding: DashboardAutoReplenishBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        this.binding.setItem(AutoReplenishClickHandler())
    }

    fun refresh() {
        binding.executePendingBindings()
    }

    companion object Factory {
        fun create(parent: ViewGroup): AutoReplenishViewHolder {
            // The row is inflated unattached because RecyclerView adds it to the parent itself.
            val binding = DashboardAutoReplenishBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AutoReplenishViewHolder(binding)
        }
    }

    inner class AutoReplenishClickHandler {
        fun onSettingsClick(view: View) {
            EventBus.getDefault().post(ShopClickEvent(view))
        }

        fun onReplenishClick(view: View) {
            EventBus.getDefault().post(AutoReplenishmentCardClickEvent(view))
        }
    }
}
