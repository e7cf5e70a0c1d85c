/*
 * Shows the dashboard header row with a cropped profile picture, title, subtitle and position.
 * bind reloads the picture through the shared Glide requests only when its URI differs from the
 * one loaded last, then writes the text fields into the binding and flushes them at once. Tapping
 * the header posts a profile-photo click event and records an analytics call.
 */
package com.vellalia.app.viewholder

import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.R
import com.vellalia.app.databinding.ItemDashboardHeaderBinding
import com.vellalia.app.event.ProfilePhotoClickEvent
import com.vellalia.app.glide.GlideRequests
import com.vellalia.app.models.User
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.extension.loadProfileCropped
import org.greenrobot.eventbus.EventBus

/**
 * Dashboard header view holder
 */
class DashboardHeaderViewHolder(private val binding: ItemDashboardHeaderBinding,
                                private val requests: GlideRequests) : RecyclerView.ViewHolder(
        binding.root) {
    /**
     * URI passed to the last image load; it starts null, so the first bind always loads.
     */
    private var lastPictureUri: Uri? = null

    init {
        this.binding.setViewHolder(HeaderClickHandler())
        // Needed for links inside the subtitle text to react to taps.
        binding.subtitleView.movementMethod = LinkMovementMethod()
    }

    fun bind(user: User?, title: String?, subtitle: String?, position: Int) {
        val uri = user?.pictureUri
        // A null picture URI leaves lastPictureUri null, so binding such a user loads the
        // placeholder on every call, while a repeated non-null URI skips the load.
        if (lastPictureUri == null || lastPictureUri != uri) {
            lastPictureUri = uri
            binding.iconView.loadProfileCropped(
                    requests,
                    uri = uri,
                    default = ContextCompat.getDrawable(itemView.context, R.drawable.placeholder_profile_photo)
            )
        }

        binding.setUser(user)
        binding.setTitle(title)
        binding.setSubtitle(subtitle)
        binding.setPosition(position)
        binding.executePendingBindings()
    }

    companion object Factory {
        fun create(parent: ViewGroup, requests: GlideRequests): DashboardHeaderViewHolder {
            val binding = ItemDashboardHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DashboardHeaderViewHolder(binding, requests)
        }
    }

    inner class HeaderClickHandler {
        fun onHeaderClick(view: View) {
            EventBus.getDefault().post(ProfilePhotoClickEvent(view))
            AnalyticsTracker.trackProfilePicSelected()
        }
    }
}
