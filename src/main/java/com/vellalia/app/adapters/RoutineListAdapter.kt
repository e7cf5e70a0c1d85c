/*
 * Shows a list of routines behind a single header row whose checked state mirrors
 * selectionEnabled. Setting any of the three properties redraws the whole list, though
 * selectionEnabled does so only when its value actually changes. Each routine row is bound with
 * whether that routine appears in selectedRoutines.
 */
package com.vellalia.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.models.VellaliaRoutine
import com.vellalia.app.viewholder.RoutineViewHolder
import com.vellalia.app.viewholder.SkinRoutinesHeaderViewHolder

class RoutineListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Redraws only on a real change, so setting the same value again does nothing.
     */
    var selectionEnabled = false
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    var routines: List<VellaliaRoutine> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var selectedRoutines: List<VellaliaRoutine> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * An empty routine list shows nothing, not even the header; otherwise the header adds one row,
     * so 3 routines give 4 items.
     */
    override fun getItemCount() = if (routines.isEmpty()) 0 else routines.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        HEADER -> SkinRoutinesHeaderViewHolder.create(parent)
        ROUTINE -> RoutineViewHolder.create(parent)
        else -> throw IllegalArgumentException("Unknown view type $viewType")
    }

    /**
     * Adapter positions run one ahead of routine indexes because of the header, so position 1
     * binds routines[0]; selection is tested with contains and so depends on how VellaliaRoutine
     * defines equality.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SkinRoutinesHeaderViewHolder -> holder.setChecked(selectionEnabled)
            is RoutineViewHolder -> holder.bind(routines[position - 1], selectedRoutines.contains(routines[position - 1]))
            else -> throw IllegalArgumentException("Unknown view holder type at position $position")
        }
    }

    /**
     * Only position 0 is the header; every later position is a routine row.
     */
    override fun getItemViewType(position: Int) = when {
        position < 1 -> HEADER
        else -> ROUTINE
    }

    companion object {
        const val HEADER = 0
        const val ROUTINE = 1
    }
}
