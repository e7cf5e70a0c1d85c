/*
 * Shows loyalty Activity entries in a RecyclerView, one LoyaltyPurchaseViewHolder per row, each
 * row bound from the list most recently passed to setActivities.
 */
package com.vellalia.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.api.loyalty.model.Activity
import com.vellalia.app.viewholder.LoyaltyPurchaseViewHolder

class ActivityAdapter : RecyclerView.Adapter<LoyaltyPurchaseViewHolder>() {
    private var activities: List<Activity> = emptyList()

    fun setActivities(activities: List<Activity>) {
        // An equal list returns early, so re-sending the same content causes no full redraw.
        if (this.activities == activities) {
            return
        }

        this.activities = activities
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int) =
        LoyaltyPurchaseViewHolder.create(viewGroup)

    override fun getItemCount(): Int = activities.size

    override fun onBindViewHolder(viewHolder: LoyaltyPurchaseViewHolder, position: Int) {
        viewHolder.bind(activities[position])
    }
}
