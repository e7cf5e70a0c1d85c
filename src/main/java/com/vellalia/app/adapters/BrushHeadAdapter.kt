/*
 * Binds UserBrushHead entries to BrushHeadViewHolder rows with stable ids. Each setBrushHeads call
 * replaces the whole list and redraws every row, even when the content is unchanged.
 */
package com.vellalia.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.models.UserBrushHead
import com.vellalia.app.viewholder.BrushHeadViewHolder

class BrushHeadAdapter : RecyclerView.Adapter<BrushHeadViewHolder>() {
    private var brushHeads: List<UserBrushHead> = emptyList()

    fun setBrushHeads(brushHeads: List<UserBrushHead>) {
        this.brushHeads = brushHeads
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(brushHeadViewHolder: BrushHeadViewHolder, position: Int) {
        brushHeadViewHolder.bind(brushHeads[position])
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BrushHeadViewHolder =
        BrushHeadViewHolder.create(viewGroup)

    override fun getItemCount(): Int = brushHeads.size

    init {
        // Stable ids must be switched on before the adapter is attached, which the init block
        // ensures.
        setHasStableIds(true)
    }

    /**
     * The id is the uid's hash widened to Long. Every entry with a null uid gets 0, so such
     * entries share one id.
     */
    override fun getItemId(position: Int): Long = brushHeads[position].uid?.hashCode()?.toLong() ?: 0
}
