/*
 * Shows one use-region choice with a selection flag and posts the chosen region on tap. The holder
 * keeps no state of its own: bind writes the region and flag into the binding, and the handler
 * attached at construction reads the region back from there.
 */
package com.vellalia.app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.databinding.ItemVellaliaUseRegionBinding
import com.vellalia.app.event.VellaliaUseRegionSelectEvent
import com.vellalia.app.models.VellaliaUseRegion
import org.greenrobot.eventbus.EventBus

class VellaliaUseRegionViewHolder(val binding: ItemVellaliaUseRegionBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.setViewHolder(VellaliaUseRegionClickHandler())
    }

    fun bind(vellaliaUseRegion: VellaliaUseRegion, selected: Boolean) {
        binding.setUseRegion(vellaliaUseRegion)
        binding.setSelected(selected)
        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup): VellaliaUseRegionViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemVellaliaUseRegionBinding.inflate(inflater, parent, false)
            return VellaliaUseRegionViewHolder(binding)
        }
    }

    inner class VellaliaUseRegionClickHandler {

        /**
         * The non-null assertion throws if this is tapped before bind has set a region.
         */
        fun onTap(view: View) {
            EventBus.getDefault().post(VellaliaUseRegionSelectEvent(view, binding.useRegion!!))
        }

    }

}
