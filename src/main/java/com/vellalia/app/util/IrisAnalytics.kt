/*
 * Builds analytics activity records for app, handle and routine events and hands them to a
 * background worker for the signed-in user. Each public track method calls createActivity, which
 * makes a new UUID, stores it as the session id and fills customData with app, phone and handle
 * snapshots; the method then adds its own event fields to customData and calls sendActivity.
 * sendActivity drops the event when there is no current user or sync id; otherwise it logs the
 * JSON on a background thread and queues the event through IrisActivityEventSendWorker. The boot
 * entry event is the exception: trackBootEntryAttempt only stores it in pendingActivity, and
 * sendPendingBootEntry later sets the final status, sends it and clears it.
 */
package com.vellalia.app.util

import android.content.Context
import android.os.BatteryManager
import android.os.Build

import com.bluelinelabs.logansquare.LoganSquare
import com.vellalia.app.api.iris.model.ActivityData
import com.vellalia.app.api.iris.model.ActivityDataApp
import com.vellalia.app.api.iris.model.ActivityDataBrush
import com.vellalia.app.api.iris.model.ActivityDataDevice
import com.vellalia.app.api.iris.model.ActivityDataGuidedTutorial
import com.vellalia.app.api.iris.model.ActivityDataHandle
import com.vellalia.app.api.iris.model.ActivityDataHandleFirmwareVersion
import com.vellalia.app.api.iris.model.ActivityDataLoyalty
import com.vellalia.app.api.iris.model.ActivityDataQuiz
import com.vellalia.app.api.iris.model.ActivityDataRecommendation
import com.vellalia.app.api.iris.model.ActivityDataRecommendationProduct
import com.vellalia.app.api.iris.model.ActivityDataRecommendationRoutine
import com.vellalia.app.api.iris.model.ActivityDataRoutine
import com.vellalia.app.api.iris.model.ActivityDataRoutineStep
import com.vellalia.app.api.iris.model.ActivityV2
import com.vellalia.app.base.App
import com.vellalia.app.ble.BluetoothManager
import com.vellalia.app.ble.RoutineListData
import com.vellalia.app.ble.lily.data.type.LilyBrushType
import com.vellalia.app.ble.lily.data.type.LilyCleanseMode
import com.vellalia.app.ble.lily.data.type.LilyCleanseType
import com.vellalia.app.livedata.CurrentUserLiveData
import com.vellalia.app.models.VellaliaCleanser
import com.vellalia.app.models.VellaliaRoutine
import com.vellalia.app.models.UserBrushHead
import com.vellalia.app.models.UserRoutine
import com.vellalia.app.worker.IrisActivityEventSendWorker

import java.util.Date
import java.util.UUID

import org.jetbrains.anko.doAsync
import timber.log.Timber

/**
 * Being an object, it has a single pendingActivity shared by every caller, and each call to
 * createActivity overwrites the shared preferences session id.
 */
object IrisAnalytics {

    // boot entry activity kept until sendPendingBootEntry sends it
    private var pendingActivity: ActivityV2? = null

    /**
     * The app name and version values are literals, so they change only when they are edited here.
     */
    private fun addAppInfo(data: ActivityData) {
        data.app = ActivityDataApp(
            name = "Vellalia",
            version = "219",
            versionString = "5.2.6"
        )
    }

    /**
     * Takes a snapshot of the phone at the moment the activity is built, so each event carries its
     * own timestamp and charge level.
     */
    private fun addDeviceInfo(data: ActivityData) {
        val deviceLocalId = App.uuid
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val osVersion = Build.VERSION.RELEASE
        // Milliseconds since the epoch, stored as a decimal string rather than a number.
        val timeStamp = "${System.currentTimeMillis()}"
        // The mac field takes the Bluetooth device address stored in preferences, not an address
        // read from the phone.
        val deviceId = App.preferences.storedBluetoothDeviceAddress
        // The safe cast gives null when the battery service is not returned, and chargeLevel is
        // then sent as null.
        val bm: BatteryManager? = App.instance
            .getSystemService(Context.BATTERY_SERVICE) as? BatteryManager
        // BATTERY_PROPERTY_CAPACITY reports the remaining charge as a percentage of full capacity.
        val batteryLevel: Int? = bm?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        data.device = ActivityDataDevice(
            uuid = deviceLocalId,
            mac = deviceId,
            manufacturer = manufacturer,
            model = model,
            os = "Android",
            osVersion = osVersion,
            chargeLevel = batteryLevel,
            timestamp = timeStamp
        )
    }


    /**
     * Each value comes from BluetoothManager.connectedDevice, so all of them are null when no
     * handle is connected.
     */
    private fun addHandleInfo(data: ActivityData) {
        val timeStamp = "${System.currentTimeMillis()}"
        val battLife: Int? =
            BluetoothManager.connectedDevice?.getDeviceLife()
        val batteryLevel: Int? =
            BluetoothManager.connectedDevice?.getBatteryLevel()
        val firmwareVersion =
            BluetoothManager.connectedDevice?.getFirmwareVersion()
        // A firmware object exists only when the handle reported a version; trackBootEntryAttempt
        // creates one itself when this gives null.
        val firmwareObject = if (firmwareVersion != null) {
            ActivityDataHandleFirmwareVersion(
                current = firmwareVersion
            )
        } else {
            null
        }
        val bleDevice = BluetoothManager.connectedDevice?.getDevicePrivateAddress()
        // The handle object is set even when every field is null, which lets later methods use
        // customData!!.handle!! without a connected handle.
        data.handle = ActivityDataHandle(
            firmwareVersion = firmwareObject,
            runTime = battLife,
            timestamp = timeStamp,
            chargeLevel = batteryLevel,
            mac = bleDevice
        )
    }

    /**
     * Customized activity Types
     */

    fun trackAppOpen() {
        val activity = createActivity(
            type = "app_open",
            category = "consumer_usage",
            subType = "Opening the App"
        )

        sendActivity(activity)
    }

    fun trackDevicePair(
        isSuccessful: Boolean
    ) {
        // This text becomes the activity's activityDescription in createActivity.
        val customSubType: String = if (isSuccessful) {
            "Pairing Successful"
        } else {
            "Pairing Unsuccessful"
        }
        val activity = createActivity(
            type = "device_pair",
            category = "consumer_usage",
            subType = "Pair Device",
            customSubType = customSubType
        )

        sendActivity(activity)
    }

    fun trackDeviceMode(
        deviceMode: String
    ) {
        val activity = createActivity(
            type = "device_mode",
            category = "consumer_usage",
            subType = "Device Mode Updated"
        )
        // The device mode is carried in the routine deviceMode field. The routine has no other
        // fields set.
        activity.customData!!.routine = ActivityDataRoutine(
            deviceMode = deviceMode
        )
        sendActivity(activity)
    }

    fun trackFirmwareUpdateRequest(
        userResponse: String
    ) {

        val activity = createActivity(
            type = "fw_update_request",
            category = "handle_data",
            subType = "Firmware Update Request"
        )
        // The response string is stored exactly as the caller passed it.
        activity.customData!!.userResponse = userResponse
        sendActivity(activity)
    }

    fun trackBrushReplacement(
        brushType: String,
        usageTime: Int?
    ) {
        val activity = createActivity(
            type = "brush_replacement",
            category = "consumer_usage",
            subType = "User Replaced Brush"
        )
        // Only type and usage are filled in, and usage may be null.
        activity.customData!!.brush =
            ActivityDataBrush(
                type = brushType,
                usage = usageTime
            )

        sendActivity(activity)
    }

    fun trackHandleStartCharge() {
        val activity = createActivity(
            type = "start_charge",
            category = "handle_data",
            subType = "Handle Start Charge"
        )

        sendActivity(activity)
    }

    fun trackHandleEndCharge() {
        val activity = createActivity(
            type = "end_charge",
            category = "handle_data",
            subType = "Handle End Charge"
        )

        sendActivity(activity)
    }

    fun trackHandleStatusUpdate() {
        val activity = createActivity(
            type = "status_update_handle",
            category = "handle_data",
            subType = "Handle Status Update"
        )

        sendActivity(activity)
    }


    fun trackReceiptUploaded(
        isSuccess: Boolean
    ) {
        val status = if (isSuccess) {
            "success"
        } else {
            "failure"
        }
        val activity =
            createActivity(
                type = "receipt_uploaded",
                category = "consumer_usage",
                subType = "Receipt Uploaded"
            )
        activity.customData!!.loyalty =
            ActivityDataLoyalty(
                receiptUpload = status
            )
        sendActivity(activity)
    }

    fun trackSyncedStandardRoutine(routine: VellaliaRoutine) {
        val activity =
            createActivity(
                type = "synced_std_routine",
                category = "consumer_usage",
                subType = "Standard Routine Synced"
            )
        val data = activity.customData!!
        // Steps with a null duration count as 0; for durations 30, null and 45 the total is 75,
        // sent as "75". When settings is null the total is null, and so is duration.
        val totalDuration: Int? = routine.settings?.sumBy { it.duration ?: 0 }
        val routineRegularData = ActivityDataRoutine(
            id = routine.uid,
            name = routine.title,
            duration = totalDuration?.toString(),
            deviceMode = "custom"
        )
        data.routine = routineRegularData
        sendActivity(activity)
    }

    fun trackCleansingCycleData(
        startTime: Long,
        brushType: String,
        cleanseMode: String,
        usageTime: Int,
        intensity: Int,
        cleanseType: String,
        chargeLevel: Int,
        cleanserPresent: String?,
        checkSum: String?
    ) {
        val activity =
            createActivity(
                type = "device_log",
                category = "consumer_usage",
                subType = "Cleansing Cycle Data Retrieved from Device"
            )

        // This relies on addHandleInfo always setting handle. It replaces the live timestamp and
        // charge level with the values from the cycle log, but keeps the firmware, run time and
        // address of the connected handle.
        activity.customData!!.handle!!.apply {
            timestamp = startTime.toString()
            // The qualifier makes the target the handle's property. An unqualified name would
            // resolve to the read-only parameter of the same name.
            this@apply.chargeLevel = chargeLevel
        }

        // The brush fields are reused here: lastRun holds the intensity, activeRoutine holds the
        // cleanser-present value and activeBrush holds the checksum.
        activity.customData!!.brush = ActivityDataBrush(
            type = brushType,
            active = true,
            lastRun = intensity,
            cleanseMode = cleanseMode,
            cleanseType = cleanseType,
            usage = usageTime,
            activeRoutine = cleanserPresent,
            activeBrush = checkSum
        )
        sendActivity(activity)
    }

    fun trackSkinQuizComplete(
        recommendedRoutine: VellaliaRoutine,
        cleanser: VellaliaCleanser?
    ) {
        val activity = createActivity("sq_complete", "skin_quiz", "Skin Quiz Complete")
        val data = activity.customData!!
        // There is always exactly one recommended routine. Its products list is null when the
        // cleanser or its title is null, and holds one product otherwise.
        val recommendations = listOf(
            ActivityDataRecommendationRoutine(
                externalRoutineId = recommendedRoutine.uid,
                deviceAccessoryId = recommendedRoutine.brushHead?.uid,
                routineName = recommendedRoutine.title,
                routineType = recommendedRoutine.category,
                routineDesc = recommendedRoutine.description,
                products = cleanser?.title?.let { title ->
                    listOf(
                        ActivityDataRecommendationProduct(
                            productName = title
                        )
                    )
                })
        )
        data.recommendation =
            ActivityDataRecommendation(routines = recommendations)
        sendActivity(activity)
    }

    /**
     * Total duration follows the same rule as trackSyncedStandardRoutine. Step values come from
     * string templates, so a step with duration 20 and intensity 3 gives "20" and "3", and a null
     * value becomes the text "null".
     */
    private fun toRoutineData(routine: VellaliaRoutine): ActivityDataRoutine {
        return ActivityDataRoutine(
            id = routine.uid,
            name = routine.title,
            duration = routine.settings?.sumBy { it.duration ?: 0 }?.toString(),
            recommended = false,
            routineSteps = routine.settings?.map { setting ->
                ActivityDataRoutineStep(
                    duration = "${setting.duration}",
                    region = setting.useRegion?.title,
                    intensity = "${setting.intensity}"
                )
            },
            deviceMode = "custom"
        )
    }

    /**
     * Same mapping as toRoutineData, but it uses the user routine's own name and customSettings.
     * It throws when the user routine has no linked routine, because the id comes from
     * routine!!.uid.
     */
    private fun toUserRoutineData(routine: UserRoutine): ActivityDataRoutine {
        return ActivityDataRoutine(
            id = routine.routine!!.uid,
            name = routine.name,
            duration = routine.customSettings?.sumBy { it.duration ?: 0 }?.toString(),
            recommended = false,
            routineSteps = routine.customSettings?.map { setting ->
                ActivityDataRoutineStep(
                    duration = "${setting.duration}",
                    region = setting.useRegion?.title,
                    intensity = "${setting.intensity}"
                )
            },
            deviceMode = "custom"
        )
    }

    fun trackGuidedTutorialStartedFromRoutine(routine: VellaliaRoutine) {
        val activity = createActivity("tutorial_started", "consumer_usage", "Guided Tutorial Start")
        val data = activity.customData!!
        val routineRegularData = toRoutineData(routine)
        // Only startTime is set, taken when this method runs; the finish event sets only endTime.
        routineRegularData.guidedTutorial = ActivityDataGuidedTutorial(
            startTime = Date()
        )
        data.routine = routineRegularData
        sendActivity(activity)
    }

    fun trackGuidedTutorialFinishedFromRoutine(routine: VellaliaRoutine) {
        val activity = createActivity("tutorial_finished", "consumer_usage", "Guided Tutorial Finish")
        val data = activity.customData!!
        val routineRegularData = toRoutineData(routine)
        // Only endTime is set, so the start and finish of a tutorial arrive as two separate
        // activities.
        routineRegularData.guidedTutorial = ActivityDataGuidedTutorial(
            endTime = Date()
        )
        data.routine = routineRegularData
        sendActivity(activity)
    }

    fun trackTutorialStarted(routine: UserRoutine) {
        val activity = createActivity(
            type = "tutorial_started",
            category = "consumer_usage",
            subType = "Guided Tutorial Start"
        )
        val data = activity.customData!!
        val routineRegularData = toUserRoutineData(routine)
        // Same as trackGuidedTutorialStartedFromRoutine, but the routine data comes from the
        // user's customized routine.
        routineRegularData.guidedTutorial = ActivityDataGuidedTutorial(
            startTime = Date()
        )
        data.routine = routineRegularData

        sendActivity(activity)
    }

    fun trackTutorialFinished(routine: UserRoutine) {
        val activity =
            createActivity(
                type = "tutorial_finished",
                category = "consumer_usage",
                subType = "Guided Tutorial Finish"
            )
        val data = activity.customData!!
        val routineRegularData = toUserRoutineData(routine)
        // The finish event carries only endTime, and the routine data is rebuilt from the user
        // routine's current settings.
        routineRegularData.guidedTutorial = ActivityDataGuidedTutorial(
            endTime = Date()
        )
        data.routine = routineRegularData

        sendActivity(activity)
    }

    fun trackAchievementEarned(achievementId: String, achievementName: String) {
        val activity = createActivity(
            type = "achievement_earned",
            category = "consumer_usage",
            subType = "Achievement Earned",
            customSubType = "Achievement ID: $achievementId, Achievement Name: $achievementName"
        )

        sendActivity(activity)
    }

    fun trackRoutineRemovedFromHandle(routineListData: RoutineListData) {
        // Everything runs in a background block, including createActivity and the routine lookups,
        // so the event is queued after this method returns.
        doAsync {
            val activity = createActivity(
                type = "routine_removed",
                category = "consumer_usage",
                subType = "Routine Removed From Handle"
            )
            val deviceId = App.preferences.storedBluetoothDeviceAddress
            // Finds the first user routine whose sync descriptor, for the stored device address,
            // equals the removed uid and whose brush head type matches. Because of the && the
            // brush head check runs only when the uid matches. A missing deviceSyncDescriptor
            // throws, and so does a missing brushHead or type on a uid match.
            val userPrimaryRoutine =
                UserRoutine.findAllUserRoutinesByDeviceId().firstOrNull {
                    val sycUid = it.deviceSyncDescriptor!![deviceId]

                    // check whether the brush type of sync descriptor is same as brush type
                    // of the current brushRoutine
                    sycUid != null && routineListData.uid == sycUid &&
                            routineListData.brushType == LilyBrushType.forValue(it.brushHead!!.lilyProfileBrushHeadType!!)
                    // find the routine which matches both the uid from sync descriptor and
                    // brush head type of the routine
                }
            // The standard routine with the same uid is the fallback for the id, name and duration
            // when no user routine matched.
            val standardRoutine =
                VellaliaRoutine.findByUID(routineListData.uid.toString())

            activity.customData!!.routine = ActivityDataRoutine(
                id = userPrimaryRoutine?.routine?.uid ?: standardRoutine?.uid,
                name = userPrimaryRoutine?.name ?: standardRoutine?.title,
                duration = if (userPrimaryRoutine?.customSettings != null) {
                    // When the matched user routine has customSettings, its step durations are
                    // summed, with null counted as 0.
                    userPrimaryRoutine.customSettings?.sumBy { it.duration ?: 0 }.toString()
                } else {
                    // With no standard routine, or one without settings, the template gives the
                    // text "null" instead of leaving duration null.
                    val settings = standardRoutine?.settings
                    val totalDuration: Int? = settings?.sumBy { it.duration ?: 0 }
                    "$totalDuration"
                },
                deviceMode = "custom"
            )
            sendActivity(activity)
        }
    }

    fun trackRegistrationSkipped() {
        val activity =
            createActivity(
                type = "registration_skipped",
                category = "registration_data",
                subType = "User Skips Device Registration"
            )

        sendActivity(activity)
    }

    fun trackSkinQuizSkipped() {
        val activity =
            createActivity(
                type = "skin_quiz_skipped",
                category = "skin_quiz",
                subType = "User Skips Skin Quiz"
            )

        sendActivity(activity)
    }

    /**
     * Builds the boot entry activity and keeps it pending instead of sending it.
     */
    fun trackBootEntryAttempt(version: String?, status: Boolean = false) {

        // Builds the event but does not send it. Storing it replaces any earlier pending boot
        // entry, and that earlier entry is never sent.
        val activity =
            createActivity(
                type = "boot_entry_attempt",
                category = "handle_data",
                subType = "Firmware Update Request"
            )
        val data = activity.customData!!
        val handle1 = data.handle
        // status defaults to false; sendPendingBootEntry sets the final value before sending.
        handle1!!.bootLoaderEntry = status
        val handle = data.handle
        // firmwareVersion is only set when a connected handle reports a firmware version, so it is
        // created here when no such handle was present at the time the activity was built.
        val version1 = handle!!.firmwareVersion
        // In both branches current ends up equal to version, which may be null. An existing
        // firmware object is updated in place.
        if (version1 != null) {
            version1.current = version
        } else {
            handle.firmwareVersion = ActivityDataHandleFirmwareVersion(current = version)
        }
        pendingActivity = activity
    }

    fun sendPendingBootEntry(busUid: String?, status: Boolean) {

        // With nothing pending, one is built on the spot, and busUid becomes the firmware
        // "current" version, as in trackBootEntryAttempt.
        if (pendingActivity == null) {
            trackBootEntryAttempt(busUid)
        }
        // Non-null here, because the branch above has just stored an activity when none was
        // pending.
        val activity = pendingActivity!!
        // The status given here overrides whatever trackBootEntryAttempt recorded.
        activity.customData!!.handle!!.bootLoaderEntry = status
        sendActivity(activity)

        // Cleared even when sendActivity dropped the event for lack of a user, so the next call
        // always starts a fresh entry.
        pendingActivity = null
    }

    fun trackBrushHeadAdded(brushName: String, handleBrushType: String) {
        val activity = createActivity(
            type = "bh_added",
            category = "consumer_usage",
            subType = "Brush Head Added to Shelf"
        )
        // Only name and type are set; the other brush fields stay unset.
        activity.customData!!.brush =
            ActivityDataBrush(
                name = brushName,
                type = handleBrushType
            )
        sendActivity(activity)
    }

    fun trackBrushHeadUsage(
        userBrushHead: UserBrushHead,
        battery: Int?,
        cleanseMode: LilyCleanseMode,
        cleanseType: LilyCleanseType
    ) {
        val activity = createActivity(
            type = "bh_use_update",
            category = "consumer_usage",
            subType = "Brush Head Usage Updated"
        )

        activity.customData!!.brush =
            ActivityDataBrush(
                name = userBrushHead.brushHead?.title,
                type = userBrushHead.brushHead?.lilyProfileBrushHeadType?.let {
                    LilyBrushType.forValue(it.toInt()).name
                },
                expiresIn = userBrushHead.lifespan?.let { lifeSpan ->
                    userBrushHead.usageTime?.let { usage ->
                        (lifeSpan - usage).coerceAtLeast(0).toString()
                    }
                },
                active = true,
                runTime = userBrushHead.lifespan,
                lastRun = battery,
                cleanseMode = cleanseMode.name,
                cleanseType = cleanseType.name,
                usage = userBrushHead.usageTime
            )
        sendActivity(activity)
    }

    fun trackSkinQuizResponse(skinQuizResponse: List<ActivityDataQuiz>) {
        val activity = createActivity(
            type = "sq_response",
            category = "skin_quiz",
            subType = "Skin Quiz Response"
        )
        // The quiz answers are attached as one list, in the order the caller gave them.
        activity.customData!!.quiz = skinQuizResponse
        sendActivity(activity)
    }

    fun trackRoutineCustomized(routine: UserRoutine) {
        val activity =
            createActivity(
                type = "routine_customized",
                category = "consumer_usage",
                subType = "Routine Customized"
            )
        // The routine data is the same as in the tutorial events, but it has no guidedTutorial
        // times.
        activity.customData!!.routine = toUserRoutineData(routine)
        sendActivity(activity)
    }

    /**
     * create activity item for the app
     */
    private fun createActivity(
        type: String,
        category: String,
        subType: String,
        customSubType: String? = null
    ): ActivityV2 {
        // One UUID is both the activity id and the new session id. Every activity that is built,
        // even a boot entry that is never sent, replaces the stored session id.
        val uuid = UUID.randomUUID().toString()
        // surrogateId falls back to the text "none" when no external customer id is stored.
        val userId: String? = App.preferences.externalCustomerId
        App.preferences.sessionId = uuid
        val broker = "VellaliaMobileApp"
        val type1 = "mobile"
        return ActivityV2(
            externalActivityId = uuid,
            surrogateId = userId ?: "none",
            activityType = type,
            activityCategory = category,
            activityName = subType,
            activityDescription = customSubType,
            activityDetail = "$subType at ${DateUtils.formatDate(Date())}",
            activityStatus = "Active",
            sourceSystem = type1,
            createdBy = broker,
            createdOn = Date()
        ).also { activity ->
            activity.customData = ActivityData().apply {
                addAppInfo(this)
                addDeviceInfo(this)
                addHandleInfo(this)
            }
        }
    }

    /**
     * log the activity on a background thread and queue it for the current user
     */
    private fun sendActivity(v: ActivityV2) {
        // An event with no current user, or a user without syncUID, is dropped with nothing logged
        // or queued.
        val user = CurrentUserLiveData.value ?: return
        val userId = user.syncUID ?: return
        // Only the debug log is serialized on a background thread. The same activity object goes
        // to the worker on the calling thread right after, without waiting for the log.
        doAsync { Timber.d(LoganSquare.serialize(v)) }
        IrisActivityEventSendWorker.sendEvent(userId, v)
    }
}
