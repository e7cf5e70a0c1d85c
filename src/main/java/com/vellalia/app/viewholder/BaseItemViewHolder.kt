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

protected constructor() : RecyclerView.ViewHolder(null) {

    // Assigned nowhere in this class; refresh throws UninitializedPropertyAccessException until
    // binding is set.
    private lateinit var binding: ButtonBinding

    fun refresh() {
        binding.executePendingBindings()
    }

    companion object Factory

    inner class ItemClickHandler {
        fun onItemClick(view: View) {
            // Posts the same event as the routines footer's open button.
            EventBus.getDefault().post(AddNewRoutineClickEvent(view))
        }
    }
}
