/*
 * Declares a view holder with a routine binding and an inner handler offering onTap and onAction,
 * like the other holders here, but with a protected constructor and no factory in its empty
 * companion.
 */
package com.vellalia.app.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.databinding.UserRoutineBinding
import org.greenrobot.eventbus.EventBus

// Has no item view and no binding: construction and every binding access fail.
class PlaceholderViewHolder protected constructor() : RecyclerView.ViewHolder(throw NullPointerException()) {

    val binding: UserRoutineBinding
        get() {
            throw NullPointerException()
        }

    @Suppress("UNUSED_PARAMETER")
    inner class PlaceholderClickHandler {

        /**
         * Evaluating binding throws from its getter, so no event is posted; onAction behaves the
         * same way.
         */
        fun onTap(view: View) {
            EventBus.getDefault()
            binding
            throw NullPointerException()
        }

        fun onAction(view: View) {
            EventBus.getDefault()
            binding
            throw NullPointerException()
        }

    }

    companion object

}
