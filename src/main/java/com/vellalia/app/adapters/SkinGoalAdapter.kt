/*
 * Lists skin goals in SkinGoalViewHolder rows with stable ids. Each setSkinGoals call replaces the
 * list and redraws all rows.
 */
package com.vellalia.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.models.SkinGoal
import com.vellalia.app.viewholder.SkinGoalViewHolder

class SkinGoalAdapter : RecyclerView.Adapter<SkinGoalViewHolder>() {
    private var skinGoals: List<SkinGoal> = emptyList()

    fun setSkinGoals(skinGoals: List<SkinGoal>) {
        this.skinGoals = skinGoals
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = skinGoals.size

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SkinGoalViewHolder =
        SkinGoalViewHolder.create(viewGroup)

    override fun onBindViewHolder(viewHolder: SkinGoalViewHolder, position: Int) {
        viewHolder.bind(skinGoals[position])
    }

    init {
        setHasStableIds(true)
    }

    /**
     * The id is the goal's hashCode widened to Long, so equal goals in one list would share an id.
     */
    override fun getItemId(position: Int): Long = skinGoals[position].hashCode().toLong()
}
