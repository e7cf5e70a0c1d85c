package com.vellalia.app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.databinding.AbstractMyBrushHeadItemBinding
import com.vellalia.app.event.MyBrushHeadClickEvent
import com.vellalia.app.event.MyBrushHeadReplaceClickEvent
import com.vellalia.app.models.UserBrushHead
import org.greenrobot.eventbus.EventBus

/**
 * Holder for a represented brush head
 * @property binding AbstractMyBrushHeadItemBinding item binding
 */
class BrushHeadViewHolder internal constructor(val binding: AbstractMyBrushHeadItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * The handler is attached once per holder. Its methods read binding.brushHead at click time,
     * so a click always reports the brush head of the most recent bind.
     */
    init {
        binding.setViewHolder(BrushHeadClickHandler())
    }

    /**
     * Binds this view holder with given brush head representation / entity
     * @param brushHead [UserBrushHead]
     */
    fun bind(brushHead: UserBrushHead) {
        binding.brushHead = brushHead
        // Applies the new brush head now instead of on the next frame, so a recycled row never
        // briefly shows the previous item.
        binding.executePendingBindings()
    }

    /**
     * Click handler for current item
     */
    inner class BrushHeadClickHandler {
        /**
         * We'll be sending/posting this view's binding's brush head
         * See [bind]
         * @param view [View] of ours
         */
        fun onEventClick(view: View) {
            // Throws if the row is clicked before bind has assigned a brush head. The
            // replace-click handler below has the same precondition.
            EventBus.getDefault().post(MyBrushHeadClickEvent(view, binding.brushHead!!))
        }

        /**
         * We'll be sending/posting this view's binding's brush head
         * See [bind]
         * @param view [View] of ours
         */
        fun onDetailsClick(view: View) {
            EventBus.getDefault().post(MyBrushHeadReplaceClickEvent(view, binding.brushHead!!))
        }
    }

    companion object BrushHeadViewHolderFactory {
        /**
         * Creates our view holder for given parent
         * @param parent [ViewGroup] for inflation as basis for our holder binding
         * @return [BrushHeadViewHolder] our holder
         */
        fun create(parent: ViewGroup): BrushHeadViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView adds item views to the parent itself.
            val binding = AbstractMyBrushHeadItemBinding.inflate(inflater, parent, false)
            return BrushHeadViewHolder(
                binding
            )
        }
    }
}
