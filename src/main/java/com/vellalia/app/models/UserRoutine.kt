package com.vellalia.app.models

import com.bluelinelabs.logansquare.LoganSquare
import com.vellalia.app.R
import com.vellalia.app.api.iris.model.Routine
import com.vellalia.app.base.App
import com.vellalia.app.database.DatabaseHelper
import com.vellalia.app.util.DateUtils
import com.google.common.base.Joiner
import com.google.common.base.Splitter
import com.google.common.collect.Lists
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable
import timber.log.Timber
import java.io.Serializable
import java.sql.SQLException
import java.util.Date
import java.util.UUID

/**
 * Stored in the usercustomroutine table with uid as its primary key. Equality and hashing use uid
 * alone.
 */
@DatabaseTable(tableName = "usercustomroutine")
class UserRoutine : Serializable {

    // Variable for the unique id
    @SerializedName("uid")
    @DatabaseField(columnName = "uid", id = true)
    var uid: String? = null

    @SerializedName("name")
    @DatabaseField(columnName = "name")
    var name: String? = null

    @SerializedName("syncUid")
    @DatabaseField(columnName = "sync_uid")
    var syncUid: String? = null

    @SerializedName("isCustom")
    @DatabaseField(columnName = "isCustom")
    var isCustom = false

    // Variable for reference to the original routine
    @DatabaseField(columnName = "vellaliaRoutine", foreign = true, foreignAutoRefresh = true)
    var routine: VellaliaRoutine? = null

    // Created lazily when first read
    @SerializedName("device_sync_descriptor")
    @DatabaseField(columnName = "device_sync_descriptor", dataType = DataType.SERIALIZABLE)
    var deviceSyncDescriptor: HashMap<String, Int>? = null
        get() {
            // The map is created on the first read, so reads never see null, even for rows stored
            // without descriptors.
            if (field == null) {
                field = HashMap<String, Int>()
            }
            return field
        }

    // Variable for created_at
    @SerializedName("created_at")
    @DatabaseField(columnName = "created_at")
    var createdAt: Date? = null

    // Variable for updated_at
    @SerializedName("updated_at")
    @DatabaseField(columnName = "updated_at")
    var updatedAt: Date? = null

    // Reference to the user; reading it loads the user again by uid
    @DatabaseField(columnName = "user_uid", foreign = true)
    var user: User? = null
        get() = field?.let { User.findByUID(it.uid) }

    /**
     * The database defaults this to false, but an object that has not been loaded can still hold
     * null.
     */
    @SerializedName("marked_for_destruction")
    @DatabaseField(columnName = "marked_for_destruction", defaultValue = "false")
    var markedForDestruction: Boolean? = null

    @SerializedName("is_synchronized")
    @DatabaseField(columnName = "is_synchronized", defaultValue = "false")
    var synchronized: Boolean? = null

    /**
     * Reference to the brush-head, falling back to the brush-head of the original routine
     */
    @DatabaseField(columnName = "vellaliaBrushHead", foreign = true, foreignAutoRefresh = true)
    var brushHead: VellaliaBrushHead? = null
        get() = field ?: routine?.brushHead

    /**
     * Loaded together with the routine row and linked back through the userRoutine field.
     */
    @ForeignCollectionField(eager = true, foreignFieldName = "userRoutine")
    internal var customSettings: MutableCollection<UserCustomRoutineSetting>? = null

    /**
     * Icon for a custom routine by brush head category
     */
    private val customIconResourceId: Int
        get() {
            // A missing or unknown category falls back to the cleanse icon.
            val category = brushHead?.category
            if (category != null) {
                when (category) {
                    "Facial Cleanse" -> return R.drawable.icon_custom_routine_cleanse
                    "Makeup" -> return R.drawable.icon_custom_routine_makeup
                    "Exfoliation" -> return R.drawable.icon_custom_routine_exfoliation
                    "Eye Massage" -> return R.drawable.icon_custom_routine_eye_massage
                    "Firming Massage" -> return R.drawable.icon_custom_routine_firming_massage
                }
            }
            return R.drawable.icon_custom_routine_cleanse
        }

    /**
     * get color resource id by brush head category
     */
    val colorResourceId: Int
        get() {
            // Both massage categories share one colour. Unknown categories get the cleanse colour.
            val category = brushHead?.category
            if (category != null) {
                when (category) {
                    "Facial Cleanse" -> return R.color.routine_cleanse
                    "Makeup" -> return R.color.routine_makeup
                    "Exfoliation" -> return R.color.routine_exfoliate
                    "Eye Massage" -> return R.color.routine_massage
                    "Firming Massage" -> return R.color.routine_massage
                }
            }

            return R.color.routine_cleanse
        }

    constructor()

    constructor(UID: String) {
        this.uid = UID
    }

    /**
     * Parse [UserRoutine] from the custom data json
     *
     * @param customDataString json string have settings and deviceSyncDescriptor
     * @param newRoutine       routine with only settings for sync and save to this
     */
    private fun updateAfter81VersionData(customDataString: String, newRoutine: Routine) {
        // When the payload is neither an object nor an array, parsing gives null and the routine
        // is treated as custom.
        val customRoutineData = parseString(customDataString)
        isCustom = customRoutineData?.isCustom ?: true

        customRoutineData?.let {
            // This runs before update() copies the server timestamps, so the comparison is against
            // the previous local updatedAt.
            updateSyncDeviceDescriptorIfNeed(it, newRoutine)
        }

        // Old settings are dropped before the payload rebuilds them. With no payload, the routine
        // is left with no settings.
        customSettings?.clear()
        customRoutineData?.let {
            it.payload?.let {
                it.forEachIndexed { index, data ->
                    val setting = UserCustomRoutineSetting(
                            UUID.randomUUID().toString(),
                            data.numberOfBeeps,
                            data.duration,
                            data.intensity,
                            routine!!.getSettings()[0].frequency,
                            VellaliaUseRegion.findByUID(data.useRegionUid)
                    ).apply {
                        userRoutine = this@UserRoutine
                        synchronized = true
                        settingUid = data.settingUid
                        // Sort order follows the payload order, and getCustomSettings returns
                        // settings in that order.
                        sortNumber = index
                        createdAt = data.createdAt
                        updatedAt = data.updatedAt
                    }
                    UserCustomRoutineSetting.createOrUpdate(setting)
                }
            }
        }
    }

    /**
     * Update data for old version
     * Using splitter and routine setting for create empty data
     */
    private fun updateOldVersionData(newRoutine: Routine) {
        // Splitting an empty string still yields one empty element, so the size checks below never
        // fail on their own. update() calls this only when both fields are non-blank.
        val customDurationSplit = Lists.newArrayList(Splitter.on(";").split(newRoutine.customDuration ?: ""))
        val customIntensitySplit = Lists.newArrayList(Splitter.on(";").split(newRoutine.intensity ?: ""))
        val customRoutineSettings = getCustomSettings()

        if (customDurationSplit.size > 0 && customIntensitySplit.size > 0 && !customRoutineSettings.isEmpty()) {
            // Custom setting i is paired with routine setting i and split entry i, as far as every
            // list reaches. For example, "60;30" with three custom settings updates the first two.
            val count = minOf(customDurationSplit.size, customIntensitySplit.size, routine!!.getSettings().size)
            for ((index, setting) in customRoutineSettings.take(count).withIndex()) {
                val routineSetting = routine!!.getSettings()[index]

                setting.duration = Integer.valueOf(customDurationSplit[index])
                // Intensity is passed through the routine's limitLevelValue. With no routine, this
                // becomes null.
                setting.intensity = routine?.limitLevelValue(Integer.valueOf(customIntensitySplit[index]))
                setting.frequency = routineSetting.frequency
                setting.useRegion = routineSetting.useRegion
                setting.settingUid = routineSetting.uid
                setting.sortNumber = index

                UserCustomRoutineSetting.createOrUpdate(setting)
            }
        }
    }

    /**
     * Take the device descriptors unless this routine is at least as new as [newRoutine]
     *
     * @param customRoutineData
     * @param newRoutine
     */
    private fun updateSyncDeviceDescriptorIfNeed(customRoutineData: CustomRoutineData, newRoutine: Routine) {
        // Descriptors are replaced only when there is no local time, or the server time is
        // strictly later. With local 10:00, a server time of 10:05 replaces them, while 10:00 or a
        // missing server time keeps them.
        val routineUpdatedAt = updatedAt
        if (routineUpdatedAt != null) {
            if (newRoutine.updatedOn == null) {
                return
            }
            if (newRoutine.updatedOn!! <= routineUpdatedAt) {
                return
            }
        }
        // A payload without descriptors replaces the local map with an empty one.
        deviceSyncDescriptor = customRoutineData.deviceRoutineDescriptors ?: HashMap()
    }

    /**
     * Determine equality with another object by uid
     *
     * @param other object for compare
     * @return is equals
     */
    override fun equals(other: Any?): Boolean {
        // Two routines without a uid compare equal.
        return other is UserRoutine && uid == other.uid
    }

    /**
     * Calculate the hash code
     */
    override fun hashCode(): Int {
        // A null uid hashes to 0, which matches equals.
        return if (uid != null) uid!!.hashCode() else 0
    }

    /**
     * Get custom user settings sorted by sort number
     */
    fun getCustomSettings(): List<UserCustomRoutineSetting> {
        // Returns a sorted copy. A never-loaded collection gives an empty list.
        return (customSettings ?: emptyList<UserCustomRoutineSetting>()).sortedBy { it.sortNumber }
    }

    /**
     * Set the user collection
     *
     * @param userRoutineSettings collection of [UserCustomRoutineSetting]
     */
    fun setCustomSettings(userRoutineSettings: Collection<UserCustomRoutineSetting>) {
        // Keeps a sorted copy, so later changes to the argument are not seen here.
        this.customSettings = userRoutineSettings.sortedBy { it.sortNumber }.toMutableList()
    }

    val iconResourceId: Int?
        get() {
            if (isCustom) {
                return customIconResourceId
            } else {
                // A non-custom routine without a linked routine has no icon.
                return routine?.iconResourceId ?: return null
            }
        }

    fun refresh(): UserRoutine? {
        // Reloads this row by uid, and gives null once it has been deleted.
        return findByUID(uid)
    }

    /**
     * Convert this routine to a json object
     *
     * @return converted model
     */
    fun serialize(): JsonObject {
        val requestData = JsonObject()
        requestData.addProperty("sourceSystem", "mobile")
        requestData.addProperty("createdBy", "VellaliaMobileApp")
        createdAt?.let {
            requestData.addProperty("createdOn", DateUtils.formatDate(it))
        }
        // routine must be set, or this throws. The name falls back to the routine title.
        routine!!.let {
            requestData.addProperty("externalRoutineId", it.uid)
            requestData.addProperty("routineName", name ?: it.title)
            requestData.addProperty("routineDesc", it.description)
        }
        brushHead?.let {
            requestData.addProperty("deviceMode", it.uid)
        }

        // user custom settings after loading
        val customSettings = getCustomSettings()
        // Keyed by settingUid. If two custom settings share one, the later one wins.
        val userSettingMap = customSettings.map { it.settingUid to it }.toMap()
        // default routine settings
        val settings = routine!!.getSettings()

        // getCustomSettings never returns null, so this is only an emptiness test. Without custom
        // settings, no customDuration, intensity or customData is sent.
        if (!customSettings.isNullOrEmpty()) {

            // There is one entry per routine setting, in routine order, and a matching custom
            // setting overrides it. Routine settings A(60) and B(30) with a custom B of 45 give
            // "60;45".
            val durations = settings.map {
                if (userSettingMap.containsKey(it.uid)) {
                    userSettingMap.getValue(it.uid).duration!!.toString()
                } else {
                    it.duration!!.toString()
                }
            }

            val intensities = settings.map {
                if (userSettingMap.containsKey(it.uid)) {
                    userSettingMap.getValue(it.uid).intensity!!.toString()
                } else {
                    it.intensity!!.toString()
                }
            }

            requestData.addProperty("customDuration", Joiner.on(";").join(durations))
            requestData.addProperty("intensity", Joiner.on(";").join(intensities))

            // Create json data object
            val customData = JsonObject()
            // This writes the payload as an object, which is the form parseString reads field by
            // field.
            customData.addProperty("version", 10)
            customData.addProperty("customRoutineId", uid)

            // Create payload object
            val payload = JsonObject()
            val userSettingsJson = JsonArray()
            customSettings.forEach { userSettingsJson.add(it.serialize()) }
            payload.addProperty("isCustom", isCustom)
            payload.add("settings", userSettingsJson)

            // Create device descriptor object
            val gson = GsonBuilder().create()
            val json = gson.toJson(deviceSyncDescriptor)
            // The getter never returns null here, so at least "{}" is sent.
            payload.add("deviceRoutineDescriptors", JsonParser().parse(json))

            // Add payload to json data
            customData.add("payload", payload)

            Timber.d("Custom data log $customData")

            // Add custom data as a string
            requestData.addProperty("customData", customData.toString())
            requestData.addProperty("customAttribute", "{\"allowDuplicateRoutineTypes\": true}")
        }

        return requestData
    }

    fun serializeUpdate(): JsonObject {
        // Same body as for creation, minus the creation fields, plus updatedOn when known.
        val requestData = serialize()
        requestData.remove("createdBy")
        requestData.remove("createdOn")
        updatedAt?.let {
            requestData.addProperty("updatedOn", DateUtils.formatDate(it))
        }
        return requestData
    }

    /**
     * Update object using another routine
     * Newer data has a custom data field with a json string
     * Else only have split fields
     *
     * @param newRoutine object to apply updates from
     */
    fun update(newRoutine: Routine) {
        // A missing server routineId leaves an empty syncUid.
        syncUid = newRoutine.routineId?.toString() ?: ""
        // Newer custom routines have a custom data field with a json string
        val customDataString = newRoutine.customData
        // The JSON custom data takes precedence. The split legacy fields are used only when both
        // are non-blank.
        if (!customDataString.isNullOrEmpty()) {
            updateAfter81VersionData(customDataString, newRoutine)
        } else if (!newRoutine.customDuration.isNullOrBlank() && !newRoutine.intensity.isNullOrBlank()) {
            updateOldVersionData(newRoutine)
        }
        // Fields missing from the server keep their local values.
        newRoutine.createdOn?.let { createdAt = newRoutine.createdOn }
        newRoutine.updatedOn?.let { updatedAt = newRoutine.updatedOn }
        newRoutine.routineName?.let { name = newRoutine.routineName }
    }

    /**
     * Parse string data to [CustomRoutineData] model
     *
     * @param value
     */
    private fun parseString(value: String): CustomRoutineData? {
        val json = JsonParser().parse(value)
        val jsonRoot = json.asJsonObject
        if (jsonRoot.get("payload") is JsonObject) {
            // In the object form, version, isCustom and settings must be present, or this throws.
            // Descriptors are optional and default to an empty map.
            val version = jsonRoot.get("version").asInt
            val payloadRoot = jsonRoot.get("payload").asJsonObject
            val isCustom = payloadRoot.get("isCustom").asBoolean
            val settingsArrayJson = payloadRoot.get("settings")
            val payloadMapJson = payloadRoot.get("deviceRoutineDescriptors")
            val syncDescriptorType = object : TypeToken<HashMap<String, Int>>() {

            }.type

            val settings = LoganSquare.parseList(settingsArrayJson.toString(), CustomRoutineSettingsData::class.java)
            var deviceRoutineDescriptors = HashMap<String, Int>()
            if (payloadMapJson != null && !payloadMapJson.isJsonNull) {
                deviceRoutineDescriptors = Gson().fromJson<HashMap<String, Int>>(payloadMapJson, syncDescriptorType)
            }
            return CustomRoutineData(version, settings, isCustom, deviceRoutineDescriptors)
        } else if (jsonRoot.get("payload") is JsonArray) {
            // Payload stored as an array is read as a whole
            return Gson().fromJson<CustomRoutineData>(value, CustomRoutineData::class.java)
        }
        // A missing or scalar payload yields null.
        return null
    }

    companion object {

        fun createOrUpdate(entity: UserRoutine): Dao.CreateOrUpdateStatus {
            // Inserts or updates depending on whether a row with this uid exists.
            return DatabaseHelper.getInstance().createOrUpdate(entity)
        }

        /**
         * Delete all user routines in database
         */
        fun deleteAll() {
            DatabaseHelper.getInstance().deleteAll(UserRoutine::class.java)
        }

        @Throws(SQLException::class)
        fun destroy(entity: UserRoutine): Int {
            // Deletes by uid only. The entity's other fields are ignored.
            return DatabaseHelper.getInstance().deleteById(UserRoutine::class.java, entity.uid)
        }

        fun findAllUserRoutinesByDeviceId(): List<UserRoutine> {
            val userRoutines = all
            val filteredUserRoutines = arrayListOf<UserRoutine>()
            for (userRoutine in userRoutines) {
                // Keeps only routines whose descriptor map has the current device id as a key.
                // Reading the map also creates it on routines that lack one.
                val isContainDescriptor = userRoutine.deviceSyncDescriptor?.containsKey(App.preferences.storedBluetoothDeviceAddress) ?: false
                if (isContainDescriptor) {
                    filteredUserRoutines.add(userRoutine)
                }
            }
            return filteredUserRoutines
        }

        /**
         * Find user routine by sync uid
         *
         * @param syncUuid
         * @return if does not exist then return null
         */
        fun findBySyncUid(syncUuid: String): UserRoutine? {
            val param = HashMap<String, Any>()
            param.put("sync_uid", syncUuid)
            return DatabaseHelper.getInstance().queryFirstByFieldValues(UserRoutine::class.java, param)
        }

        /**
         * Find user routine by uid
         *
         * @param uid
         * @return if does not exist then return null
         */
        fun findByUID(uid: String?): UserRoutine? {
            return DatabaseHelper.getInstance().queryById(UserRoutine::class.java, uid)
        }

        /**
         * Get all routines
         */
        val all: List<UserRoutine>
            get() {
                return DatabaseHelper.getInstance().queryAll(UserRoutine::class.java)
            }
    }
}
