/*
 * Wraps one connected BluetoothGatt and keeps the app's view of the device up to date: it reads
 * device info, battery, settings, brush data, logs and routines, and writes routines to the
 * device. initCharacteristics binds each known characteristic to its parser or command builder.
 * onCharacteristicChanged sends each incoming value to the handler for its UUID, and those
 * handlers update fields, persist values into App.preferences and post EventBus events and local
 * broadcasts. Every outgoing command goes through a single FIFO write queue, and only one write is
 * in flight at a time. onCharacteristicWrite pops the finished write and starts the next one.
 * Pairing runs in order: startPairing, a brush data response, notifyDeviceReady2, then bulk reads
 * of logs, routines and handle status.
 */
package com.vellalia.app.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.vellalia.app.R
import com.vellalia.app.api.firmware.model.DeviceFirmwareVersion
import com.vellalia.app.base.App
import com.vellalia.app.ble.lily.characteristics.LilyBrushControl
import com.vellalia.app.ble.lily.characteristics.LilyCharge
import com.vellalia.app.ble.lily.characteristics.LilyCommandWriter
import com.vellalia.app.ble.lily.characteristics.LilyFaultLogControl
import com.vellalia.app.ble.lily.characteristics.LilyFaultLogEntry
import com.vellalia.app.ble.lily.characteristics.LilyHandleControl
import com.vellalia.app.ble.lily.characteristics.LilyRecordParser
import com.vellalia.app.ble.lily.characteristics.LilyRoutineControl
import com.vellalia.app.ble.lily.characteristics.LilyRoutineEntry
import com.vellalia.app.ble.lily.characteristics.LilyUseLogControl
import com.vellalia.app.ble.lily.characteristics.LilyUseLogEntry
import com.vellalia.app.ble.lily.data.type.LilyBrushClass
import com.vellalia.app.ble.lily.data.type.LilyBrushEventType
import com.vellalia.app.ble.lily.data.type.LilyBrushRoutineEnableStartBeep
import com.vellalia.app.ble.lily.data.type.LilyBrushRoutineNumberOfStages
import com.vellalia.app.ble.lily.data.type.LilyBrushType
import com.vellalia.app.ble.lily.data.type.LilyCleanseArea
import com.vellalia.app.ble.lily.data.type.LilyCleanseMode
import com.vellalia.app.ble.lily.data.type.LilyCleanseType
import com.vellalia.app.ble.lily.data.type.LilyOperationMode
import com.vellalia.app.ble.lily.data.type.LilyStrobeSource
import com.vellalia.app.ble.lily.data.type.LilyStrobeType
import com.vellalia.app.ble.lily.data.type.LilyToneType
import com.vellalia.app.ble.frame.BrushProgram
import com.vellalia.app.ble.frame.BrushModeEntry
import com.vellalia.app.ble.frame.ProgramBlock
import com.vellalia.app.ble.frame.ProgramSegment
import com.vellalia.app.ble.frame.RoutineSettings
import com.vellalia.app.ble.frame.StageEntry
import com.vellalia.app.callbacks.DeviceListCallback
import com.vellalia.app.event.VellaliaBluetoothGattBrushUsageOrLifespanUpdateEvent
import com.vellalia.app.event.VellaliaDeviceConnectionStateChangedEvent
import com.vellalia.app.event.ConnectedDeviceChargeStateChangeEvent
import com.vellalia.app.event.DeviceConnectedEvent
import com.vellalia.app.event.CycleCompleteEvent
import com.vellalia.app.event.FaultLogUpdateEvent
import com.vellalia.app.event.FlashResetEvent
import com.vellalia.app.event.RoutineListUpdateEvent
import com.vellalia.app.event.UseLogUpdateEvent
import com.vellalia.app.livedata.ConnectionStateLiveData
import com.vellalia.app.models.VellaliaBrushHead
import com.vellalia.app.models.VellaliaRoutine
import com.vellalia.app.models.RoutineSetting
import com.vellalia.app.models.UserRoutine
import com.vellalia.app.util.HexUtils
import com.vellalia.app.util.IrisAnalytics
import com.vellalia.app.util.StringResources
import com.vellalia.app.util.binary.ByteUtils
import com.vellalia.app.util.binary.ByteValue
import com.vellalia.app.util.binary.ShortValue
import com.vellalia.app.util.extension.isNewerVersionNameThan
import com.vellalia.app.util.extension.toHexString
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.util.LinkedList
import java.util.UUID

/**
 * Several methods return early unless ConnectionStateLiveData reports CONNECTED. Others, such as
 * refreshRoutineList and startPairing, are not gated. Every feature quietly does nothing when the
 * matching characteristic was not found, because each one goes through a nullable control and
 * ?.let or ?.apply.
 */
class VellaliaBluetoothGatt(private val gatt: BluetoothGatt) {

    /**
     * Charger state is decoded from the unsigned state byte of a charge notification.
     */
    enum class ChargerState constructor(i: Int) {
        NONE(0x00),
        PLINK(0x01),
        INVALID(0xFF);

        val rawValue = ByteValue(i)

        companion object {
            // Looks for the entry whose raw value matches v, comparing both as ByteValue. For
            // example, 0x01 gives PLINK, while 0x05 matches nothing and gives INVALID, the same
            // result as 0xFF.
            fun fromRawValue(v: Int): ChargerState {
                values().forEach {
                    if(it.rawValue.isValueEqual(ByteValue(v))) {
                        return it
                    }
                }
                return INVALID
            }
        }
    }

    /**
     * This is the name the device advertised when this object was built. Instance code that says
     * deviceName uses this field, not the companion's stored-name property.
     */
    private val deviceName : String? = gatt.device.name

    // Lily control services.
    private var chargeControl: LilyCharge? = null
    /**
     * Each of these fields stays null until initCharacteristics finds the matching UUID. The two
     * log-data fields and brushDataControl are parsers built without a characteristic, and they
     * only decode notifications.
     */
    private var handleControl: LilyHandleControl? = null
    private var brushControl: LilyBrushControl? = null
    private var useLogControl: LilyUseLogControl? = null
    private var useLogData: LilyRoutineEntry? = null
    private var faultLogControl: LilyFaultLogControl? = null
    private var faultLogData: LilyFaultLogEntry? = null
    private var routineControl: LilyRoutineControl? = null
    private var routineWriteControl: LilyCommandWriter? = null
    private var customStateControl: LilyRecordParser? = null
    private var brushDataControl: LilyUseLogEntry? = null

    // State values, some read from the characteristics.
    private var batteryLevel: Int = -1
    /**
     * Starts as null and is set only by handleChargeResponse. Until then, battery-level
     * notifications from the handle post no charge event.
     */
    private var chargerState: ChargerState? = null
    private var deviceClock: Int = -1
    private var deviceLife: Int = -1
    /**
     * The "Unknown" placeholder matters: notifyDeviceReady2 compares against this exact literal to
     * tell whether the identifier was ever read.
     */
    private var deviceIdentifier: String = "Unknown"
    private var manufacturer: String = "Unknown"
    private var modelNumber: String = "Unknown"
    private var firmwareVersion: String = "Unknown"
    private var hardwareVersion: String = "Unknown"
    /**
     * The three flags start as false and are overwritten from get/set responses. Any value other
     * than 1 is stored as false.
     */
    private var spaEnabled: Boolean? = false
    private var brushTrackingEnabled: Boolean? = false
    private var softStartEnabled: Boolean? = false
    private var devicePrivateAddress: String? = null

    // State values, some read from command responses.
    private var brushLifespan: Int? = null
    private var brushType: LilyBrushType? = null
    private var brushUsageTime: Int? = null
    private var cleanseMode: LilyCleanseMode? = null
    private var cleanseType: LilyCleanseType? = null
    private var brushEventType: LilyBrushEventType? = null

    // Logs
    private val useLogs = ArrayList<UseLogData>()
    /**
     * The threshold is compared before the counter is incremented, so one batch holds 17 entries
     * (counts 0 through 16). The update broadcast goes out on the last of them.
     */
    private val useLogBatchSize = 16
    private val faultLogs = ArrayList<FaultLogData>()
    private val faultLogBatchSize = 16

    // Programs
    private var routineList: MutableList<RoutineListData> = ArrayList()

    // Pending refresh and pending custom state request
    private var refreshPending = false
    /**
     * Set whenever a write to the routine control characteristic is sent. Custom-state
     * notifications are parsed only while this flag is set, and only the first one after each such
     * write.
     */
    private var customStateRequested = false

    /**
     * Set by startPairing. When the next brush data notification arrives, it moves pairing on to
     * notifyDeviceReady2.
     */
    private var deviceReadyPending = false

    /**
     * The bytes are kept apart from the characteristic and copied into its value only when this
     * entry reaches the head of the queue.
     */
    class WriteQueueEntry(
        val bytes: ByteArray,
        val characteristic: BluetoothGattCharacteristic
    )
    /**
     * The head entry is the write in flight. It stays in the queue until onCharacteristicWrite
     * reports it done, and only then does processWriteQueue remove it.
     */
    private val writeQueue = LinkedList<WriteQueueEntry>()

    // Number of log entries read in the current batch.
    private var useLogCount = 0
    /**
     * Both counters are reset only when a refresh starts the matching log read.
     */
    private var faultLogCount = 0

    /**
     * Stores a device type code in preferences when the advertised name is one of the two names it
     * recognizes. Then it posts a sticky CONNECTING state, so late subscribers still see that a
     * connection is in progress.
     */
    init {
        when(deviceName){
            "MiaSmart" -> {
                App.preferences.deviceType = 1
            }
            "MiaUltim" -> {
                App.preferences.deviceType = 10
            }
        }

        EventBus.getDefault().postSticky(VellaliaDeviceConnectionStateChangedEvent(this, ConnectionState.CONNECTING))
    }

    companion object {

        /**
         * These are the actions of the local broadcasts sent alongside the matching EventBus
         * events.
         */
        private const val VELLALIA_BLUETOOTH_GATT_DEVICE_READY = "vellaliaBluetoothGattDeviceReady"
        private const val VELLALIA_BLUETOOTH_GATT_CYCLE_COMPLETE = "vellaliaBluetoothGattCycleComplete"
        private const val VELLALIA_BLUETOOTH_GATT_UPDATE_ROUTINE_LIST_DATA = "vellaliaBluetoothGattUpdateRoutineListData"
        private const val VELLALIA_BLUETOOTH_GATT_UPDATE_FAULT_LOG_DATA = "vellaliaBluetoothGattUpdateFaultLogData"
        private const val VELLALIA_BLUETOOTH_GATT_UPDATE_USE_LOG_DATA = "vellaliaBluetoothGattUpdateUseLogData"

        /**
         * The custom UUIDs share one base and differ in their leading group: xx00 names a service
         * and xx01 to xx03 name its characteristics. The 0000xxxx-0000-1000-8000-00805f9b34fb
         * values are the standard Bluetooth SIG 16-bit UUIDs for Device Information
         * characteristics.
         */
        private val SERVICE_UUID:           UUID = UUID.fromString("E6EE0100-7EEF-4990-B98E-2E2F2C67D6E9")
        private val HANDLE_CONTROL_UUID:    UUID = UUID.fromString("E6EE0101-7EEF-4990-B98E-2E2F2C67D6E9")

        /**
         * Both the handler and the timeout task live in the companion, so every instance shares
         * one pending timeout.
         */
        private val MAIN_HANDLER: Handler = Handler(Looper.getMainLooper())
        /**
         * Runs only after a full timeout passes with no call to scheduleTimeout, which happens on
         * every handle, charge and firmware revision notification.
         */
        private val TIMEOUT_TASK: Runnable = Runnable {
            IrisAnalytics.trackHandleStatusUpdate()
        }

        private val CHARGE_CONTROL_UUID:    UUID = UUID.fromString("E6EE0102-7EEF-4990-B98E-2E2F2C67D6E9")

        private val BRUSH_SERVICE_UUID:     UUID = UUID.fromString("E6EE0200-7EEF-4990-B98E-2E2F2C67D6E9")
        private val BRUSH_CONTROL_UUID:     UUID = UUID.fromString("E6EE0201-7EEF-4990-B98E-2E2F2C67D6E9")
        private val BRUSH_DATA_UUID:        UUID = UUID.fromString("E6EE0202-7EEF-4990-B98E-2E2F2C67D6E9")
        /**
         * The second brush data UUID is handled exactly like the first, in both
         * initCharacteristics and onCharacteristicChanged.
         */
        private val BRUSH_DATA_ALT_UUID:    UUID = UUID.fromString("E6EE0202-EEF4-990B-98E2-E2F2C67D6E90")

        private val USE_LOG_SERVICE_UUID:   UUID = UUID.fromString("E6EE0300-7EEF-4990-B98E-2E2F2C67D6E9")
        private val USE_LOG_CONTROL_UUID:   UUID = UUID.fromString("E6EE0301-7EEF-4990-B98E-2E2F2C67D6E9")
        private val USE_LOG_DATA_UUID:      UUID = UUID.fromString("E6EE0302-7EEF-4990-B98E-2E2F2C67D6E9")

        private val FAULT_LOG_SERVICE_UUID: UUID = UUID.fromString("E6EE0400-7EEF-4990-B98E-2E2F2C67D6E9")
        private val FAULT_LOG_CONTROL_UUID: UUID = UUID.fromString("E6EE0401-7EEF-4990-B98E-2E2F2C67D6E9")
        private val FAULT_LOG_DATA_UUID:    UUID = UUID.fromString("E6EE0402-7EEF-4990-B98E-2E2F2C67D6E9")

        private val ROUTINE_SERVICE_UUID:   UUID = UUID.fromString("E6EE0500-7EEF-4990-B98E-2E2F2C67D6E9")
        private val ROUTINE_CONTROL_UUID:   UUID = UUID.fromString("E6EE0501-7EEF-4990-B98E-2E2F2C67D6E9")
        private val ROUTINE_WRITE_UUID:     UUID = UUID.fromString("E6EE0502-7EEF-4990-B98E-2E2F2C67D6E9")
        private val CUSTOM_STATE_UUID:      UUID = UUID.fromString("E6EE0503-7EEF-4990-B98E-2E2F2C67D6E9")

        private val DEVICE_SERVICE_UUID:    UUID = UUID.fromString("E6EE0600-7EEF-4990-B98E-2E2F2C67D6E9")
        private val DEVICE_IDENTIFIER_UUID: UUID = UUID.fromString("E6EE0601-7EEF-4990-B98E-2E2F2C67D6E9")

        /**
         * Only the manufacturer, model, firmware and hardware revision UUIDs are handled below.
         * The other Device Information UUIDs are declared but not matched.
         */
        private val SYSTEM_ID_UUID:         UUID = UUID.fromString("00002A23-0000-1000-8000-00805f9b34fb")
        private val MODEL_NUMBER_UUID:      UUID = UUID.fromString("00002A24-0000-1000-8000-00805f9b34fb")
        private val SERIAL_NUMBER_UUID:     UUID = UUID.fromString("00002A25-0000-1000-8000-00805f9b34fb")
        private val FIRMWARE_REVISION_UUID: UUID = UUID.fromString("00002A26-0000-1000-8000-00805f9b34fb")
        private val HARDWARE_REVISION_UUID: UUID = UUID.fromString("00002A27-0000-1000-8000-00805f9b34fb")
        private val SOFTWARE_REVISION_UUID: UUID = UUID.fromString("00002A28-0000-1000-8000-00805f9b34fb")
        private val MANUFACTURER_NAME_UUID: UUID = UUID.fromString("00002A29-0000-1000-8000-00805f9b34fb")
        private val REGULATORY_CERT_UUID:   UUID = UUID.fromString("00002A2A-0000-1000-8000-00805f9b34fb")
        private val PNP_ID_UUID:            UUID = UUID.fromString("00002A50-0000-1000-8000-00805f9b34fb")

        /**
         * These static accessors read persisted preferences instead of a live connection, so they
         * keep working after a disconnect. Each falls back to the localized unknown string when
         * nothing was stored.
         */
        fun getHandleControlUuid(): UUID {
            return HANDLE_CONTROL_UUID
        }

        fun getServiceUuid(): UUID {
            return SERVICE_UUID
        }

        fun getModelName(): String {
            return App.preferences.storedBluetoothDeviceModelName ?: StringResources.getString(R.string._unknown)
        }

        /**
         * This is the stored pairing name, not the live advertised name. Instance code sees its
         * own private deviceName field instead.
         */
        val deviceName: String
            get() = App.preferences.storedBluetoothDeviceName ?: StringResources.getString(R.string._unknown)

        fun getManufacturerName(): String {
            return App.preferences.storedBluetoothDeviceManufacturerName ?: StringResources.getString(R.string._unknown)
        }

        val deviceIdentifier: String
            /**
             * The JVM getter is named getDeviceUuid, which changes how Java callers must call it.
             */
            @JvmName("getDeviceUuid") get() = App.preferences.deviceIdentifier ?: StringResources.getString(R.string._unknown)

        fun getFirmwareRevision(): String {
            return App.preferences.storedBluetoothDeviceFirmwareRevision ?: StringResources.getString(R.string._unknown)
        }

        fun getHardwareRevision(): String {
            return App.preferences.storedBluetoothDeviceHardwareRevision?.replace("\u0000", "")
                ?: StringResources.getString(R.string._unknown)
        }

        fun getBatteryLevelOrNull(): Int? {
            // -1 is the initial value of batteryLevel, and it is persisted until a real level
            // arrives. Here it is mapped to null, meaning no reading yet.
            return App.preferences.storedBluetoothDeviceChargerLevel.takeIf { it != -1 }
        }

        fun isDevicePaired(): Boolean {
            // Pairing is judged only by whether a device name was ever stored.
            return App.preferences.storedBluetoothDeviceName != null
        }

        /**
         * Each broadcast helper notifies both the local broadcast receivers and the EventBus
         * subscribers with no payload, so receivers must fetch the new data themselves.
         */
        private fun broadcastCycleComplete() {
            LocalBroadcastManager.getInstance(App.instance).sendBroadcast(Intent(VELLALIA_BLUETOOTH_GATT_CYCLE_COMPLETE))
            EventBus.getDefault().post(CycleCompleteEvent())
        }

        private fun broadcastRoutineListUpdate() {
            LocalBroadcastManager.getInstance(App.instance).sendBroadcast(Intent(VELLALIA_BLUETOOTH_GATT_UPDATE_ROUTINE_LIST_DATA))
            EventBus.getDefault().post(RoutineListUpdateEvent())
        }

        private fun broadcastFaultLogUpdate() {
            LocalBroadcastManager.getInstance(App.instance).sendBroadcast(Intent(VELLALIA_BLUETOOTH_GATT_UPDATE_FAULT_LOG_DATA))
            EventBus.getDefault().post(FaultLogUpdateEvent())
        }

        private fun broadcastUseLogUpdate() {
            LocalBroadcastManager.getInstance(App.instance).sendBroadcast(Intent(VELLALIA_BLUETOOTH_GATT_UPDATE_USE_LOG_DATA))
            EventBus.getDefault().post(UseLogUpdateEvent())
        }
    }

    fun getDeviceName() = deviceName

    fun getBatteryLevel(): Int = batteryLevel

    fun getChargerState(): ChargerState? = chargerState

    fun getFirmwareVersion(): String = firmwareVersion

    fun getHardwareVersion(): String = hardwareVersion

    fun getDeviceIdentifier(): String = deviceIdentifier

    fun getDevicePrivateAddress(): String? = devicePrivateAddress

    fun getDeviceLife(): Int = deviceLife

    fun getSoftStartEnabled(): Boolean? = softStartEnabled

    fun getSpaEnabled(): Boolean? = spaEnabled

    fun getUseLogs(): List<UseLogData> = useLogs

    /**
     * Sends the enter-DFU command only while connected and only if the handle characteristic
     * exists. The looked-up firmware version is passed only to analytics.
     */
    fun checkFirmwareUpdate() {
        if(ConnectionStateLiveData.value != ConnectionState.CONNECTED) {
            return
        }

        val version: DeviceFirmwareVersion? = FirmwareUpdateUtil.findDeviceFirmwareVersion(gatt.device.name, hardwareVersion)
        IrisAnalytics.trackBootEntryAttempt(version?.firmwareVersion)
        handleControl?.let {
            // The pending firmware preference is cleared before the DFU command is queued.
            App.preferences.pendingFirmware = null
            enqueueWrite(it.buildEnterDfu())
        }
    }

    // Final step of pairing: reads the device address and the handle settings, then refreshes
    // the logs, the routine list and the handle status.
    fun notifyDeviceReady2() {
        // We are no longer pairing.
        deviceReadyPending = false

        // If the device identifier wasn't read, abort reading more data, just
        // disconnect and reconnect.
        if(deviceIdentifier == "Unknown") {
            // A missing identifier means the device information read did not finish, so the
            // connection is restarted and nothing else is queued.
            BluetoothManager.forceReconnect()
            return
        }

        Timber.d("PAIRING STEP 2: notifyDeviceReady()")

        // These writes are all queued and sent one at a time. The address request goes first, so
        // its response, which announces CONNECTED, comes before the clock, soft start, tracking,
        // SPA and device life replies.
        handleControl?.let {
            // Read device address, depending on which version we are on.
            if (deviceName == "MiaSmart" && firmwareVersion.isNewerVersionNameThan("1.0.7")) {
                // For the first recognized name, an address command is sent only when the firmware
                // is newer than the given version. On this path, CONNECTED is announced later by
                // handleHandleNotification when the address response arrives.
                enqueueWrite(it.buildGetIrisAddress())
            } else if(deviceName == "MiaUltim") {
                enqueueWrite(it.buildGetRoseAddress())
            } else {
                // Device is now ready for interaction.
                EventBus.getDefault().postSticky(VellaliaDeviceConnectionStateChangedEvent(this, ConnectionState.CONNECTED))
                // Devices with no address read are announced as connected right away, so the app
                // does not wait for a response that will never come.
                EventBus.getDefault().post(DeviceConnectedEvent(this))
                LocalBroadcastManager.getInstance(App.instance).sendBroadcast(Intent(VELLALIA_BLUETOOTH_GATT_DEVICE_READY))
            }

            enqueueWrite(it.buildGetClock())
            enqueueWrite(it.buildGetSoftStart())
            enqueueWrite(it.buildGetBrushTracking())
            enqueueWrite(it.buildGetSPA())
            enqueueWrite(it.buildGetDeviceLife())
        }

        // Read data
        refreshUseLog()
        // Each refresh clears its cached data before queueing a request. The log and handle
        // refreshes return early when not connected, which leaves the cache empty.
        refreshFaultLog()
        refreshRoutineList()
        requestHandleStatus()
    }

    /**
     * Queues the same read as refreshHandleData, but only while connected.
     */
    fun requestHandleStatus() {
        if(ConnectionStateLiveData.value != ConnectionState.CONNECTED) {
            return
        }

        handleControl?.let {
            enqueueWrite(it.buildReadHandle())
        }
    }

    fun refreshFaultLog() {
        // The list is cleared even when not connected, so a refresh while disconnected leaves no
        // fault logs.
        faultLogs.clear()

        if(ConnectionStateLiveData.value != ConnectionState.CONNECTED) {
            return
        }

        // Resets the batch counter and asks for the newest entry. handleFaultLog then walks
        // backward with requestPrevious.
        faultLogControl?.let {
            faultLogCount = 0
            enqueueWrite(it.requestLatest())
        }
    }

    /**
     * This refresh is not gated on the connection state. The list is refilled only by
     * handleCustomStates, once the routine control write has set customStateRequested.
     */
    fun refreshRoutineList() {
        routineList.clear()
        routineControl?.let {
            enqueueWrite(it.requestList())
        }
    }

    fun refreshUseLog() {
        useLogs.clear()

        if(ConnectionStateLiveData.value != ConnectionState.CONNECTED) {
            return
        }

        useLogControl?.let {
            useLogCount = 0
            enqueueWrite(it.requestLatest())
        }
    }

    /**
     * This is pairing step 1. Setting refreshPending before the reset write means that same
     * enqueue also queues brush, routine list and handle reads behind the reset. When the reset
     * response arrives, handleHandleNotification forces a reconnect.
     */
    fun resetFlash2() {
        useLogs.clear()
        faultLogs.clear()
        faultLogs.clear()

        handleControl?.let {
            Timber.d("PAIRING STEP 1: resetFlash()")
            refreshPending = true
            EventBus.getDefault().post(FlashResetEvent())
            enqueueWrite(it.buildResetFlash())
        }
    }

    /**
     * Starts pairing step 2 only if the device was reset before. The brush data reply then calls
     * notifyDeviceReady2.
     */
    fun startPairing() {
        if(App.preferences.storedBluetoothDeviceReseted != null) {
            deviceReadyPending = true
            refreshBrushData()
        }
    }

    fun initCharacteristics(gattCharacteristics: List<BluetoothGattCharacteristic>, gattService: BluetoothGattService) {

        // Characteristics are matched only by UUID, so which service they belong to does not
        // matter. Unknown UUIDs are ignored, and a repeated UUID replaces the earlier control.
        gattCharacteristics.forEach {
            when (it.uuid) {
                HANDLE_CONTROL_UUID ->
                    handleControl = LilyHandleControl(it)
                CHARGE_CONTROL_UUID ->
                    chargeControl = LilyCharge(it)
                BRUSH_CONTROL_UUID ->
                    brushControl = LilyBrushControl(it)
                BRUSH_DATA_UUID, BRUSH_DATA_ALT_UUID ->
                    brushDataControl = LilyUseLogEntry()
                USE_LOG_CONTROL_UUID ->
                    useLogControl = LilyUseLogControl(it)
                USE_LOG_DATA_UUID ->
                    useLogData = LilyRoutineEntry()
                FAULT_LOG_CONTROL_UUID ->
                    faultLogControl = LilyFaultLogControl(it)
                FAULT_LOG_DATA_UUID ->
                    faultLogData = LilyFaultLogEntry()
                ROUTINE_CONTROL_UUID ->
                    routineControl = LilyRoutineControl(it)
                ROUTINE_WRITE_UUID ->
                    routineWriteControl = LilyCommandWriter(it)
                CUSTOM_STATE_UUID ->
                    customStateControl = LilyRecordParser(it)
            }
        }
    }

    /**
     * Also receives handle-control write results from onCharacteristicWrite. A non-success status
     * drops the value without any other action.
     */
    fun onCharacteristicChanged(gattCharacteristic: BluetoothGattCharacteristic, status: Int) {
        val uuid = gattCharacteristic.uuid

        if (status != BluetoothGatt.GATT_SUCCESS) {
            Timber.d("Error updating GATT characteristic: %s", status)
            return
        }

        Timber.d("onCharacteristicChange %s", uuid.toString())
        HexUtils.logHexDump(gattCharacteristic.value)

        // The string characteristics are decoded as UTF-8 and persisted through setters. The
        // binary characteristics go to their chunk parsers.
        when (uuid) {
            DEVICE_IDENTIFIER_UUID ->
                setDeviceIdentifier(ByteUtils.decodeString(gattCharacteristic.value, "UTF8"))
            MANUFACTURER_NAME_UUID ->
                setManufacturer(ByteUtils.decodeString(gattCharacteristic.value, "UTF8"))
            MODEL_NUMBER_UUID ->
                setModelNumber(ByteUtils.decodeString(gattCharacteristic.value, "UTF8"))
            HARDWARE_REVISION_UUID ->
                setHardwareVersion(ByteUtils.decodeString(gattCharacteristic.value, "UTF8"))
            FIRMWARE_REVISION_UUID -> {
                setFirmwareVersion(ByteUtils.decodeString(gattCharacteristic.value, "UTF8"))
                // The firmware revision also restarts the timeout, so the timeout task waits while
                // the device information read is still in progress.
                scheduleTimeout()
            }
            HANDLE_CONTROL_UUID ->
                handleHandleNotification(gattCharacteristic.value)
            CHARGE_CONTROL_UUID ->
                handleChargeResponse(gattCharacteristic.value)
            BRUSH_CONTROL_UUID, BRUSH_DATA_UUID, BRUSH_DATA_ALT_UUID ->
                handleBrushData(gattCharacteristic.value)
            USE_LOG_CONTROL_UUID, USE_LOG_DATA_UUID ->
                handleUseLog(gattCharacteristic.value)
            FAULT_LOG_CONTROL_UUID, FAULT_LOG_DATA_UUID ->
                handleFaultLog(gattCharacteristic.value)
            ROUTINE_CONTROL_UUID ->
                handleRoutineList(gattCharacteristic.value)
            ROUTINE_WRITE_UUID ->
                handleRoutineWrite(gattCharacteristic.value)
            CUSTOM_STATE_UUID ->
                handleCustomStates(gattCharacteristic.value)
        }
    }

    /**
     * The queue moves forward after every write, successful or not, so a failed command is dropped
     * and the next one is still sent.
     */
    fun onCharacteristicWrite(gattCharacteristic: BluetoothGattCharacteristic, status: Int) {
        val uuid = gattCharacteristic.uuid

        if (status != BluetoothGatt.GATT_SUCCESS) {
            Timber.d("Error writing GATT characteristic: %s", status)
        } else {
            Timber.d("didWriteValueFor %s", uuid.toString())
            HexUtils.logHexDump(gattCharacteristic.value)

            // Handle control writes are processed like a notification.
            when (gattCharacteristic.uuid) {
                // The value now held by the characteristic goes through the same path as a handle
                // notification.
                HANDLE_CONTROL_UUID ->
                    onCharacteristicChanged(gattCharacteristic, status)
            }
        }

        // Do not process the write queue while the device is in DFU mode.
        if(gatt.device.name != "Mia DFU" && gatt.device.name != "Ulti DFU")
            // Runs only when the connected device's name is not one of the two DFU names. In DFU
            // mode, queued commands stay in the queue.
            processWriteQueue()
    }

    private fun handleCustomStates(bytes: ByteArray?) {
        bytes ?: return

        customStateControl?.let {
            // Only the first notification after a routine control write is used. Later unrequested
            // ones are ignored.
            if(customStateRequested) {
                customStateRequested = false
                // Each parsed record becomes one routine entry: its intensity byte read as
                // unsigned (so -1 becomes 255) plus its brush type. This list fully replaces
                // routineList and the persisted copy.
                val records = it.parseRecords(bytes)
                val routines = ArrayList<RoutineListData>()
                for (customState in records) {
                    routines.add(RoutineListData(customState.intensity.value.toUByte().toInt(), customState.brushType))
                }
                routineList = routines
                App.preferences.storedBluetoothDeviceLastRoutineList = routines
                broadcastRoutineListUpdate()
            }
        }
    }

    /**
     * Parses a brush notification into the cached brush fields. Analytics and the usage event fire
     * only for values that changed from the previous notification.
     */
    private fun handleBrushData(bytes: ByteArray?) {
        bytes ?: return

        brushDataControl?.let {
            it.parse(bytes)

            // These copies of the previous values are needed because the fields are overwritten
            // just below.
            val _cleanseMode = cleanseMode
            val _brushUsageTime = brushUsageTime
            val _brushLifespan = brushLifespan

            // Update
            brushType = it.brushType
            cleanseMode = it.cleanseMode
            brushUsageTime = it.sessionSeconds.unsignedValue
            brushLifespan = it.totalSeconds.unsignedValue
            cleanseType = it.cleanseType
            // A cycleComplete event type sends the cycle-complete broadcast each time it is
            // received, even if it repeats.
            setBrushEventType(it.brushEventType)

            // Send analytics events
            if(cleanseMode != _cleanseMode)
                // The first notification always counts as a change, because the previous mode was
                // null.
                IrisAnalytics.trackDeviceMode(cleanseMode!!.name)

            if(brushLifespan != _brushLifespan || brushUsageTime != _brushUsageTime)
                EventBus.getDefault().post(VellaliaBluetoothGattBrushUsageOrLifespanUpdateEvent(cleanseMode!!, cleanseType!!, brushEventType!!))
        }

        // This runs even if brushDataControl is null. Any brush notification during pairing moves
        // it on to step 2.
        if(deviceReadyPending) {
            Timber.d(ConnectionStateLiveData.value.toString())
            notifyDeviceReady2()
        }
    }

    /**
     * The control parses the response into lastCommand, value and payload. The when block then
     * routes the result by which command it answers.
     */
    private fun handleHandleNotification(byteArray: ByteArray?) {
        byteArray ?: return
        handleControl?.apply {
            handleResponse(byteArray)
            when (lastCommand) {
                // A reset-flash answer forces a reconnect, and the next connection goes on to
                // pairing step 2 through startPairing.
                LilyHandleControl.LilyHandleCommand.resetFlash ->
                    BluetoothManager.forceReconnect()
                LilyHandleControl.LilyHandleCommand.getIrisAddress,
                LilyHandleControl.LilyHandleCommand.getRoseAddress -> {
                    // The address payload is stored as a hex string. Only after that is the device
                    // announced as CONNECTED, on the address-reading path of notifyDeviceReady2.
                    setDevicePrivateAddress(payload.toHexString())
                    EventBus.getDefault().postSticky(VellaliaDeviceConnectionStateChangedEvent(this@VellaliaBluetoothGatt, ConnectionState.CONNECTED))
                    EventBus.getDefault().post(DeviceConnectedEvent(this@VellaliaBluetoothGatt))
                    LocalBroadcastManager.getInstance(App.instance).sendBroadcast(Intent(VELLALIA_BLUETOOTH_GATT_DEVICE_READY))
                }
                LilyHandleControl.LilyHandleCommand.setDeviceLife,
                LilyHandleControl.LilyHandleCommand.getDeviceLife ->
                    setDeviceLife(value)
                LilyHandleControl.LilyHandleCommand.getClock,
                LilyHandleControl.LilyHandleCommand.setClock ->
                    setDeviceClock(value)
                // Set and get replies update the same field, so the cache shows what the device
                // reports, not what was requested.
                LilyHandleControl.LilyHandleCommand.setSPA,
                LilyHandleControl.LilyHandleCommand.getSPA ->
                    spaEnabled = (value == 1)
                LilyHandleControl.LilyHandleCommand.setBrushTracking,
                LilyHandleControl.LilyHandleCommand.getBrushTracking ->
                    brushTrackingEnabled = (value == 1)
                LilyHandleControl.LilyHandleCommand.setSoftStart,
                LilyHandleControl.LilyHandleCommand.getSoftStart ->
                    softStartEnabled = (value == 1)
                LilyHandleControl.LilyHandleCommand.getBatteryLevel -> {
                    // The raw value is mapped onto 0 to 100 and truncated. For example, 0 gives
                    // 100, 16200 gives 1.0 − 0.25 = 0.75, which is 75, and 64800 gives 0.
                    val batteryPercent = 1.0 - value / 64800.0

                    // The previous charger state goes into the event along with the current one.
                    // No event is posted until a charge notification has set chargerState.
                    val beforeChargerState = chargerState
                    setBatteryLevel((batteryPercent * 100).toInt())
                    chargerState?.let {
                        EventBus.getDefault().postSticky(ConnectedDeviceChargeStateChangeEvent(it, beforeChargerState, batteryLevel))
                    }
                }
                else -> {}
            }
            // Every handle notification restarts the timeout, including the ones with no matching
            // branch.
            scheduleTimeout()
        }
    }

    /**
     * Parses a charge notification, saves the new charger state and battery level, and always
     * posts a sticky event that carries the previous state.
     */
    private fun handleChargeResponse(bytes: ByteArray?) {
        bytes ?: return

        chargeControl?.apply {
            parse(bytes)

            // The state is read as unsigned before decoding. Unknown values become INVALID.
            val newChargerState = ChargerState.fromRawValue(state.unsignedValue)
            val beforeChargerState = chargerState
            setChargerState(newChargerState)
            setBatteryLevel(level.value)

            EventBus.getDefault().postSticky(ConnectedDeviceChargeStateChangeEvent(newChargerState, beforeChargerState, batteryLevel))
            scheduleTimeout()
        }
    }

    /**
     * This must be called only after the head entry's write completes. It drops that entry and
     * sends the next one, if there is one.
     */
    private fun processWriteQueue() {
        writeQueue.remove()

        if(writeQueue.size > 0) {
            writeCharacteristic(writeQueue.element())
        } else {
            Timber.d("Empty write queue")
        }
    }

    /**
     * This is the only place that sends bytes. A routine control write also arms
     * customStateRequested, so the next custom-state notification is treated as the routine list.
     */
    private fun writeCharacteristic(characteristic: WriteQueueEntry) {
        Timber.d("Writing gattCharacteristic with value: " + characteristic.characteristic.toString() + "}")
        HexUtils.logHexDump(characteristic.bytes)

        if(characteristic.characteristic.uuid == ROUTINE_CONTROL_UUID) {
            customStateRequested = true
        }

        // The bytes are copied into the shared characteristic object just before sending. Entries
        // that share a characteristic therefore cannot overwrite each other while they wait in the
        // queue.
        characteristic.characteristic.value = characteristic.bytes
        gatt.writeCharacteristic(characteristic.characteristic)
    }

    /**
     * Appends to the queue and starts sending right away only when the queue was empty, meaning
     * nothing is in flight.
     */
    private fun enqueueWrite(characteristic: WriteQueueEntry) {
        writeQueue.add(characteristic)
        // This is computed before any refresh writes are queued below. That way the triggering
        // entry still goes out first when the queue was empty, and the refreshes wait behind it.
        val writeNow = (writeQueue.size == 1)

        // The flag is cleared before the refreshes run because each refresh calls enqueueWrite
        // again. With the flag still set, that inner call would start the same refreshes over and
        // over.
        if(refreshPending) {
            refreshPending = false
            refreshBrushData()
            refreshRoutineList()
            refreshHandleData()
        }

        if(writeNow) {
            writeCharacteristic(characteristic)
        }
    }

    // Chunk parsers.
    private fun handleUseLog(byteArray: ByteArray?) {
        // Handles one use log entry and asks for the previous one until the batch is complete.
        byteArray ?: return

        // This is evaluated before the counter is incremented. With a batch size of 16, entries
        // counted 0 to 15 each request another, and the entry counted 16 is the last one and
        // triggers the broadcast.
        val batchComplete = (useLogCount >= useLogBatchSize)
        // A use log notification that arrives before the data parser exists throws a
        // NullPointerException.
        useLogData?.apply {
            parse(byteArray)
            addUseLog(
                UseLogData(
                    timestamp.value,
                    brushType,
                    cleanseMode,
                    sessionSeconds.unsignedValue,
                    totalSeconds.unsignedValue,
                    cleanseType,
                    statusFlags.intValue,
                    warningFlags.intValue), batchComplete)
        } ?: throw NullPointerException()

        // Request that the next log entry be returned.
        if (!batchComplete) {
            useLogControl?.let {
                enqueueWrite(it.requestPrevious())
            }
        }

        // The counter is reset only by refreshUseLog. Every notification after a finished batch is
        // therefore treated as complete and broadcasts again.
        useLogCount++
    }

    /**
     * Mirrors handleUseLog for fault entries: 17 entries per refresh, broadcast on the last one,
     * and a throw if the data parser is missing.
     */
    private fun handleFaultLog(byteArray: ByteArray?) {
        byteArray ?: return

        val batchComplete = (faultLogCount >= faultLogBatchSize)
        faultLogData?.apply {
            parse(byteArray)
            addFaultLog(
                FaultLogData(
                    timestamp.value,
                    faultType,
                    faultDetail.intValue), batchComplete)
        } ?: throw NullPointerException()

        // Request that the next log entry be returned.
        if (!batchComplete) {
            faultLogControl?.let {
                enqueueWrite(it.requestPrevious())
            }
        }

        faultLogCount++
    }

    /**
     * Routine control notifications are ignored here. The routine list comes only from the
     * custom-state characteristic.
     */
    private fun handleRoutineList(byteArray: ByteArray?) {
        // Routine list responses are not processed.
    }

    /**
     * Builds a BrushProgram from the response and keeps nothing from it.
     */
    private fun handleRoutineWrite(byteArray: ByteArray?) {
        byteArray ?: return

        routineWriteControl?.let {
            BrushProgram(byteArray)
        }
    }

    /**
     * This brush data request starts pairing step 2 and runs again on every pending refresh.
     */
    private fun refreshBrushData() {
        brushControl?.let {
            enqueueWrite(it.requestRefresh())
        }
    }

    private fun refreshHandleData() {
        handleControl?.let {
            enqueueWrite(it.buildReadHandle())
        }
    }

    /**
     * The pending task is cancelled and posted again each time, so it runs only after five full
     * seconds with no further call.
     */
    private fun scheduleTimeout() {
        MAIN_HANDLER.removeCallbacks(TIMEOUT_TASK)
        MAIN_HANDLER.postDelayed(TIMEOUT_TASK, 5000L)
    }

    /**
     * Each setter keeps the instance field and the persisted preference in step, so the companion
     * accessors see the same values after a disconnect.
     */
    private fun setDeviceIdentifier(deviceIdentifier: String) {
        this.deviceIdentifier = deviceIdentifier
        App.preferences.deviceIdentifier = deviceIdentifier
    }

    private fun setManufacturer(manufacturer: String) {
        this.manufacturer = manufacturer
        App.preferences.storedBluetoothDeviceManufacturerName = this.manufacturer
    }

    private fun setModelNumber(modelNumber: String) {
        this.modelNumber = modelNumber
        App.preferences.storedBluetoothDeviceModelName = this.modelNumber
    }

    private fun setFirmwareVersion(firmwareVersion: String) {
        this.firmwareVersion = firmwareVersion
        App.preferences.storedBluetoothDeviceFirmwareRevision = this.firmwareVersion
    }

    private fun setHardwareVersion(hardwareVersion: String) {
        this.hardwareVersion = hardwareVersion
        App.preferences.storedBluetoothDeviceHardwareRevision = this.hardwareVersion
    }

    private fun setDevicePrivateAddress(address: String) {
        this.devicePrivateAddress = address
        Timber.d("devicePrivateAddress: $address")
        App.preferences.storedBluetoothDevicePrivateAddress = address
    }

    /**
     * A level from a charge notification is stored as it arrives. A level from the handle has
     * already been converted to a percentage.
     */
    private fun setBatteryLevel(level: Int) {
        batteryLevel = level
        App.preferences.storedBluetoothDeviceChargerLevel = batteryLevel
    }

    private fun setChargerState(state: ChargerState) {
        chargerState = state
    }

    private fun setDeviceClock(clock: Int) {
        deviceClock = clock
        App.preferences.storedBluetoothDeviceLastSyncTimestamp = deviceClock
    }

    fun getBrushTrackingEnabled(): Boolean? {
        return brushTrackingEnabled
    }

    private fun setDeviceLife(life: Int) {
        deviceLife = life
        App.preferences.setStoredBluetoothDeviceRuntime(deviceLife)
    }

    fun getBrushUsageTime(): Int? {
        return brushUsageTime
    }

    fun getBrushType(): LilyBrushType? {
        return brushType
    }

    fun getBrushLifespan(): Int? {
        return brushLifespan
    }

    /**
     * This is public, so callers can also set the event type. Setting cycleComplete broadcasts no
     * matter how it was set.
     */
    fun setBrushEventType(brushEventType: LilyBrushEventType) {
        this.brushEventType = brushEventType

        // Sends both the local broadcast and the CycleCompleteEvent.
        if (brushEventType == LilyBrushEventType.cycleComplete)
            broadcastCycleComplete()
    }

    /**
     * Adds the entry only if the list holds no equal entry, so repeated notifications of the same
     * entry do not duplicate it. The update is broadcast only on the entry that completes the
     * batch.
     */
    private fun addUseLog(log: UseLogData, batchComplete: Boolean) {
        if(!useLogs.contains(log)) {
            useLogs.add(log)
        }

        if(batchComplete) {
            broadcastUseLogUpdate()
        }
    }

    /**
     * Follows the same rules as addUseLog: equal entries are skipped and the broadcast happens
     * only when the batch completes.
     */
    private fun addFaultLog(log: FaultLogData, batchComplete: Boolean) {
        if(!faultLogs.contains(log)) {
            faultLogs.add(log)
        }

        if(batchComplete) {
            broadcastFaultLogUpdate()
        }
    }

    /**
     * These three setters only queue the command. The cached flag changes when the device's reply
     * comes back through handleHandleNotification.
     */
    fun setSoftStartEnabled(enable: Boolean) {
        if(ConnectionStateLiveData.value != ConnectionState.CONNECTED) {
            return
        }

        handleControl?.let {
            enqueueWrite(it.buildSetSoftStart(enable))
        }
    }

    fun setSpaEnabled(enable: Boolean) {
        if(ConnectionStateLiveData.value != ConnectionState.CONNECTED) {
            return
        }

        handleControl?.let {
            enqueueWrite(it.buildSetSPA(enable))
        }
    }

    fun setBrushTrackingEnabled(enable: Boolean) {
        if(ConnectionStateLiveData.value != ConnectionState.CONNECTED) {
            return
        }

        handleControl?.let {
            enqueueWrite(it.buildSetBrushTracking(enable))
        }
    }

    /**
     * Deletes the routine at its position in the cached list and sets up a refresh, which queues
     * behind the delete to re-read the list.
     */
    fun deleteRoutine(routine: RoutineListData) {
        if(ConnectionStateLiveData.value != ConnectionState.CONNECTED) {
            return
        }

        routineControl?.apply {
            // The position comes from equality with cached entries, so a routine that is not in
            // routineList gets index -1.
            val index = routineList.indexOf(routine)

            if(index >= 0) {
                refreshPending = true
                enqueueWrite(deleteEntry(ByteValue(index)))
            }

            // Analytics records the removal even when no delete was sent because the routine was
            // not found.
            IrisAnalytics.trackRoutineRemovedFromHandle(routine)
        }
    }

    /**
     * Resets brush usage to zero for the head's brush type. The head must have a profile brush
     * type, or the !! throws.
     */
    fun setBrushHead(bh: VellaliaBrushHead) {
        if(ConnectionStateLiveData.value != ConnectionState.CONNECTED) {
            return
        }

        handleControl?.let {
            val usageTime = 0
            // Using !! means a brush head without a profile type throws instead of sending a
            // command.
            val brushType = LilyBrushType.forValue(bh.lilyProfileBrushHeadType!!)
            enqueueWrite(it.buildSetBrushUsage(usageTime, brushType))
        }
    }

    /**
     * Builds a two-cycle, twelve-segment program from the routine settings, picks a device slot,
     * queues deletes for the same id and for that slot, and then queues the program write. Nothing
     * is queued until the whole program is built, so any early return leaves the device unchanged.
     */
    fun writeRoutine(vellaliaRoutine: VellaliaRoutine, routine: UserRoutine?, startWriteCallback: DeviceListCallback) {
        Timber.d("synchronizeRoutine")

        if(ConnectionStateLiveData.value != ConnectionState.CONNECTED) {
            return
        }

        // A brush head on the user routine takes priority over the routine's default one.
        val brushHead = routine?.brushHead ?: vellaliaRoutine.brushHead

        // If the routine has no settings, return.
        if(vellaliaRoutine.settings.isNullOrEmpty())
            // The routine's own settings must exist even when custom settings on the user routine
            // will be used in their place.
            return

        // Use the custom settings of the user routine, if there are any
        val customSettings: List<RoutineSetting> = routine?.customSettings?.toList() ?: vellaliaRoutine.settings!!.toList()

        // Use the routine's sync id for this device if there is one, otherwise the routine uid.
        val deviceSyncUid = routine?.deviceSyncDescriptor
            ?.get(App.preferences.storedBluetoothDeviceName!!)
            ?: vellaliaRoutine.uid!!.toInt()

        // Routine ID
        val routine_id = ByteValue(deviceSyncUid.toByte())

        // Routine name
        val routine_name = ByteValue(0)

        // The program type (brush head), specified per the program.
        val program_type = LilyBrushType.forValue(brushHead?.lilyProfileBrushHeadType!!).let {
            // An unknown brush type is written as legacyFace, so the program always gets a valid
            // type.
            if(it == LilyBrushType.brushInvalid) {
                LilyBrushType.legacyFace
            } else {
                it
            }
        }

        // Determine where to place this routine in the firmware, via index.
        // Use the first slot holding the same brush type or no routine.
        val routines = ArrayList(routineList)
        // A snapshot of the list is searched, so the slot choice and the later delete indices are
        // based on the same data.
        var modeListPresetIndex = 0
        // The index advances until an entry with the same brush type or an empty (invalid) entry
        // is found. Example with three entries: a match at position 2 gives 2. With no match, the
        // index runs 1, 2, then wraps to 0. An empty list gives 0.
        for (entry in routines) {
            if (program_type == entry.brushType || entry.brushType == LilyBrushType.brushInvalid) {
                break
            }
            modeListPresetIndex++
            modeListPresetIndex %= routines.size
        }

        // Multiply index by twelve to determine exact slot in firmware for this routine
        val deviceRoutineIndex = modeListPresetIndex * 12

        // boolean - A beep at the start and end of the program
        val enable_start_beep = LilyBrushRoutineEnableStartBeep.disabled

        // number of stages, pulled from settings
        val number_of_stages = LilyBrushRoutineNumberOfStages.forValue(customSettings.size)

        // brush class
        val brush_type = LilyBrushClass.small

        // Executing cleansing mode for auto-sync
        val cleanse_mode = LilyCleanseMode.smart

        // Two cycles of six stages; stages beyond the routine's settings keep default values
        val programSegments = ArrayList<ProgramSegment>()
        // Cleanse area of every stage
        val cleanseAreas = ArrayList<ByteValue>()
        // Both cycles are filled on every run of the loop below, unless it returns early. The
        // return happens before these properties would be read, so they are never read
        // uninitialized.
        lateinit var firstCycle: RoutineSettings
        lateinit var secondCycle: RoutineSettings
        // Both cycles read the same customSettings from stage 0 up, so the second cycle repeats
        // the first. Operation modes are the only thing that differs between them.
        for (cycle in 0..1) {

            val stageDurations = ArrayList<ByteValue>()
            val operationModeTypes = ArrayList<LilyOperationMode>()

            // Each cycle always has six stages, so programSegments and cleanseAreas end up with
            // twelve entries each. Settings past the sixth are not written, although
            // number_of_stages still counts them.
            for (stage in 0 until 6) {

                // Operation Mode - One operation mode is one stage of the program
                operationModeTypes.add(LilyOperationMode.forValue(cycle * 6 + deviceRoutineIndex + stage))

                // Operation modes are numbered from the slot base: slot 1 gives base 12, so cycle
                // 0 uses modes 12 to 17 and cycle 1 uses 18 to 23.
                val strobe_source = LilyStrobeSource.disabled
                val strobe_type = LilyStrobeType.mode1

                // For stages present in the settings, use them to prepare stage objects
                var speed = ShortValue(0)
                // A stage with no matching setting keeps these values: zero speed, power and
                // duration, a single beep and an invalid cleanse area.
                var power = ByteValue(0)
                var time_duration = ByteValue(0)
                val dutyCycle = ByteValue(0)
                var tone_type = LilyToneType.singleBeep
                var cleanse_area = LilyCleanseArea.cleanseAreaInvalid
                // Each setting field used below must be present, or the !! throws. A missing
                // frequency instead ends the whole write quietly.
                if (stage < customSettings.size) {

                    val stageSettings = customSettings[stage]

                    // Intensity and duration are each wrapped in ByteValue without any range check
                    // here.
                    power = ByteValue(stageSettings.intensity!!)
                    time_duration = ByteValue(stageSettings.duration!!)
                    // An unknown beep count falls back to a single beep.
                    tone_type = LilyToneType.forValue(stageSettings.numberOfBeeps!!).let {
                        if(it == LilyToneType.toneTypeInvalid) {
                            LilyToneType.singleBeep
                        } else {
                            it
                        }
                    }
                    // This check comes after power, duration and tone are read, but before
                    // anything is queued, so returning here sends nothing to the device.
                    if(stageSettings.frequency == null){
                        Timber.e("This routine cannot be sync with device! This routine has an old format of data")
                        return
                    }
                    // The frequency is narrowed to Short. Values outside the Short range wrap
                    // around instead of failing.
                    speed = ShortValue(stageSettings.frequency!!.toShort())
                    // The cleanse area is set only when the setting has a region. Otherwise the
                    // stage keeps the invalid area.
                    stageSettings.useRegion?.let {
                        cleanse_area = LilyCleanseArea.forValue(it.lilyProfileCleanseAreaType!!)
                    }
                }

                // Setting stage core
                val stages = ArrayList<StageEntry>()
                // Each segment holds three identical stage entries built from this stage's values.
                for (s in 0..2) {
                    stages.add(
                        StageEntry(
                            speed,
                            power,
                            time_duration
                        )
                    )
                }

                // The running time depends on the brush type and the stage's power. Stages with no
                // setting therefore use the value for power 0.
                val runningTime = ProgramSegment.lengthFor(program_type, power.intValue)
                val programSegment = ProgramSegment(
                    stages,
                    strobe_source,
                    tone_type,
                    strobe_type,
                    ByteValue(runningTime)
                )
                programSegments.add(programSegment)

                // Stage durations are kept per cycle, while cleanse areas build up across both
                // cycles in the same order as programSegments.
                stageDurations.add(time_duration)
                cleanseAreas.add(cleanse_area.rawValue)
            }

            // number_of_stages comes from the full settings count, not from the six stages written
            // per cycle.
            val rs = RoutineSettings(number_of_stages, enable_start_beep, stageDurations, operationModeTypes)

            if(cycle == 0) {
                firstCycle = rs
            } else {
                secondCycle = rs
            }
        }

        // Generate the program from the data we have collected
        val customState = BrushModeEntry(routine_id, program_type)
        // The block combines the two cycle settings with fixed values: small brush class, smart
        // cleanse mode, and 1 for each cycle's extra byte.
        val programBlock = ProgramBlock(
            firstCycle,
            brush_type,
            ByteValue(1),
            cleanse_mode,
            secondCycle,
            ByteValue(1)
        )
        // The program uses the chosen slot index, not the scaled value used for operation modes,
        // plus a zero name byte.
        val customCleanseData = BrushProgram(
            customState,
            ByteValue(modeListPresetIndex),
            routine_name,
            programBlock,
            programSegments,
            cleanseAreas
        )

        routineControl?.let {
            // Remove the routines already stored on the device with this routine id
            routines.forEachIndexed { ri, r ->
                if (routine_id.isValueEqual(ByteValue(r.uid))) {
                    // routine_id holds the sync id truncated to a byte (for example, 300 becomes
                    // 44). Every snapshot entry whose uid matches that byte is deleted at its
                    // snapshot index, and after that the target slot is also cleared.
                    enqueueWrite(it.deleteEntry(ByteValue(ri)))
                    IrisAnalytics.trackRoutineRemovedFromHandle(r)
                }
            }
            // We still need to flush whatever already exists in the routine slot
            enqueueWrite(it.deleteEntry(ByteValue(modeListPresetIndex)))
        }

        // Write routine to device.
        routineWriteControl?.let {
            // The callback gets the last persisted routine list before the new program is queued,
            // so it sees the list from before this write.
            startWriteCallback.onDevicesFound(App.preferences.storedBluetoothDeviceLastRoutineList)
            // The flag is set just before the program write is queued, so the brush, routine list
            // and handle refreshes queue right after it and re-read the device's updated state.
            refreshPending = true
            enqueueWrite(it.toRequest(customCleanseData))
        }
    }

}
