/*
 * Displays one FAQ image row and posts an image click event carrying the bound Image when tapped.
 * bind stores the image in the binding and flushes it; the click handler reads it back from there,
 * so a tap before bind fails on the non-null assertion.
 */
package com.vellalia.app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.databinding.FaqImageLinkItemBinding
import com.vellalia.app.event.ImageClickEvent
import com.vellalia.app.models.Image
import org.greenrobot.eventbus.EventBus

/**
 * Faq image link view holder
 */
class FaqImageLinkViewHolder(binding: FaqImageLinkItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

    val binding: FaqImageLinkItemBinding

    init {
        // Creating the inner handler before the field is assigned works because it reads binding
        // only when clicked.
        binding.setHandler(ImageClickHandler())
        this.binding = binding
    }

    fun bind(image: Image) {
        binding.image = image
        binding.executePendingBindings()
    }

    companion object Factory {
        fun create(parent: ViewGroup): FaqImageLinkViewHolder {
            val binding =
                    FaqImageLinkItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return FaqImageLinkViewHolder(binding)
        }
    }

    inner class ImageClickHandler {

        fun onImageClick(view: View) {
            EventBus.getDefault().post(ImageClickEvent(view, binding.image!!))
        }
    }
}
