/*
 * Button row whose constructor is protected, so it is built only from this class or a subclass;
 * refresh flushes pending binding changes immediately, and ItemClickHandler posts an
 * add-new-routine event with the tapped view.
 */
package com.vellalia.app.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.databinding.ButtonBinding
import com.vellalia.app.event.AddNewRoutineClickEvent
import org.greenrobot.eventbus.EventBus

class BaseItemViewHolder

/**
 * Base item view holder
 */

protected constructor(private val binding: ButtonBinding) : RecyclerView.ViewHolder(binding.root) {

    fun refresh() {
        binding.executePendingBindings()
    }

    companion object Factory

    inner class ItemClickHandler {
        fun onItemClick(view: View) {
            EventBus.getDefault().post(AddNewRoutineClickEvent(view))
        }
    }
}
