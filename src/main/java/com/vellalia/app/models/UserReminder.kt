/*
 * Keeps a user's reminder settings, a time plus day-selection flags, as an ORMLite row read and
 * written through DatabaseHelper. Every new object draws a random positive notification id when it
 * is constructed. The companion methods print any SQLException and return null on failed lookups.
 * createOrUpdate and destroy post a ReminderUpdateEvent after the database call succeeds, the
 * first carrying the saved reminder and the second carrying none, while deleteAll posts nothing.
 */
package com.vellalia.app.models

import com.vellalia.app.database.DatabaseHelper
import com.vellalia.app.event.ReminderUpdateEvent
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import org.greenrobot.eventbus.EventBus
import java.io.Serializable
import java.sql.SQLException
import java.util.Date
import java.util.Random

class UserReminder : Serializable {

    @DatabaseField(columnName = "uid", id = true)
    @SerializedName("uid")
    var uid: String? = null

    @DatabaseField(columnName = "alarm_name")
    @SerializedName("alarm_name")
    var alarmName: String? = null

    @DatabaseField(columnName = "alarm_time")
    @SerializedName("alarm_time")
    var alarmTime: Date? = null

    @DatabaseField(columnName = "every_day_range")
    @SerializedName("every_day_range")
    var everyDayRange: Int? = null

    @DatabaseField(columnName = "can_snooze")
    @SerializedName("can_snooze")
    var canSnooze: Boolean? = null

    @DatabaseField(columnName = "every_day_range_enabled", defaultValue = "false")
    @SerializedName("every_day_range_enabled")
    var everyDayRangeEnabled: Boolean? = null

    @DatabaseField(columnName = "specific_days_enabled", defaultValue = "false")
    @SerializedName("specific_days_enabled")
    var specificDaysEnabled: Boolean? = null

    @DatabaseField(columnName = "sunday_enabled", defaultValue = "false")
    @SerializedName("sunday_enabled")
    var sundayEnabled: Boolean? = null

    @DatabaseField(columnName = "monday_enabled", defaultValue = "false")
    @SerializedName("monday_enabled")
    var mondayEnabled: Boolean? = null

    @DatabaseField(columnName = "tuesday_enabled", defaultValue = "false")
    @SerializedName("tuesday_enabled")
    var tuesdayEnabled: Boolean? = null

    @DatabaseField(columnName = "wednesday_enabled", defaultValue = "false")
    @SerializedName("wednesday_enabled")
    var wednesdayEnabled: Boolean? = null

    @DatabaseField(columnName = "thursday_enabled", defaultValue = "false")
    @SerializedName("thursday_enabled")
    var thursdayEnabled: Boolean? = null

    @DatabaseField(columnName = "friday_enabled", defaultValue = "false")
    @SerializedName("friday_enabled")
    var fridayEnabled: Boolean? = null

    @DatabaseField(columnName = "saturday_enabled", defaultValue = "false")
    @SerializedName("saturday_enabled")
    var saturdayEnabled: Boolean? = null

    @DatabaseField(columnName = "is_synchronized", defaultValue = "false")
    @SerializedName("is_synchronized")
    var synchronized: Boolean? = null

    @DatabaseField(columnName = "marked_for_destruction", defaultValue = "false")
    @SerializedName("marked_for_destruction")
    var markedForDestruction: Boolean? = null

    @DatabaseField(columnName = "sync_uid")
    @SerializedName("syncUid")
    var syncUID: String? = null

    /**
     * Without foreignAutoRefresh, ORMLite fills only the id of the referenced user when a reminder
     * is read.
     */
    @DatabaseField(columnName = "user_uid", foreign = true)
    var user: User? = null

    /**
     * createID runs on every construction, including the empty object ORMLite builds before
     * copying in columns, so a row read back ends up with its stored value in place of the fresh
     * one.
     */
    @DatabaseField(columnName = "notification_id")
    @SerializedName("notification_id")
    var notificationID: Int? = createID()

    @DatabaseField(columnName = "created_at")
    @SerializedName("created_at")
    var createdAt: Date? = null

    @DatabaseField(columnName = "updated_at")
    @SerializedName("updated_at")
    var updatedAt: Date? = null

    // Random positive notification id
    private fun createID(): Int {
        // nextInt(MAX_VALUE - 1) yields 0 through MAX_VALUE - 2, and adding 1 shifts that to 1
        // through MAX_VALUE - 1, so the id is never zero or negative. The value is not checked
        // against ids held by other reminders.
        return Random().nextInt(Integer.MAX_VALUE - 1) + 1
    }

    /**
     * Equality and hashing go by uid alone, so two objects with null uids count as equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is UserReminder && uid == other.uid
    }

    override fun hashCode(): Int {
        return uid?.hashCode() ?: 0
    }

    /**
     * Static methods
     */

    companion object {
        /**
         * Inserts the row or updates the one with the same uid, and posts an event carrying this
         * reminder; when the database call throws, the exception is printed and nothing is posted.
         */
        fun createOrUpdate(entity: UserReminder) {
            try {
                DatabaseHelper.getInstance().createOrUpdate(entity)
                val event = ReminderUpdateEvent(entity)
                EventBus.getDefault().post(event)
            } catch (exception: SQLException) {
                exception.printStackTrace()
            }
        }

        /**
         * Unlike destroy, posts no ReminderUpdateEvent, so subscribers are not told that the rows
         * are gone.
         */
        fun deleteAll() {
            try {
                DatabaseHelper.getInstance().deleteAll(UserReminder::class.java)
            } catch (exception: SQLException) {
                exception.printStackTrace()
            }
        }

        /**
         * Deletes by the entity's uid alone; other fields of the passed object play no part.
         */
        fun destroy(entity: UserReminder) {
            try {
                DatabaseHelper.getInstance().deleteById(UserReminder::class.java, entity.uid)
                // The null is typed as UserReminder? so the event is built without a reminder, and
                // subscribers are not told which one was removed.
                val event = ReminderUpdateEvent(null as UserReminder?)
                EventBus.getDefault().post(event)
            } catch (exception: SQLException) {
                exception.printStackTrace()
            }
        }

        /**
         * Primary-key lookup; null covers both a missing row and a failed query.
         */
        fun findByUID(uid: String): UserReminder? {
            var reminder: UserReminder? = null
            try {
                reminder = DatabaseHelper.getInstance().queryById(UserReminder::class.java, uid)
            } catch (exception: SQLException) {
                exception.printStackTrace()
            }
            return reminder
        }
    }

}
