package com.vellalia.app.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.databinding.GuidedTutorialVideoStepBinding

/**
 * Guided tutorial video view holder
 */
class GuidedTutorialVideoViewHolder(private val binding: GuidedTutorialVideoStepBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * index goes to the position variable and description to the text. Bindings run immediately
     * so a recycled row never shows the previous step.
     */
    fun bind(index: Int, description: String) {
        binding.setPosition(index)
        binding.setText(description)
        binding.executePendingBindings()
    }

    companion object Factory {
        fun create(parent: ViewGroup): GuidedTutorialVideoViewHolder {
            val binding = GuidedTutorialVideoStepBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return GuidedTutorialVideoViewHolder(binding)
        }
    }
}
