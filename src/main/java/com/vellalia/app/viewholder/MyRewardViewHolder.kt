package com.vellalia.app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.vellalia.app.databinding.LoyaltyRewardBinding
import com.vellalia.app.event.MyRewardsClickEvent
import com.vellalia.app.glide.GlideRequests
import com.vellalia.app.models.MyReward
import org.greenrobot.eventbus.EventBus

/**
 * Represents a received (or bought) reward by the user
 * @property binding [LoyaltyRewardBinding] binding basis
 */
class MyRewardViewHolder internal constructor(
    val binding: LoyaltyRewardBinding,
    private val requestManager: GlideRequests
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The handler is attached once. onClick reads binding.reward when clicked, so it reflects
     * the latest bind.
     */
    init {
        binding.setHandler(MyRewardClickHandler())
    }

    /**
     * Binds to this a reward representation
     * @param myReward reward for binding
     */
    fun bind(myReward: MyReward) {
        binding.reward = myReward
        binding.executePendingBindings()
        // Loading into iconView replaces any pending request for that view, so a recycled row does
        // not receive the previous reward's image.
        requestManager.asBitmap().load(myReward.imageUri)
            .transition(BitmapTransitionOptions.withCrossFade())
            .circleCrop()
            .into(binding.iconView)
    }

    inner class MyRewardClickHandler {
        fun onClick(view: View) {
            // Throws if clicked before bind has set a reward.
            EventBus.getDefault().post(MyRewardsClickEvent(view, binding.reward!!))
        }
    }

    companion object MyRewardViewHolderFactory {
        /**
         * Creates a reward view holder for given parent
         * @param parent [ViewGroup]
         * @return rewardViewHolder [MyRewardViewHolder]
         */
        fun create(parent: ViewGroup, requestManager: GlideRequests): MyRewardViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView adds the view itself.
            val binding = LoyaltyRewardBinding.inflate(inflater, parent, false)
            return MyRewardViewHolder(
                binding,
                requestManager
            )
        }
    }
}
