/*
 * Shows a list of images with one FAQ image link holder per entry. setImages rebinds every row on
 * each call, even with an equal list.
 */
package com.vellalia.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.models.Image
import com.vellalia.app.viewholder.FaqImageLinkViewHolder

class ImageAdapter : RecyclerView.Adapter<FaqImageLinkViewHolder>() {

    private var images: List<Image> = emptyList()

    override fun getItemCount() = images.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqImageLinkViewHolder {
        return FaqImageLinkViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: FaqImageLinkViewHolder, position: Int) {
        holder.bind(images[position])
    }

    fun setImages(value: List<Image>) {
        images = value
        notifyDataSetChanged()
    }
}
