/*
 * Lists devices in a RecyclerView with a single holder type; setDevices redraws the whole list,
 * but only when the new list differs from the current one.
 */
package com.vellalia.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.models.VellaliaDevice
import com.vellalia.app.viewholder.VellaliaDeviceViewHolder

class VellaliaDeviceAdapter : RecyclerView.Adapter<VellaliaDeviceViewHolder>() {

    private var devices = emptyList<VellaliaDevice>()

    fun setDevices(value: List<VellaliaDevice>) {
        // Equal lists skip notifyDataSetChanged, so reposting the same data causes no rebind.
        if (devices != value) {
            devices = value
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VellaliaDeviceViewHolder {
        return VellaliaDeviceViewHolder.create(parent)
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onBindViewHolder(viewHolder: VellaliaDeviceViewHolder, position: Int) {
        // Each row binds the device at its adapter position.
        viewHolder.bind(devices[position])
    }
}
