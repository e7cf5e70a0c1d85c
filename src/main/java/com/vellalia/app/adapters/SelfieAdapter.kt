/*
 * Shows one header row followed by the user's selfies, so position 0 is the header and position n
 * shows selfies[n - 1]. The header's accessory state and every selfie row both receive
 * headerEnabled. Changing that flag or the list redraws everything. getItemViewType picks the
 * holder type, and onBindViewHolder dispatches on the holder's class.
 */
package com.vellalia.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.glide.GlideRequests
import com.vellalia.app.models.UserSelfie
import com.vellalia.app.viewholder.SelfieProgressAccessoryViewHolder
import com.vellalia.app.viewholder.UserSelfieViewHolder

class SelfieAdapter(private val requestManager: GlideRequests) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var selfies: List<UserSelfie> = emptyList()
    private var headerEnabled: Boolean = true

    fun setSelfies(selfies: List<UserSelfie>) {
        this.selfies = selfies
        notifyDataSetChanged()
    }

    fun setHeaderEnabled(enabled: Boolean) {
        this.headerEnabled = enabled
        notifyDataSetChanged()
    }

    fun getSelfies(): List<UserSelfie> = selfies

    /**
     * The count is one more than the selfie count because of the header, so an empty list still
     * yields one row.
     */
    override fun getItemCount(): Int = this.selfies.size + 1

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_HEADER ->
            SelfieProgressAccessoryViewHolder.create(viewGroup)
        else -> UserSelfieViewHolder.create(viewGroup, requestManager)
    }

    /**
     * For example, position 3 binds selfies[2]. The header holder never reads the list.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is SelfieProgressAccessoryViewHolder -> viewHolder.setAccessoryChecked(headerEnabled)
            is UserSelfieViewHolder -> viewHolder.bind(selfies[position - 1], headerEnabled)
            else -> throw IllegalArgumentException("Unknown view type at position " + position)
        }
    }

    /**
     * Only position 0 is the header, and every later position is a selfie.
     */
    override fun getItemViewType(position: Int): Int =
        if (position < 1) VIEW_TYPE_HEADER else VIEW_TYPE_SELFIE

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_SELFIE = 1
    }
}
