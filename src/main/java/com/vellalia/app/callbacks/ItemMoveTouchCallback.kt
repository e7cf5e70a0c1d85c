/*
 * Relays drag moves in a RecyclerView as events: each onMove posts the dragged and target adapter
 * positions on the default EventBus and reports success, so the reordering itself is left to the
 * subscriber.
 */
package com.vellalia.app.callbacks

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.event.RoutineSettingsItemMovedEvent
import org.greenrobot.eventbus.EventBus

class ItemMoveTouchCallback : ItemTouchHelper.Callback() {


    override fun onMove(recyclerView: RecyclerView, fromHolder: RecyclerView.ViewHolder, toHolder: RecyclerView.ViewHolder): Boolean {
        EventBus.getDefault().post(RoutineSettingsItemMovedEvent(recyclerView, fromHolder.adapterPosition, toHolder.adapterPosition))
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    /**
     * Long-press dragging is off, so a drag starts only when the attached ItemTouchHelper is told
     * to start one.
     */
    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.START or ItemTouchHelper.END)
    }

}
