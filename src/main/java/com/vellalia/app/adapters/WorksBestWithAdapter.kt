/*
 * Shows the items a routine works best with, one holder per item. setItems rebinds only when the
 * new list differs by equality. replaceBrushItem builds a copy with the brush items swapped and
 * passes it through setItems.
 */
package com.vellalia.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.models.ItemRoutineWorksBestWith
import com.vellalia.app.viewholder.NeedForRoutineViewHolder

class WorksBestWithAdapter : RecyclerView.Adapter<NeedForRoutineViewHolder>() {

    private var items: List<ItemRoutineWorksBestWith> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: NeedForRoutineViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NeedForRoutineViewHolder {
        return NeedForRoutineViewHolder.create(parent)
    }

    fun setItems(value: List<ItemRoutineWorksBestWith>) {
        if (items != value) {
            items = value
            notifyDataSetChanged()
        }
    }

    /**
     * Every item with isBrushItem is replaced by item, and the others keep their place: [brush, X]
     * becomes [item, X]. With no brush item, or when item equals the old one, the copy equals the
     * current list and setItems does not notify.
     */
    fun replaceBrushItem(item: ItemRoutineWorksBestWith) {
        val newItems = ArrayList<ItemRoutineWorksBestWith>()
        items.forEach {
            if (it.isBrushItem) {
                newItems.add(item)
            } else {
                newItems.add(it)
            }
        }
        setItems(newItems)
    }

}
