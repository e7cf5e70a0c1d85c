package com.vellalia.app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.databinding.ItemMySelfieProgressAccessoryBinding
import com.vellalia.app.event.AddNewSelfieButtonClickEvent
import org.greenrobot.eventbus.EventBus

/**
 * [RecyclerView.ViewHolder] implementation for the selfie progress accessory item,
 * whose click posts an [AddNewSelfieButtonClickEvent]
 */
class SelfieProgressAccessoryViewHolder constructor(private val binding: ItemMySelfieProgressAccessoryBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        binding.setViewHolder(SelfieProgressAccessoryClickHandler())
    }

    /**
     * This row has no model, so binding the selected flag is its entire bind step.
     */
    fun setAccessoryChecked(selected: Boolean) {
        binding.setSelected(selected)
        // Applies the flag immediately, so a recycled accessory row does not show a stale
        // selection state.
        binding.executePendingBindings()
    }

    /**
     * Accept a click event from the binding
     */
    inner class SelfieProgressAccessoryClickHandler {
        /**
         * This item has been clicked
         * @param view [View]
         */
        fun onClick(view: View) {
            // The event carries only the view, because this row has no item data.
            EventBus.getDefault().post(AddNewSelfieButtonClickEvent(view))
        }
    }

    companion object SelfieProgressAccessoryViewHolderFactory {
        /**
         * Creates a new instance of this class
         * @param parent [ViewGroup] acting as parent
         * @return [SelfieProgressAccessoryViewHolder]
         */
        fun create(parent: ViewGroup): SelfieProgressAccessoryViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemMySelfieProgressAccessoryBinding.inflate(inflater, parent, false)
            return SelfieProgressAccessoryViewHolder(
                binding
            )
        }
    }
}
