/*
 * User is an account record that is stored through ORMLite and serialized through Gson. Profile
 * fields map to columns. The foreign collections are loaded eagerly, and their getters copy them
 * into new lists, dropping entries flagged for destruction for brush heads, selfies and, by
 * default, routines. The find methods refresh a collection from the database before scanning it.
 * toCustomerRequest and toCustomerUpdateRequest build a Customer from the profile and the skin
 * goals, and the two update overloads copy fields back from remote customers. Companion CRUD
 * methods go through DatabaseHelper and post UserUpdateEvent on EventBus.
 */
package com.vellalia.app.models

import android.net.Uri
import com.vellalia.app.api.demandware.model.VellaliaCustomer
import com.vellalia.app.api.iris.model.CustomData
import com.vellalia.app.api.iris.model.Customer
import com.vellalia.app.api.iris.model.Payload
import com.vellalia.app.database.DatabaseHelper
import com.vellalia.app.event.UserUpdateEvent
import com.vellalia.app.util.extension.toBooleanOrFalse
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.dao.ForeignCollection
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.io.File
import java.io.Serializable
import java.sql.SQLException
import java.util.ArrayList
import java.util.Date

/**
 * Identity rests on uid alone: equals and hashCode ignore every other field.
 */
class User : Serializable {

    /**
     * The uniqueId for the User
     */
    @SerializedName("uid")
    @DatabaseField(columnName = "uid", id = true)
    var uid: String? = null

    /**
     * First name
     */
    @SerializedName("firstName")
    @DatabaseField(columnName = "firstName", defaultValue = "")
    var firstName: String? = null

    /**
     * Last name
     */
    @SerializedName("last_name")
    @DatabaseField(columnName = "last_name", defaultValue = "")
    var lastName: String? = null

    /**
     * Email address
     */
    @SerializedName("email")
    @DatabaseField(columnName = "email")
    var email: String? = null

    /**
     * Sent as prefix in toCustomerRequest, and filled from Customer.prefix or
     * VellaliaCustomer.title.
     */
    @SerializedName("prefix_title")
    @DatabaseField(columnName = "prefix_title", defaultValue = "")
    var prefixTitle: String? = null

    /**
     * User's birthday
     */
    @SerializedName("birthday")
    @DatabaseField(columnName = "birthday")
    var birthday: Date? = null

    /**
     * User's gender, e.g. [GENDER_MALE] or [GENDER_FEMALE]
     */
    @SerializedName("gender")
    @DatabaseField(columnName = "gender")
    var gender: String? = null

    /**
     * URL or local file path of the user's profile picture
     */
    @SerializedName("picture_url")
    @DatabaseField(columnName = "picture_url")
    var pictureUrl: String? = null

    /**
     * Account created at.
     */
    @SerializedName("created_at")
    @DatabaseField(columnName = "created_at")
    var createdAt: Date? = null

    /**
     * Account updated at.
     */
    @SerializedName("updated_at")
    @DatabaseField(columnName = "updated_at")
    var updatedAt: Date? = null

    /**
     * is_synchronized
     */
    @SerializedName("is_synchronized")
    @DatabaseField(columnName = "is_synchronized", defaultValue = "false")
    var synchronized: Boolean? = null

    /**
     * Holds Customer.customerId as text after update(Customer). Its JSON name syncUid differs from
     * its column name sync_uid.
     */
    @SerializedName("syncUid")
    @DatabaseField(columnName = "sync_uid")
    var syncUID: String? = null

    @SerializedName("enabled")
    @DatabaseField(columnName = "enabled")
    var enabled: Boolean? = null

    @SerializedName("day_streak_number")
    @DatabaseField(columnName = "day_streak_number", defaultValue = "0")
    var dayStreakNumber: Int? = null

    @SerializedName("marked_for_destruction")
    @DatabaseField(columnName = "marked_for_destruction", defaultValue = "false")
    var markedForDestruction: Boolean? = null

    @SerializedName("cleanses_number")
    @DatabaseField(columnName = "cleanses_number", defaultValue = "0")
    var cleansesNumber: Int? = null

    @ForeignCollectionField(eager = true, foreignFieldName = "user")
    var eventLogsForeignCollection: ForeignCollection<UserEventLog>? = null

    /**
     * Returns a new list on each read, and an empty list when the collection was never loaded.
     */
    val eventLogs: List<UserEventLog>
        get() {
            return (this.eventLogsForeignCollection ?: emptyList<UserEventLog>()).toList()
        }

    //region Relationships
    @ForeignCollectionField(eager = true, foreignFieldName = "user")
    internal var brushHeads: ForeignCollection<UserBrushHead>? = null

    @ForeignCollectionField(eager = true, foreignFieldName = "user")
    internal var devices: ForeignCollection<UserDevice>? = null

    @ForeignCollectionField(eager = true, foreignFieldName = "user")
    internal var reminders: ForeignCollection<UserReminder>? = null

    @ForeignCollectionField(eager = true, foreignFieldName = "user")
    internal var selfies: ForeignCollection<UserSelfie>? = null

    @ForeignCollectionField(eager = true, foreignFieldName = "user")
    internal var skinQuizResponses: ForeignCollection<UserSkinQuizResponse>? = null

    @ForeignCollectionField(eager = true, foreignFieldName = "user")
    internal var notifications: ForeignCollection<UserNotification>? = null

    @ForeignCollectionField(eager = true, foreignFieldName = "user")
    internal var customRoutines: ForeignCollection<UserRoutine>? = null

    /**
     * User's brush head accessories, without those marked for destruction. Builds a new list at each call.
     */
    fun getBrushHeads(): List<UserBrushHead> {
        // A missing collection gives a fresh empty list, never null.
        if (brushHeads == null) {
            return ArrayList()
        }

        // Copying first matters. Removing through an ORMLite ForeignCollection deletes rows from
        // the database, whereas removeIf on this ArrayList only trims the returned list.
        val list = ArrayList(brushHeads!!)

        // For example, three heads flagged true, null and false give a list of two, because the
        // null flag is kept.
        list.removeIf(BrushHeadDestructionFilter)

        return list
    }

    /**
     * User's devices. Builds a new list at each call.
     */
    fun getDevices(): List<UserDevice> = devices?.let(::ArrayList) ?: ArrayList()

    /**
     * User's reminders. Builds a new list at each call.
     */
    fun getReminders(): List<UserReminder> = reminders?.let(::ArrayList) ?: ArrayList()

    /**
     * User's selfies, without those marked for destruction. Builds a new list at each call.
     */
    fun getSelfies(): List<UserSelfie> {
        if (selfies == null) {
            return ArrayList()
        }

        // Copied for the same reason as in getBrushHeads, so that filtering never touches the
        // stored selfies.
        val list = ArrayList(selfies!!)

        list.removeIf(SelfieDestructionFilter)

        return list
    }

    /**
     * User's skin quiz responses. Builds a new list at each call.
     */
    fun getSkinQuizResponses(): List<UserSkinQuizResponse> = skinQuizResponses?.let(::ArrayList) ?: ArrayList()

    /**
     * User's notifications. Builds a new list at each call.
     */
    fun getNotifications(): List<UserNotification> = notifications?.let(::ArrayList) ?: ArrayList()

    //endregion

    val pictureUri: Uri?
        get() {
            // pictureUrl may hold either a web URL or a local path, so it is parsed first and then
            // checked for a scheme.
            var uri: Uri? = if (pictureUrl != null) Uri.parse(pictureUrl) else null

            // A value with a scheme, such as https, stays as parsed. A value without one, such as
            // a plain file path, is relative and becomes a file Uri.
            if (uri?.isRelative.toBooleanOrFalse()) {
                uri = Uri.fromFile(File(pictureUrl!!))
            }

            return uri
        }

    /**
     * With includeMarked true every routine is returned. With the default false, routines flagged
     * for destruction are dropped from the copy.
     */
    fun getUserRoutines(includeMarked: Boolean = false): List<UserRoutine> {
        if (customRoutines == null) {
            return ArrayList()
        }

        val user = ArrayList(customRoutines!!)

        if (!includeMarked) {
            user.removeIf(RoutineDestructionFilter)
        }

        return user
    }

    /**
     * Two users with null uid compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is User && uid == other.uid
    }

    override fun hashCode(): Int {
        // A null uid hashes to 0 through Kotlin's nullable hashCode.
        return uid.hashCode()
    }

    //region Methods

    /**
     * Loads this user again from the database
     * @return A fresh copy, or null if the record is not found in the database
     *
     * Use sparingly, this incurs a database hit, instead use the normal getters
     */
    fun refresh(): User? {
        // Gives null when the row is gone or the query fails. A null uid throws
        // NullPointerException from findByUID.
        return findByUID(uid)
    }

    /**
     * Find a user brush head relationship.
     *
     * @param vellaliaBrushHead The brush head to lookup
     * @return The record or null if not found
     */
    fun findAccessoryWith(vellaliaBrushHead: VellaliaBrushHead): UserBrushHead? {
        if (brushHeads != null) {
            try {
                // Reloads the rows so the scan sees records added to the database since this user
                // was loaded. A SQLException is only printed, and the scan goes on over the
                // current contents.
                brushHeads!!.refreshCollection()
            } catch (e: SQLException) {
                e.printStackTrace()
            }

        }
        // Goes through getBrushHeads, so heads flagged for destruction never match. The first
        // equal brush head wins.
        for (oti in getBrushHeads()) {
            if (oti.brushHead == vellaliaBrushHead) {
                return oti
            }
        }

        return null
    }

    /**
     * Find a user skin quiz response relationship.
     *
     * @param skinQuizQuestion The skin quiz question to lookup
     * @return The record or null if not found
     */
    fun findSkinQuizResponseFor(skinQuizQuestion: SkinQuizQuestion): UserSkinQuizResponse? {
        if (skinQuizResponses != null) {
            try {
                // Same refresh-then-scan pattern as findAccessoryWith; a failed refresh leaves the
                // loaded contents in place.
                skinQuizResponses!!.refreshCollection()
            } catch (e: SQLException) {
                e.printStackTrace()
            }

        }
        for (oti in getSkinQuizResponses()) {
            // Matches on the question behind each stored response and returns the first hit. No
            // destruction filtering applies here.
            if (oti.response.skinQuizQuestion == skinQuizQuestion) {
                return oti
            }
        }

        return null
    }

    /**
     * Overload that matches the stored response object itself rather than its question.
     */
    fun findSkinQuizResponseFor(skinQuizQuestionResponse: SkinQuizQuestionResponse): UserSkinQuizResponse? {
        if (skinQuizResponses != null) {
            try {
                skinQuizResponses!!.refreshCollection()
            } catch (e: SQLException) {
                e.printStackTrace()
            }

        }
        for (oti in getSkinQuizResponses()) {
            if (oti.response == skinQuizQuestionResponse) {
                return oti
            }
        }

        return null
    }

    fun toCustomerRequest(): Customer {
        val sFirstName = firstName
        val sLastName = lastName
        val sEmail = email
        val strPrefix = prefixTitle
        val strGender = gender
        val dateBirthday = birthday
        val dateCreated = createdAt
        // Both createdOn and updatedOn receive createdAt here. toCustomerUpdateRequest later
        // clears createdOn and replaces updatedOn with updatedAt.
        val dateUpdated = dateCreated

        // status, nationality, channel and sourceSystem are fixed constants, and whatever the user
        // holds does not change them.
        val code = Customer(
                prefix = strPrefix,
                firstName = sFirstName,
                lastName = sLastName,
                gender = strGender,
                email = sEmail,
                createdOn = dateUpdated,
                status = "active",
                birthdate = dateBirthday,
                nationality = "USA",
                channel = "mobile",
                sourceSystem = "VellaliaMobileApp",
                updatedOn = dateCreated
        )

        //clean goal routines
        val goals = UserSkinGoal.getAll()

        // Each loaded goal's routineLog is replaced by a copy that keeps only entries with a
        // userRoutineId. For example, a log of three entries where one has a null userRoutineId
        // becomes two entries.
        for (goal in goals) {
            val newRoutineLog = ArrayList(
                    goal.routineLog
                            .filter { i -> i.userRoutineId != null }
            )

            goal.routineLog = ArrayList(newRoutineLog)
        }

        // The cleaned goals travel in the request as custom data, wrapped in a Payload.
        val payload = Payload(goals)
        code.writeCustomData(CustomData(payload))

        return code
    }

    /**
     * Builds the create request and then adjusts it. createdBy and createdOn are cleared, and
     * updatedOn carries updatedAt instead of createdAt.
     */
    fun toCustomerUpdateRequest(): Customer {
        val customer = toCustomerRequest()
        customer.createdBy = null
        customer.createdOn = null
        customer.updatedOn = updatedAt
        return customer
    }

    fun update(customer: Customer) {
        // A null customerId leaves syncUID null.
        this.syncUID = customer.customerId?.toString()

        this.prefixTitle = customer.prefix
        this.firstName = customer.firstName
        this.lastName = customer.lastName
        this.email = customer.email
        this.gender = customer.gender

        // Each mapped field is overwritten, nulls included, so a sparse Customer blanks local
        // values.
        this.pictureUrl = customer.profileUrl
        this.birthday = customer.birthdate
        this.createdAt = customer.createdOn
        this.updatedAt = customer.updatedOn
    }

    /**
     * Unlike update(Customer), this leaves syncUID and pictureUrl untouched.
     */
    fun update(customer: VellaliaCustomer) {
        this.prefixTitle = customer.title
        this.firstName = customer.firstName
        this.lastName = customer.lastName
        this.email = customer.email

        // Gender id 1 maps to M and 2 maps to F. Any other id, or null, stores an empty string.
        this.gender = when (customer.gender) {
            GENDER_ID_MALE -> GENDER_MALE
            GENDER_ID_FEMALE -> GENDER_FEMALE
            else -> ""
        }

        // Birthday and creation date change only when the remote value is present, so null keeps
        // the local value.
        if (customer.birthday != null) {
            this.birthday = customer.birthday
        }

        if (customer.creationDate != null) {
            this.createdAt = customer.creationDate
        }
    }

    //endregion

    companion object {

        // Gender
        var GENDER_MALE: String = "M"
            /**
             * GENDER_MALE and GENDER_FEMALE can be read from outside the class but assigned only
             * inside it.
             */
            private set
        var GENDER_FEMALE: String = "F"
            private set
        /**
         * Numeric gender ids used by VellaliaCustomer. update(VellaliaCustomer) translates them
         * into the letter codes above.
         */
        private var GENDER_ID_MALE = 1
        private var GENDER_ID_FEMALE = 2

        //region CRUD methods

        fun findByUID(uid: String?): User? {
            try {
                // The elvis throws NullPointerException for a null uid. The catch handles only
                // SQLException, so that exception reaches the caller.
                Timber.d("findByUID() ${uid ?: throw NullPointerException()}")
                return DatabaseHelper.getInstance().queryById(User::class.java, uid)
            } catch (e: SQLException) {
                e.printStackTrace()
                // A database failure gives null, which callers cannot tell apart from a missing
                // row.
                return null
            }
        }

        fun deleteAll() {
            try {
                Timber.d("deleteAll()")
                // The null-user event is posted before the delete, so listeners receive it even if
                // the delete then throws.
                EventBus.getDefault().post(UserUpdateEvent(null))
                DatabaseHelper.getInstance().deleteAll(User::class.java)
            } catch (e: SQLException) {
                e.printStackTrace()
            }
        }

        fun createOrUpdate(entity: User) {
            try {
                Timber.d("createOrUpdate()")
                DatabaseHelper.getInstance().createOrUpdate(entity)
                // Listeners are told only after the write succeeds. A SQLException skips the event
                // and is just printed.
                EventBus.getDefault().post(UserUpdateEvent(entity))
            } catch (e: SQLException) {
                e.printStackTrace()
            }
        }

        //endregion
    }
}
