/*
 * Shows one sample photo row and posts its image path through the default EventBus when the photo
 * is tapped. bind stores the path as the binding's title, and the click handler reads it back from
 * there, so a tap before bind throws.
 */
package com.vellalia.app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.databinding.SamplePhotosItemBinding
import com.vellalia.app.event.DrawableResource
import com.vellalia.app.models.SelfieModel
import org.greenrobot.eventbus.EventBus

class SamplePhotoViewHolder(val binding: SamplePhotosItemBinding): RecyclerView.ViewHolder(binding.root) {
    init {
        // The ActionHandler goes in through the binding's item variable rather than a handler
        // variable.
        binding.setItem(ActionHandler())
    }

    fun bind(selfieModel: SelfieModel) {
        binding.setTitle(selfieModel.imagePath)
        binding.executePendingBindings()
    }

    inner class ActionHandler {
        fun onPhotoClick(view: View) {
            EventBus.getDefault().post(DrawableResource(binding.title!!))
        }
    }
    
    
    companion object {
        fun create(parent: ViewGroup): SamplePhotoViewHolder {
            return SamplePhotoViewHolder(SamplePhotosItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
