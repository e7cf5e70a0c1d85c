/*
 * Binds each notification row, reusing the recycled view when there is one and inflating the given
 * layout otherwise.
 */
package com.vellalia.app.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.vellalia.app.R
import com.vellalia.app.models.UserNotification

/**
 * Lists the user's notifications, one row per notification with its title and body; an unread title is bold.
 */
class NotificationListAdapter(
    context: Context,
    @LayoutRes private val resId: Int,
    notifications: List<UserNotification>
) : ArrayAdapter<UserNotification>(context, resId, notifications) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(resId, parent, false)
        val notification = getItem(position)
        view.findViewById<TextView>(R.id.title)?.text = notification?.title
        // The typeface is set in both cases because rows are recycled, and a bold row reused for a
        // read item would stay bold otherwise. A null item, or one not marked read, shows bold.
        view.findViewById<TextView>(R.id.title)?.setTypeface(null, if (notification?.isRead == true) Typeface.NORMAL else Typeface.BOLD)
        view.findViewById<TextView>(R.id.description)?.text = notification?.body
        return view
    }
}
