/*
 * Shows the user's rewards, one MyRewardViewHolder per entry. The GlideRequests given at
 * construction is handed to every view holder the adapter creates.
 */
package com.vellalia.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.glide.GlideRequests
import com.vellalia.app.models.MyReward
import com.vellalia.app.viewholder.MyRewardViewHolder

class MyRewardAdapter(private val requestManager: GlideRequests) : RecyclerView.Adapter<MyRewardViewHolder>() {
    private var rewards: List<MyReward> = emptyList()

    fun setRewards(rewards: List<MyReward>) {
        // An equal list leaves state untouched and avoids a full rebind of every row.
        if (this.rewards == rewards) {
            return
        }

        this.rewards = rewards
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int) =
        MyRewardViewHolder.create(viewGroup, requestManager)

    override fun getItemCount(): Int = rewards.size

    override fun onBindViewHolder(viewHolder: MyRewardViewHolder, position: Int) {
        viewHolder.bind(rewards[position])
    }
}
