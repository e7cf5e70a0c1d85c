/*
 * Lists one device and reports a tap on it through the default EventBus. The click handler is set
 * on the binding once, when the holder is built. bind swaps in each device and flushes, so a
 * recycled row shows the new device immediately.
 */
package com.vellalia.app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.databinding.AbstractVellaliaDeviceItemBinding
import com.vellalia.app.event.VellaliaDeviceClickEvent
import com.vellalia.app.models.VellaliaDevice
import org.greenrobot.eventbus.EventBus

class VellaliaDeviceViewHolder(val binding: AbstractVellaliaDeviceItemBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.setViewHolder(VellaliaDeviceClickHandler())
    }

    fun bind(vellaliaDevice: VellaliaDevice) {
        binding.setDevice(vellaliaDevice)
        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup): VellaliaDeviceViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = AbstractVellaliaDeviceItemBinding.inflate(inflater, parent, false)
            return VellaliaDeviceViewHolder(binding)
        }
    }

    inner class VellaliaDeviceClickHandler {

        /**
         * Reads the device back from the binding, so bind must come first.
         */
        fun onTap(view: View) {
            EventBus.getDefault().post(VellaliaDeviceClickEvent(view, binding.device!!))
        }

    }

}
