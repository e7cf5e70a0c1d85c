package com.vellalia.app.viewholder

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.vellalia.app.R
import com.vellalia.app.databinding.SelfieProgressBinding
import com.vellalia.app.event.MySelfiesLongClickEvent
import com.vellalia.app.event.SelfieEvent
import com.vellalia.app.glide.GlideRequest
import com.vellalia.app.glide.GlideRequests
import com.vellalia.app.models.UserSelfie
import org.greenrobot.eventbus.EventBus

/**
 * Item cell used in displaying the progression of each selfie uploaded by user
 * @property binding [SelfieProgressBinding] binding
 */
class UserSelfieViewHolder internal constructor(
    val binding: SelfieProgressBinding,
    private val requestManager: GlideRequests
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.setViewHolder(UserSelfieClickHandler())
    }

    /**
     * This functions allows us to bind this instance to a selfie
     * @param userSelfie item to be represented
     */
    fun bind(userSelfie: UserSelfie, selected: Boolean) {
        binding.setSelected(selected)
        binding.setSelfie(userSelfie)
        // Without a local image, the empty-selfie drawable itself is loaded. This overwrites the
        // recycled icon instead of leaving the previous selfie in place.
        val requestB: GlideRequest<Drawable> = if (userSelfie.hasLocalImage()) {
            requestManager.load(userSelfie.localImageFile.path)
        } else {
            requestManager.load(R.drawable.ic_empty_selfie)
        }

        // Going through into(binding.icon) cancels any earlier request on that view. The same
        // drawable is shown as the placeholder while a local file decodes.
        requestB
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
            .placeholder(R.drawable.ic_empty_selfie)
            .into(binding.icon)

        // selected and selfie are applied right away, so the row's state matches this selfie
        // before the next frame.
        binding.executePendingBindings()
    }

    /**
     * Bound view holder click handler
     */
    inner class UserSelfieClickHandler {
        fun onClick(view: View) {
            // Throws if clicked before bind has assigned a selfie.
            EventBus.getDefault().post(SelfieEvent(view, binding.selfie!!))
        }

        fun onLongClick(view: View): Boolean {
            EventBus.getDefault().post(MySelfiesLongClickEvent(view, binding.selfie!!))
            // Returning true consumes the long press, so onClick does not also fire for it.
            return true
        }
    }

    /**
     * Holder's factory singleton
     */
    companion object UserSelfieViewHolderFactory {
        /**
         * This function inflates our holder for given parent and
         * returns it
         * @param parent [ViewGroup] of our view
         * @return userSelfieViewHolder [UserSelfieViewHolder]
         */
        fun create(parent: ViewGroup, requestManager: GlideRequests): UserSelfieViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = SelfieProgressBinding.inflate(inflater, parent, false)
            return UserSelfieViewHolder(
                binding,
                requestManager
            )
        }
    }
}
