/*
 * Lists user reminders. Each setReminders call replaces the list and redraws all rows.
 */
package com.vellalia.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.models.UserReminder
import com.vellalia.app.viewholder.ReminderViewHolder

class ReminderAdapter : RecyclerView.Adapter<ReminderViewHolder>() {
    private var reminders: List<UserReminder> = emptyList()

    fun setReminders(reminders: List<UserReminder>) {
        this.reminders = reminders
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = reminders.size

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ReminderViewHolder =
        ReminderViewHolder.create(viewGroup)

    override fun onBindViewHolder(viewHolder: ReminderViewHolder, position: Int) {
        // Every row gets the MIDDLE background style whatever its position, so first and last rows
        // are styled like inner ones.
        viewHolder.bind(reminders[position], ReminderViewHolder.ReminderItemBackgroundStyle.MIDDLE)
    }
}
