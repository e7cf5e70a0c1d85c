/*
 * Holds the current user as an app-wide observable value, read from the database by the stored
 * external customer id, or "-1" when none is stored. Loads run in the background under the
 * object's own lock and are started on first access and by refresh-type bus events. A
 * UserUpdateEvent supplies the user directly instead. clearUser empties the value and blocks all
 * loads and updates until getOrCreateUser runs, which creates a missing user with default
 * reminders and publishes it.
 */
package com.vellalia.app.livedata

import android.content.Context
import androidx.lifecycle.LiveData
import com.vellalia.app.R
import com.vellalia.app.base.App
import com.vellalia.app.database.DatabaseHelper
import com.vellalia.app.event.BrushHeadsUpdateEvent
import com.vellalia.app.event.UserRefreshEvent
import com.vellalia.app.event.UserNotificationUpdateEvent
import com.vellalia.app.event.UserUpdateEvent
import com.vellalia.app.models.User
import com.vellalia.app.models.UserReminder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import timber.log.Timber
import java.util.Calendar
import java.util.UUID

object CurrentUserLiveData : LiveData<User?>() {
    // Set once the user has been cleared; blocks further loads until a user is created again
    private var cleared = false
    /**
     * Merges overlapping fetchUser calls: while a load is queued but has not yet taken the lock,
     * further calls queue nothing. It is reset as soon as the lock is taken, so a call made during
     * the database read queues a fresh load.
     */
    private var fetching = false

    init {
        // Registration happens on first access to the object, so its subscriber methods get only
        // events posted after that.
        EventBus.getDefault().register(this)
        fetchUser()
    }

    fun fetchUser() {
        if (cleared) return
        if (!fetching) {
            fetching = true
            doAsync {
                synchronized(CurrentUserLiveData) {
                    fetching = false
                    val uid = App.preferences.externalCustomerId ?: "-1"
                    val user = User.findByUID(uid)
                    uiThread {
                        // Checked again on the main thread so that a load finishing after
                        // clearUser cannot bring the user back.
                        if (cleared.not()) value = user
                    }
                }
            }
        }
    }

    fun clearUser() {
        cleared = true
        // LiveData's setValue must run on the main thread, so callers of clearUser must be on it
        // too.
        value = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserUpdateEvent) {
        if (cleared.not()) {
            Timber.d("Updating current User ${event.user}")
            value = event.user
        }
    }

    /**
     * Looks up the user, creates it with default reminders if it is missing, lifts the cleared
     * block, then publishes the stored user on the bus and as the value.
     */
    fun getOrCreateUser(context: Context) {
        // Under fetchUser's lock, so no load reads the new user before its reminders are seeded.
        doAsync { synchronized(CurrentUserLiveData) {
            Timber.d("getOrCreateUserAsync()")
            val uid = App.preferences.externalCustomerId ?: "-1"
            if (User.findByUID(uid) == null) {
                Timber.d("Creating a new User")
                val newUser = User()
                newUser.uid = uid
                // Written without User's update event, which would publish the user before its reminders are seeded
                DatabaseHelper.getInstance().createOrUpdate(newUser)
                val createdUser = User.findByUID(uid)

                // Replace any existing reminders with the default set
                if (createdUser?.reminders.isNullOrEmpty() || createdUser?.uid == "-1") {
                    createdUser?.reminders?.forEach {
                        UserReminder.destroy(it)
                    }

                    val canSnooze = false

                    val c = Calendar.getInstance()
                    val currentYear = c.get(Calendar.YEAR)
                    val currentMonth = c.get(Calendar.MONTH)
                    val currentDay = c.get(Calendar.DAY_OF_MONTH)

                    // The five-argument set keeps the current seconds and milliseconds. Called at
                    // 14:32:17, this gives today at 09:00:17 local time.
                    c.set(currentYear, currentMonth, currentDay, 9, 0)
                    val morningReminder = UserReminder()
                    morningReminder.uid = UUID.randomUUID().toString()
                    morningReminder.alarmName = context.getString(R.string.my_reminders__001)
                    morningReminder.alarmTime = c.time
                    morningReminder.canSnooze = canSnooze
                    morningReminder.everyDayRange = 1
                    morningReminder.everyDayRangeEnabled = true
                    morningReminder.specificDaysEnabled = false
                    morningReminder.user = createdUser
                    UserReminder.createOrUpdate(morningReminder)

                    c.set(currentYear, currentMonth, currentDay, 21, 0)
                    val eveningReminder = UserReminder()
                    eveningReminder.uid = UUID.randomUUID().toString()
                    eveningReminder.alarmName = context.getString(R.string.my_reminders_002)
                    eveningReminder.alarmTime = c.time
                    eveningReminder.canSnooze = canSnooze
                    eveningReminder.everyDayRange = 1
                    eveningReminder.everyDayRangeEnabled = true
                    eveningReminder.specificDaysEnabled = false
                    eveningReminder.user = createdUser
                    UserReminder.createOrUpdate(eveningReminder)

                    // This reuses the evening time. It differs from the evening entry only in its
                    // name and an everyDayRange of 7 instead of 1.
                    c.set(currentYear, currentMonth, currentDay, 21, 0)
                    val weeklyReminder = UserReminder()
                    weeklyReminder.uid = UUID.randomUUID().toString()
                    weeklyReminder.alarmName = context.getString(R.string.my_reminders_003)
                    weeklyReminder.alarmTime = c.time
                    weeklyReminder.canSnooze = canSnooze
                    weeklyReminder.everyDayRange = 7
                    weeklyReminder.everyDayRangeEnabled = true
                    weeklyReminder.specificDaysEnabled = false
                    weeklyReminder.user = createdUser
                    UserReminder.createOrUpdate(weeklyReminder)


                }

            }
            // Reset before the final lookup, so the event below and any later fetchUser calls are
            // accepted again.
            cleared = false
            val user = User.findByUID(uid)
            // This object is also subscribed to this event, so its own onEvent sets the value on
            // the main thread as well as the block below.
            EventBus.getDefault().post(UserUpdateEvent(user))
            uiThread {
                value = user
                // Runs only after the new user has been set as the value.
                UserSkinGoalsLiveData.refresh()
            }
        } }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserNotificationUpdateEvent) {
        // Each of these events just reloads the user from the database, and does nothing after
        // clearUser.
        fetchUser()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserRefreshEvent) {
        fetchUser()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BrushHeadsUpdateEvent) {
        fetchUser()
    }

}
