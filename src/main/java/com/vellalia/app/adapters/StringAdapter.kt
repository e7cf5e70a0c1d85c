/*
 * Shows a plain list of strings as GuidedTutorialVideoViewHolder rows. Each setItems call replaces
 * the list and redraws every row.
 */
package com.vellalia.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.viewholder.GuidedTutorialVideoViewHolder

class StringAdapter : RecyclerView.Adapter<GuidedTutorialVideoViewHolder>() {
    private var items: List<String> = emptyList()

    fun setItems(items: List<String>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int) =
        GuidedTutorialVideoViewHolder.create(viewGroup)

    override fun onBindViewHolder(holder: GuidedTutorialVideoViewHolder, position: Int) {
        // The row's position is passed to the holder alongside its string.
        holder.bind(position, items[position])
    }
}
