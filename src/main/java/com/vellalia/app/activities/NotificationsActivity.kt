/*
 * Shows the current user's notifications in a swipeable list, where swiping a row reveals a delete
 * button and tapping a row opens that notification's target. onCreate first copies the user's
 * notifications into a local mutable list, then binds that list to the adapter. Deletions remove
 * rows from that same list, tell DataManager and analytics, and refresh the adapter and the
 * empty-state label.
 */
package com.vellalia.app.activities

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.baoyz.swipemenulistview.SwipeMenu
import com.baoyz.swipemenulistview.SwipeMenuCreator
import com.baoyz.swipemenulistview.SwipeMenuItem
import com.baoyz.swipemenulistview.SwipeMenuListView
import com.vellalia.app.Navigator
import com.vellalia.app.R
import com.vellalia.app.adapters.NotificationListAdapter
import com.vellalia.app.datamanager.DataManager
import com.vellalia.app.livedata.CurrentUserLiveData
import com.vellalia.app.models.UserNotification
import com.vellalia.app.util.AnalyticsTracker

class NotificationsActivity : BaseActivity() {

    /**
     * Working list shared by the adapter and both list listeners; prepareData replaces it, and
     * every later read unwraps it with !!, so it must stay non-null once set.
     */
    var userNotifications: MutableList<UserNotification>? = ArrayList()

    /**
     * Converts density-independent pixels to whole pixels for the current screen; for example 90
     * dp at a density of 2.0 gives 180, and any fraction is truncated by toInt.
     */
    private fun dp2px(dp: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
                resources.displayMetrics).toInt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications)

        setTitle(R.string.notifications_title_activity)

        // Must run before prepareExpandableList, which hands userNotifications to the adapter.
        prepareData()
        prepareExpandableList()

        // A null bundle means a fresh start, so the screen-view events are not sent again when the
        // activity is recreated.
        if (savedInstanceState == null) {
            AnalyticsTracker.trackScreenViewed("Account Notifications", "my account")
            AnalyticsTracker.trackNotificationsViewed()
        }
    }

    fun prepareData() {
        // Fails hard when no user is set; toMutableList builds a separate list, so rows removed
        // here do not change the list the user object returned.
        val user = CurrentUserLiveData.value
                ?: throw RuntimeException("Trying to access a missing user")
        userNotifications =
            user.getNotifications().toMutableList()
    }

    fun prepareExpandableList() {
        val emptyNotifications = findViewById<TextView>(com.vellalia.app.R.id.emptyNotifications)!!
        // The empty label is visible only when the list has zero items; the delete handler repeats
        // this check after each removal.
        if (userNotifications!!.size == 0) {
            emptyNotifications.visibility = View.VISIBLE
        } else {
            emptyNotifications.visibility = View.GONE
        }
        val adapter = NotificationListAdapter(this,
                R.layout.list_item_notification, userNotifications!!)
        val listView = findViewById<SwipeMenuListView>(com.vellalia.newapp.R.id.listView)!!
        listView.adapter = adapter

        // Show delete button
        val creator = object : SwipeMenuCreator {
            // Every row gets this one menu item, so the click listener sees it as index 0.
            override fun create(menu: SwipeMenu) {
                val deleteItem = SwipeMenuItem(
                        this@NotificationsActivity)
                deleteItem.setTitle("DELETE")
                // set item title fontsize
                deleteItem.setTitleSize(18)
                // set item title font color
                deleteItem.setTitleColor(resources.getColor(R.color.text_material_primary_inverse))
                // set item background
                deleteItem.setBackground(ColorDrawable(resources.getColor(R.color.red_background)))
                // set item width
                deleteItem.setWidth(dp2px(90))
                // add to menu
                menu.addMenuItem(deleteItem)
            }
        }
        listView.setMenuCreator(creator)

        // Handle delete button action
        listView.setOnMenuItemClickListener { position, _, index ->
            val notification = userNotifications!![position]
            when (index) {
                0 -> {
                    // The notification was read before removeAt, so the backend call and analytics
                    // still get the removed item; removing from the shared list before
                    // notifyDataSetChanged keeps the positions used by both listeners in step with
                    // the adapter.
                    userNotifications!!.removeAt(position)

                    // Update backend
                    val userDataManager = DataManager.getInstance()
                    // The local list has already changed at this point, without waiting on this
                    // backend delete.
                    userDataManager.deleteNotification(notification)
                    AnalyticsTracker.trackNotificationDeleted(notification.title)

                    // Refresh list view
                    adapter.notifyDataSetChanged()

                    if (userNotifications!!.size == 0) {
                        emptyNotifications.visibility = View.VISIBLE
                    } else {
                        emptyNotifications.visibility = View.GONE
                    }
                }
            }

            // close
            false
        }

        // On item clicked, open the notification target activity
        listView.setOnItemClickListener { parent, view, position, id ->
            Navigator.openNotificationTarget(this, userNotifications!![position])
        }
    }

    override fun isBackButtonVisible(): Boolean {
        return true
    }
}
