/*
 * Stores a user's brush head records through DatabaseHelper as ORMLite rows, and converts them to
 * and from the Iris accessory API format. Companion methods wrap each database call, print any
 * SQLException, and return null or an empty list on failure. The write methods post a
 * BrushHeadsUpdateEvent on EventBus only after the database call returns without throwing.
 * Instance methods judge wear from usage and lifespan seconds, build JSON bodies for create and
 * update requests, and copy server ids and dates back from an Accessory. That copy is only in
 * memory until createOrUpdate stores it.
 */
package com.vellalia.app.models

import com.vellalia.app.api.iris.model.Accessory
import com.vellalia.app.ble.lily.data.type.LilyBrushType
import com.vellalia.app.database.DatabaseHelper
import com.vellalia.app.event.BrushHeadsUpdateEvent
import com.vellalia.app.util.DateUtils
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import org.greenrobot.eventbus.EventBus
import java.io.Serializable
import java.sql.SQLException
import java.util.Date

class UserBrushHead : Serializable {

    companion object {

        /**
         * Fraction of lifespan at which isExpiredOrExpiring starts returning true; a head with a
         * lifespan of 3600 seconds is flagged from 2700 seconds of use.
         */
        const val EXPIRY_WARNING_PERCENT = 0.75

        /**
         * Inserts the row or updates the one with the same uid; if the call throws, the exception
         * is printed and no event is posted.
         */
        fun createOrUpdate(entity: UserBrushHead) {
            try {
                DatabaseHelper.getInstance().createOrUpdate(entity)
                EventBus.getDefault().post(BrushHeadsUpdateEvent())
            } catch (exception: SQLException) {
                exception.printStackTrace()
            }
        }

        fun deleteAll() {
            try {
                DatabaseHelper.getInstance().deleteAll(UserBrushHead::class.java)
                EventBus.getDefault().post(BrushHeadsUpdateEvent())
            } catch (exception: SQLException) {
                exception.printStackTrace()
            }
        }

        fun destroy(entity: UserBrushHead) {
            try {
                // Deletes by the entity's uid alone, so the passed object's other fields play no
                // part.
                DatabaseHelper.getInstance().deleteById(UserBrushHead::class.java, entity.uid)
                EventBus.getDefault().post(BrushHeadsUpdateEvent())
            } catch (exception: SQLException) {
                exception.printStackTrace()
            }
        }

        /**
         * Joins this table with VellaliaBrushHead on the foreign key and keeps rows whose
         * catalogue entry has the given type; an empty list means either no match or a failed
         * query.
         */
        fun findByBrushHeadType(type: LilyBrushType): List<UserBrushHead> {
            val brushHeads: List<UserBrushHead>
            try {
                val brushHeadQueryBuilder = DatabaseHelper.getInstance().getDao(VellaliaBrushHead::class.java).queryBuilder()
                // The type's raw value is compared as its string form against the column.
                brushHeadQueryBuilder.where().eq("lily_profile_brush_head_type", type.rawValue.value.toString())
                val queryBuilder = DatabaseHelper.getInstance().getDao(UserBrushHead::class.java).queryBuilder()
                brushHeads = queryBuilder.join(brushHeadQueryBuilder).query()
            } catch (exception: SQLException) {
                exception.printStackTrace()
                return listOf()
            }

            return brushHeads
        }

        /**
         * Returns the first row whose sync_uid matches, or null when none matches or the query
         * throws.
         */
        fun findBySyncUID(syncUid: String?): UserBrushHead? {
            var brushHead: UserBrushHead? = null
            try {
                val builder = DatabaseHelper.getInstance().getDao(UserBrushHead::class.java).queryBuilder()

                builder.where().eq("sync_uid", syncUid)
                brushHead = builder.queryForFirst() as UserBrushHead?
            } catch (exception: SQLException) {
                exception.printStackTrace()
            }

            return brushHead
        }

        /**
         * Primary-key lookup; null covers both a missing row and a failed query, and callers
         * cannot tell the two apart.
         */
        fun findByUID(uid: String?): UserBrushHead? {
            var brushHead: UserBrushHead? = null

            try {
                brushHead = DatabaseHelper.getInstance().queryById(UserBrushHead::class.java, uid)
            } catch (exception: SQLException) {
                exception.printStackTrace()
            }

            return brushHead
        }

        /**
         * Never returns null: a failed query yields a new empty ArrayList.
         */
        fun getAll(): List<UserBrushHead> {
            var brushHeads: List<UserBrushHead>? = null
            try {
                brushHeads = DatabaseHelper.getInstance().queryAll(UserBrushHead::class.java)
            } catch (exception: SQLException) {
                exception.printStackTrace()
            }

            return brushHeads ?: ArrayList()
        }
    }

    /**
     * Primary key; createOrUpdate, destroy, refresh, equals and hashCode all go by it.
     */
    @DatabaseField(columnName = "uid", id = true)
    @SerializedName("uid")
    var uid: String? = null

    /**
     * foreignAutoRefresh makes ORMLite load the whole VellaliaBrushHead row when this record is
     * read, so serialize can use its title and description.
     */
    @DatabaseField(columnName = "vellaliaBrushHead", foreign = true, foreignAutoRefresh = true)
    var brushHead: VellaliaBrushHead? = null

    // The stored reference is only used to look up the current user record
    @DatabaseField(columnName = "user_uid", foreign = true)
    var user: User? = null
        get() = field?.let { User.findByUID(it.uid) }

    @DatabaseField(columnName = "created_at")
    @SerializedName("created_at")
    var createdAt: Date? = null

    @DatabaseField(columnName = "updated_at")
    @SerializedName("updated_at")
    var updatedAt: Date? = null

    /**
     * Lifespan in seconds; may be absent
     */
    @DatabaseField(columnName = "life_time")
    @SerializedName("life_time")
    var lifespan: Int? = null

    /**
     * Integer division truncates, so 3599 seconds gives 59 minutes; null when lifespan is null.
     */
    val lifespanInMinutes: Int?
        get() = lifespan?.div(60)

    /**
     * Reported by Lily as seconds
     * It should be converted to minutes
     * for most actions.
     */
    @DatabaseField(columnName = "run_time")
    @SerializedName("run_time")
    var usageTime: Int? = null

    /**
     * Truncates the same way: 150 seconds gives 2 minutes.
     */
    val usageTimeInMinutes: Int?
        get() = usageTime?.div(60)

    @DatabaseField(columnName = "marked_for_destruction", defaultValue = "false")
    @SerializedName("marked_for_destruction")
    var markedForDestruction: Boolean? = null

    @DatabaseField(columnName = "is_active", defaultValue = "false")
    @SerializedName("is_active")
    var active: Boolean = false

    @DatabaseField(columnName = "is_synchronized", defaultValue = "false")
    @SerializedName("is_synchronized")
    var synchronized: Boolean? = null

    @DatabaseField(columnName = "sync_uid")
    @SerializedName("syncUid")
    var syncUid: String? = null

    constructor()

    constructor(uid: String, brushHead: VellaliaBrushHead) {
        this.uid = uid
        this.brushHead = brushHead
    }

    /**
     * Two objects with the same uid are equal even if other fields differ, and two with null uids
     * are also equal; hashCode follows the same rule.
     */
    override fun equals(other: Any?): Boolean {
        return other is UserBrushHead && uid == other.uid
    }

    override fun hashCode(): Int {
        return uid?.hashCode() ?: 0
    }

    /**
     * Usage over lifespan as a fraction: 2700 of 3600 seconds gives 0.75 and returns true, 1800
     * gives 0.5 and false. Missing usage counts as 0 and missing lifespan as 1 second, so with no
     * lifespan any usage of 1 second or more reads as expiring.
     */
    fun isExpiredOrExpiring(): Boolean {
        val lifetime = (usageTime ?: 0).toFloat()
        val lifespan = (lifespan ?: 1).toFloat()
        val percentUsed = lifetime / lifespan
        return percentUsed >= EXPIRY_WARNING_PERCENT
    }

    /**
     * Returns a new object read from the database and leaves this one unchanged; null if the row
     * is gone or the query fails.
     */
    fun refresh(): UserBrushHead? {
        return UserBrushHead.findByUID(uid)
    }

    /* ************************
        Iris API serialization
     **************************/

    fun serialize(): JsonObject {
        val r = JsonObject()

        // The two source fields are always written; the date is left out when createdAt is null
        // and the three accessory fields when brushHead is null.
        with(r) {
            addProperty("sourceSystem", "mobile")
            addProperty("createdBy", "VellaliaMobileApp")

            createdAt?.let {
                addProperty("createdOn", DateUtils.formatDate(it))
            }

            brushHead?.let {
                addProperty("externalAccessoryId", it.uid)
                addProperty("accessoryName", it.title)
                addProperty("accessoryDesc", it.description)
            }
        }

        return r
    }

    fun serializeUpdate(): JsonObject {
        // Starts from the create body, drops the creation fields and adds updatedOn only when
        // updatedAt is set.
        val r = serialize()

        r.remove("createdBy")
        r.remove("createdOn")

        updatedAt?.let {
            r.addProperty("updatedOn", DateUtils.formatDate(it))
        }

        return r
    }

    fun update(apiAccessory: Accessory?) {
        if (apiAccessory == null) return

        // A missing recordId stores an empty string rather than null, so syncUid is overwritten on
        // every call with a non-null accessory.
        syncUid = apiAccessory.recordId?.toString() ?: ""

        // Null server dates leave the local timestamps as they were.
        apiAccessory.createdOn?.let { createdAt = it }
        apiAccessory.updatedOn?.let { updatedAt = it }
    }

}
