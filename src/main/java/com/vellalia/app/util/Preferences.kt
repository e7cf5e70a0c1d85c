/*
 * Exposes a set of app settings as typed Kotlin properties backed by three Android
 * SharedPreferences stores: a private main store, the default preferences store (used for the
 * language key), and a private "UserPreferences" store. Each property reads and writes one fixed
 * key in one store and returns a default such as null, false or -1 when the key is absent. Writes
 * go through apply(), so the in-memory value updates at once and the disk write happens in the
 * background. Objects are stored as JSON through LoganSquare or Gson, and locales as language
 * tags. clearPreferences resets most of this state but keeps the country code and the language
 * key.
 */
package com.vellalia.app.util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.bluelinelabs.logansquare.LoganSquare
import com.vellalia.app.api.demandware.model.VellaliaCustomer
import com.vellalia.app.api.firmware.model.LatestFirmwareVersions
import com.vellalia.app.ble.RoutineListData
import com.google.gson.Gson
import java.util.Date
import java.util.Locale

/**
 * Silences IDE warnings for the whole class, including members that have no callers here.
 */
@Suppress("unused", "MemberVisibilityCanBePrivate", "SpellCheckingInspection")
class Preferences constructor(context: Context) {

    /**
     * Constants shared by every instance; these hold no per-context state.
     */
    companion object {

        /**
         * Two-letter region codes taken from the JDK locales: "US", "CA", "CN" and "DE".
         */
        val usCountryCode = Locale.US.country
        val canadaCountryCode = Locale.CANADA.country
        val chinaCountryCode = Locale.CHINA.country
        val germanyCountryCode = Locale.GERMANY.country

        /**
         * Readable from anywhere but assignable only inside this class, and shared by every
         * Preferences instance because it lives in the companion.
         */
        var defaultCountryCode = ""
            private set

        /**
         * Used both as the file name of the main store and as the key under which uniqueId is kept
         * in that store.
         */
        private const val PREF_UNIQUE_ID = "PREF_UNIQUE_ID"

    }

    /**
     * The stores are opened lazily, so building a Preferences object does no disk I/O until some
     * property is first read or written.
     */
    private val sharedPreferencesLazy = lazy {
        context.getSharedPreferences(PREF_UNIQUE_ID, Context.MODE_PRIVATE)
    }

    /**
     * The default preferences store of the context; in this class only languageKey reads or writes
     * it, and clearPreferences leaves it untouched.
     */
    private val legacyLanguagePreferencesLazy = lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * Holds the device, account and token values whose keys use the older naming.
     */
    private val legacyUserPreferencesLazy = lazy {
        context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
    }

    /**
     * Null until a value has been stored; assigning null removes the key, as with putString(key,
     * null) in SharedPreferences.
     */
    var uniqueId: String?
        set(value) {
            sharedPreferences.edit().putString(PREF_UNIQUE_ID, value).apply()
        }
        get() = sharedPreferences.getString(PREF_UNIQUE_ID, null)

    /**
     * Uses the same key name as isSuccessSyncPopupShown but lives in the legacy user store and
     * defaults to true, so the two flags are independent values.
     */
    var isShowSuccessSyncPopup: Boolean
        get() = legacyUserSharedPreferences.getBoolean("show_success_sync_popup", true)
        set(value) {
            legacyUserSharedPreferences.edit().putBoolean("show_success_sync_popup", value).apply()
        }

    /**
     * Same key string as isShowSuccessSyncPopup, but stored in the main store with a default of
     * false, so setting one never changes the other.
     */
    var isSuccessSyncPopupShown: Boolean
        get() = sharedPreferences.getBoolean("show_success_sync_popup", false)
        set(value) {
            sharedPreferences.edit().putBoolean("show_success_sync_popup", value).apply()
        }

    var firmwareChecking: Boolean
        get() = sharedPreferences.getBoolean("firmware_checking", false)
        set(value) {
            sharedPreferences.edit().putBoolean("firmware_checking", value).apply()
        }

    var isExploreMoreRoutinesCompleted: Boolean
        get() = sharedPreferences.getBoolean("is_explore_more_routines_completed", false)
        set(value) {
            sharedPreferences.edit().putBoolean("is_explore_more_routines_completed", value).apply()
        }

    var isExploreMoreRoutinesSkipped: Boolean
        get() = sharedPreferences.getBoolean("is_explore_more_routines_skipped", false)
        set(value) {
            sharedPreferences.edit().putBoolean("is_explore_more_routines_skipped", value).apply()
        }

    var isGuidedTutorialCompleted: Boolean
        get() = sharedPreferences.getBoolean("is_guided_tutorial_completed", false)
        set(value) {
            sharedPreferences.edit().putBoolean("is_guided_tutorial_completed", value).apply()
        }

    var isGuidedTutorialSkipped: Boolean
        get() = sharedPreferences.getBoolean("is_guided_tutorial_skipped", false)
        set(value) {
            sharedPreferences.edit().putBoolean("is_guided_tutorial_skipped", value).apply()
        }

    var isGuidedTutorialTipsShown: Boolean
        get() = sharedPreferences.getBoolean("is_guided_tutorial_tips_shown", false)
        set(value) {
            sharedPreferences.edit().putBoolean("is_guided_tutorial_tips_shown", value).apply()
        }

    var isLegalGuidedTutorialShown: Boolean
        get() = sharedPreferences.getBoolean("is_legal_guided_tutorial_shown", false)
        set(value) {
            sharedPreferences.edit().putBoolean("is_legal_guided_tutorial_shown", value).apply()
        }

    var isQuickStartGuideDeviceCareCompleted: Boolean
        get() = sharedPreferences.getBoolean("is_quick_start_guide_device_care_completed", false)
        set(value) {
            sharedPreferences.edit().putBoolean("is_quick_start_guide_device_care_completed", value).apply()
        }

    var isQuickStartGuideFeaturesCompleted: Boolean
        get() = sharedPreferences.getBoolean("is_quick_start_guide_features_completed", false)
        set(value) {
            sharedPreferences.edit().putBoolean("is_quick_start_guide_features_completed", value).apply()
        }

    var isQuickStartPartOneSkipped: Boolean
        get() = sharedPreferences.getBoolean("is_quick_start_part_one_skipped", false)
        set(value) {
            sharedPreferences.edit().putBoolean("is_quick_start_part_one_skipped", value).apply()
        }

    var isQuickStartPartTwoSkipped: Boolean
        get() = sharedPreferences.getBoolean("is_quick_start_part_two_skipped", false)
        set(value) {
            sharedPreferences.edit().putBoolean("is_quick_start_part_two_skipped", value).apply()
        }

    var isRegistrationSkipped: Boolean
        get() = sharedPreferences.getBoolean("is_registration_skipped", false)
        set(value) {
            sharedPreferences.edit().putBoolean("is_registration_skipped", value).apply()
        }

    /**
     * Stored as a LoganSquare JSON string; assigning null stores a null string, which deletes the
     * entry, and the getter then returns null instead of parsing.
     */
    var demandwareCustomer: VellaliaCustomer?
        set(value) {
            sharedPreferences.edit().putString("demandware_customer", if(value != null) LoganSquare.serialize(value) else null).apply()
        }
        get() = sharedPreferences.getString("demandware_customer", null)?.let { string ->
                LoganSquare.parse(string, VellaliaCustomer::class.java)
            }

    var storedBluetoothDeviceAddress: String?
        get() = legacyUserSharedPreferences.getString("StoredBluetoothDeviceAddress", null)
        set(value) {
            legacyUserSharedPreferences.edit().putString("StoredBluetoothDeviceAddress", value).apply()
        }

    var storedBluetoothDeviceHardwareRevision: String?
        get() = legacyUserSharedPreferences.getString("kStoredBluetoothDeviceHardwareRevision", null)
        set(value) {
            legacyUserSharedPreferences.edit().putString("kStoredBluetoothDeviceHardwareRevision", value).apply()
        }

    var storedBluetoothDeviceModelName: String?
        get() = legacyUserSharedPreferences.getString("kStoredBluetoothDeviceModelName", null)
        set(value) {
            legacyUserSharedPreferences.edit().putString("kStoredBluetoothDeviceModelName", value).apply()
        }

    var storedBluetoothDeviceName: String?
        get() = legacyUserSharedPreferences.getString("kStoredBluetoothDeviceName", null)
        set(value) {
            legacyUserSharedPreferences.edit().putString("kStoredBluetoothDeviceName", value).apply()
        }

    var storedBluetoothDevicePrivateAddress: String?
        get() = sharedPreferences.getString("stored_bluetooth_device_private_address", null)
        set(value) {
            sharedPreferences.edit().putString("stored_bluetooth_device_private_address", value).apply()
        }

    var isSkinQuizSkipped: Boolean
        get() = sharedPreferences.getBoolean("IS_SKIN_QUIZ_SKIPPED", false)
        set(value) {
            sharedPreferences.edit().putBoolean("IS_SKIN_QUIZ_SKIPPED", value).apply()
        }
    /**
     * Returns -1 when no device id has been stored yet.
     */
    var currentDeviceId: Int
        get() = sharedPreferences.getInt("current_vellalia_device_id", -1)
        set(value) {
            sharedPreferences.edit().putInt("current_vellalia_device_id", value).apply()
        }

    var storedBluetoothDeviceReseted: String?
        get() = legacyUserSharedPreferences.getString("StoredBluetoothDeviceReseted", null)
        set(value) {
            legacyUserSharedPreferences.edit().putString("StoredBluetoothDeviceReseted", value).apply()
        }

    /**
     * clearPreferences skips this key, so the chosen country survives a reset.
     */
    var countryCode: String?
        get() = sharedPreferences.getString("country_code", null)
        set(value) {
            sharedPreferences.edit().putString("country_code", value).apply()
        }

    var demandwareAuthentication: String?
        get() = legacyUserSharedPreferences.getString("DemandwareAuthentication", null)
        set(value) {
            legacyUserSharedPreferences.edit().putString("DemandwareAuthentication", value).apply()
        }

    var externalCustomerId: String?
        get() = legacyUserSharedPreferences.getString("externalCustomerId", null)
        set(value) {
            legacyUserSharedPreferences.edit().putString("externalCustomerId", value).apply()
        }

    var email: String?
        get() = legacyUserSharedPreferences.getString("email", null)
        set(value) {
            legacyUserSharedPreferences.edit().putString("email", value).apply()
        }

    var sessionId: String?
        get() = sharedPreferences.getString("session_id", null)
        set(value) {
            sharedPreferences.edit().putString("session_id", value).apply()
        }

    var demandwareToken: String?
        get() = legacyUserSharedPreferences.getString("DemandwareToken", null)
        set(value) {
            legacyUserSharedPreferences.edit().putString("DemandwareToken", value).apply()
        }

    var languageKey: String?
        get() = legacyLanguageSharedPreferences.getString("language_key", null)
        set(value) {
            legacyLanguageSharedPreferences.edit().putString("language_key", value).apply()
        }

    var lastDemandwareSessionToken: String?
        get() = sharedPreferences.getString("last_demandware_session_token", null)
        set(value) {
            sharedPreferences.edit().putString("last_demandware_session_token", value).apply()
        }

    var lastIrisAuthorization: String?
        get() = sharedPreferences.getString("last_iris_authorization", null)
        set(value) {
            sharedPreferences.edit().putString("last_iris_authorization", value).apply()
        }

    /**
     * Returns -1 when no version has been stored, so any real version number compares as newer
     * than an unset one.
     */
    var databaseResourceVersion: Int
        get() = sharedPreferences.getInt("database_resource_version", -1)
        set(value) {
            sharedPreferences.edit().putInt("database_resource_version", value).apply()
        }

    var deviceIdentifier: String?
        get() = legacyUserSharedPreferences.getString("kStoredBluetoothDeviceIdentifier", null)
        set(value) {
            legacyUserSharedPreferences.edit().putString("kStoredBluetoothDeviceIdentifier", value).apply()
        }

    /**
     * Null when no type is stored; storing null removes the entry.
     */
    var deviceType: Int?
        get() = legacyUserSharedPreferences.getInt("kStoredBluetoothDeviceType", -1).takeIf { it != -1 }
        set(value) {
            // Null is written as the value -1, which the getter turns back into null; because of
            // that, a real type of -1 also reads back as null.
            legacyUserSharedPreferences.edit().putInt("kStoredBluetoothDeviceType", value ?: -1).apply()
        }

    var pendingFirmware: String?
        get() = legacyUserSharedPreferences.getString("kPendingFirmware", null)
        set(value) {
            legacyUserSharedPreferences.edit().putString("kPendingFirmware", value).apply()
        }

    /**
     * Write-only: this class has no getter for the runtime key, so the value is only readable by
     * code that opens the legacy user store directly.
     */
    fun setStoredBluetoothDeviceRuntime(value: Int) {
        legacyUserSharedPreferences.edit().putInt("kStoredBluetoothDeviceRuntime", value).apply()
    }

    /**
     * Stored as milliseconds since the epoch; with nothing stored the getter returns Date(0), the
     * epoch itself, which sorts before any real notification date.
     */
    var lastNewSkinGoalAchievementNotificationDate: Date
        get() = Date(sharedPreferences.getLong("last_new_skin_goal_achievement_notification_date", 0))
        set(value) {
            sharedPreferences.edit().putLong("last_new_skin_goal_achievement_notification_date", value.time).apply()
        }

    /**
     * Handled like demandwareCustomer: LoganSquare JSON on write, null deletes the entry, and
     * every read parses a new object.
     */
    var latestFirmwareVersions: LatestFirmwareVersions?
        set(value) {
            sharedPreferences.edit().putString("latest_firmware_versions",if(value != null) LoganSquare.serialize(value) else null).apply()
        }
        get() = sharedPreferences.getString("latest_firmware_versions", null)?.let { string ->
            LoganSquare.parse(string, LatestFirmwareVersions::class.java)
        }

    var storedBluetoothDeviceFirmwareRevision: String?
        get() = legacyUserSharedPreferences.getString("kStoredBluetoothDeviceFirmwareRevision", null)
        set(value) {
            legacyUserSharedPreferences.edit().putString("kStoredBluetoothDeviceFirmwareRevision", value).apply()
        }

    /**
     * Returns -1 when no charger level has been stored.
     */
    var storedBluetoothDeviceChargerLevel: Int
        get() = legacyUserSharedPreferences.getInt("kStoredBluetoothDeviceChargerLevel", -1)
        set(value) {
            legacyUserSharedPreferences.edit().putInt("kStoredBluetoothDeviceChargerLevel", value).apply()
        }

    var storedBluetoothDeviceManufacturerName: String?
        get() = legacyUserSharedPreferences.getString("kStoredBluetoothDeviceManufacturerName", null)
        set(value) {
            legacyUserSharedPreferences.edit().putString("kStoredBluetoothDeviceManufacturerName", value).apply()
        }

    /**
     * Serialized with Gson as a JSON array and read back into Array<RoutineListData> before it
     * becomes a List.
     */
    var storedBluetoothDeviceLastRoutineList: List<RoutineListData>
        get() {
            // The return inside let leaves the getter itself, so the emptyList fallback runs only
            // when the key is missing.
            legacyUserSharedPreferences.getString("kStoredBluetoothDeviceLastRoutineListData", null)
                ?.let { json ->
                return Gson().fromJson(json, Array<RoutineListData>::class.java).toList()
            }

            // Reached only when nothing is stored, so callers get an empty list and never null.
            return emptyList()
        }
        set(value) {
            // An empty list is written as "[]" and not removed, so it reads back as an empty list
            // by parsing rather than by the fallback.
            legacyUserSharedPreferences.edit().putString("kStoredBluetoothDeviceLastRoutineListData", Gson().toJson(value)).apply()
        }

    /**
     * Returns -1 when no sync has been recorded.
     */
    var storedBluetoothDeviceLastSyncTimestamp: Int
        get() = legacyUserSharedPreferences.getInt("kStoredBluetoothDeviceLastSyncTimestamp", -1)
        set(value) {
            legacyUserSharedPreferences.edit().putInt("kStoredBluetoothDeviceLastSyncTimestamp", value).apply()
        }

    /**
     * Stored as an IETF BCP 47 language tag. For example, Locale.CANADA is written as "en-CA" and
     * Locale.forLanguageTag("en-CA") turns it back into an equal locale.
     */
    var databaseResourceLocale: Locale?
        get() = sharedPreferences.getString("database_resource_locale", null)?.let { tag ->
            Locale.forLanguageTag(tag)
        }
        set(value) {
            // A null locale gives a null tag, which removes the entry, so the getter returns null
            // again.
            sharedPreferences.edit().putString("database_resource_locale", value?.toLanguageTag()).apply()
        }

    var loyaltyTier: String?
        get() = sharedPreferences.getString("loyalty_tier", null)
        set(value) {
            sharedPreferences.edit().putString("loyalty_tier", value).apply()
        }

    var previousIrisAnalyticsEventId: String?
        get() = sharedPreferences.getString("previous_iris_analytics_event_id", null)
        set(value) {
            sharedPreferences.edit().putString("previous_iris_analytics_event_id", value).apply()
        }

    /**
     * The key string stays as written; changing it would make values already saved under it
     * unreadable through this property.
     */
    var irisEnvironment: String?
        get() = sharedPreferences.getString("revious_iris_environment", null)
        set(value) {
            sharedPreferences.edit().putString("revious_iris_environment", value).apply()
        }

    /**
     * Declared after the accessors that use them, which is fine because no accessor runs during
     * construction; the first access fills in the lazy value.
     */
    val sharedPreferences by sharedPreferencesLazy

    val legacyLanguageSharedPreferences by legacyLanguagePreferencesLazy

    val legacyUserSharedPreferences by legacyUserPreferencesLazy


    /**
     * Keeps the main store's country_code, empties the legacy user store, and does not touch the
     * default store, so languageKey also survives. Example: with country_code, session_id and
     * is_registration_skipped set, only country_code remains in the main store afterwards.
     */
    fun clearPreferences() {
        // Removes keys one at a time, skipping country_code, because clear() would also delete the
        // country code.
        for (entry in sharedPreferences.all) {
            if (entry.key != "country_code") {
                // Each removal opens its own editor and applies it on its own, so every key is
                // deleted in a separate asynchronous write.
                sharedPreferences.edit().remove(entry.key).apply()
            }
        }
        // The legacy user store has no key that must be kept, so it is wiped in one clear() call,
        // including device, token and email values.
        legacyUserSharedPreferences.edit().clear().apply()
    }
}
