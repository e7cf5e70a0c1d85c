/*
 * Shows one loyalty activity as a purchase row. The factory inflates the row binding without
 * attaching it to the parent. bind sets all three text views on every call, so a reused holder
 * keeps nothing from its previous activity.
 */
package com.vellalia.app.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.R
import com.vellalia.app.api.loyalty.model.Activity
import com.vellalia.app.databinding.LoyaltyPurchasesItemBinding
import com.vellalia.app.util.SharedBase
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Represents a purchase cell
 * @property binding [LoyaltyPurchasesItemBinding]
 */
class LoyaltyPurchaseViewHolder constructor(private val binding: LoyaltyPurchasesItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Full month name, two-digit day and four-digit year, with month names in the device's default
     * locale.
     */
    private val dateFormat = SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault())

    /**
     * Binds this purchase cell with received [Activity] from API
     * @param activity [Activity]
     */
    fun bind(activity: Activity) {
        // Seconds are scaled to milliseconds, so a createdAt of 86400 becomes 86,400,000 ms, one
        // day past the epoch.
        val calendar = Calendar.getInstance()
        // createdAt is given in seconds
        calendar.timeInMillis = activity.createdAt!! * 1000
        // Starts from createdAt and is replaced by the payload's timeOfOccurrence only when both
        // the payload and that field are present.
        var date: Date? = calendar.time
        if (activity.eventStreamPayload != null) {
            if (activity.eventStreamPayload!!.timeOfOccurrence != null) {
                date = activity.eventStreamPayload!!.timeOfOccurrence
            }
        }
        binding.receiptDateTextView.text = dateFormat.format(date)
        // Formatted as USD from the payload's modification. With no payload or no modification,
        // the price text is set to null.
        binding.receiptPriceTextView.text = if (activity.eventStreamPayload != null && activity.eventStreamPayload!!.modification != null) SharedBase.INSTANCE.formatPrice("USD", activity.eventStreamPayload!!.modification!!.toDouble(), false) else null
        // Every row shows the same approved status, whatever the activity.
        binding.receiptStatusTextView.text = this.itemView.context.getString(R.string.loyalty_approved_purchase)
    }

    companion object LoyaltyPurchaseViewHolderFactory {
        /**
         * Creates a view holder instance from given parent
         * @param parent [ViewGroup] instance
         * @return [LoyaltyPurchaseViewHolder]
         */
        fun create(parent: ViewGroup): LoyaltyPurchaseViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = LoyaltyPurchasesItemBinding.inflate(inflater, parent, false)
            return LoyaltyPurchaseViewHolder(
                binding
            )
        }
    }
}
