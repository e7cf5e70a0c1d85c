/*
 * Header row for the routine list that shows a loading state and posts a quiz request on tap. It
 * holds no item data, so the click handler needs nothing bound first, and the event carries only
 * the tapped view.
 */
package com.vellalia.app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.databinding.ItemSkinRoutinesHeaderBinding
import com.vellalia.app.event.TakeSkinQuizClickEvent
import org.greenrobot.eventbus.EventBus

class SkinRoutinesHeaderViewHolder(private val binding: ItemSkinRoutinesHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.setViewHolder(SkinRoutinesHeaderClickHandler())
    }

    /**
     * Despite its name, this sets the layout's loading flag and flushes it at once.
     */
    fun setChecked(loading: Boolean) {
        binding.setLoading(loading)
        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup): SkinRoutinesHeaderViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemSkinRoutinesHeaderBinding.inflate(inflater, parent, false)
            return SkinRoutinesHeaderViewHolder(binding)
        }
    }

    inner class SkinRoutinesHeaderClickHandler {

        fun onTap(view: View) {
            EventBus.getDefault().post(TakeSkinQuizClickEvent(view))
        }

    }

}
