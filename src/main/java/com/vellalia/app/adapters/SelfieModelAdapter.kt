/*
 * Shows SelfieModel entries in SamplePhotoViewHolder rows, one row per entry, from the list most
 * recently given to setSelfies.
 */
package com.vellalia.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.models.SelfieModel
import com.vellalia.app.viewholder.SamplePhotoViewHolder

class SelfieModelAdapter : RecyclerView.Adapter<SamplePhotoViewHolder>() {
    private var selfies: List<SelfieModel> = emptyList()

    fun setSelfies(selfies: List<SelfieModel>) {
        // An equal list returns early, so re-sending the same content causes no redraw.
        if (this.selfies == selfies) {
            return
        }

        this.selfies = selfies
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SamplePhotoViewHolder =
        SamplePhotoViewHolder.create(viewGroup)

    override fun getItemCount(): Int = selfies.size

    override fun onBindViewHolder(viewHolder: SamplePhotoViewHolder, position: Int) {
        viewHolder.bind(selfies[position])
    }
}
