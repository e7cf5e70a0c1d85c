/*
 * Finds a Bluetooth LE peripheral, keeps at most one GattConnection to it, and reacts to adapter
 * and bond broadcasts. initialize() registers the receiver, gets the scanner and starts a scan.
 * Each scan result goes through checkAdvertisement(), which either takes a device at once or
 * schedules a delayed connect to the strongest new device in pairing mode. A 12 s timeout can
 * instead fall back to a bonded saved device. stopScan() then leads to onScanStopped(), which
 * connects if a connection was created. The scanning flag, connection, bestRssi, lastFoundAddress
 * and the tasks posted on one handler are shared by all of these paths, and local broadcasts
 * report each stage.
 */
package com.vellalia.app.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Handler
import android.os.ParcelUuid
import android.util.SparseArray

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.vellalia.app.base.App
import com.vellalia.app.util.AnalyticsTracker

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat
import no.nordicsemi.android.support.v18.scanner.ScanCallback
import no.nordicsemi.android.support.v18.scanner.ScanFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult
import no.nordicsemi.android.support.v18.scanner.ScanSettings

import timber.log.Timber

object BluetoothManager {

    /**
     * Gives Java callers a BluetoothManager.instance field that refers to this object.
     */
    @JvmField val instance = this

    private var systemBluetoothManager: android.bluetooth.BluetoothManager? = null
    private var bluetoothAdapter: BluetoothAdapter? = null
    private var scanner: BluetoothLeScannerCompat? = null
    /**
     * Gates both scan callbacks and makes stopScan() return early when no scan is running.
     */
    private var scanning: Boolean = false
    /**
     * Stops a repeat advertisement from the device already chosen from rescheduling its connect
     * task.
     */
    private var lastFoundAddress: String? = null
    private var connectDelayTask: Runnable? = null
    private var scanTimeoutTask: Runnable? = null
    private var connection: GattConnection? = null

    /**
     * Every delayed task is posted here, and each one is kept in a field so removeCallbacks() can
     * cancel that same instance later.
     */
    private val handler: Handler = Handler()

    private var scanMode: ScanMode = ScanMode.SAVED_DEVICE_OR_DFU

    /**
     * Reset to Int.MIN_VALUE at each startScan(), so the first new pairing-mode device always
     * wins. For example, -70 is accepted, a later -80 is ignored and a later -60 replaces it.
     */
    private var bestRssi = Int.MIN_VALUE

    /**
     * Results that arrive after the scanning flag is cleared are dropped.
     */
    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            if (scanning) {
                Timber.d("[start] onScanResult");
                onScanResult(result)
                Timber.d("[end] onScanResult");
            }
        }

        override fun onBatchScanResults(results: List<ScanResult>) {
            if (scanning && results.isNotEmpty()) {
                Timber.d("[start] onBatchScanResults: ${results.size} matches");
                results.forEach { onScanResult(it) }
                Timber.d("[end] onBatchScanResults");
            }
        }

        // Only logs; scanning stays true until the timeout task or another call to stopScan() ends
        // the scan.
        override fun onScanFailed(errorCode: Int) {
            Timber.d("onScanFailed error Code: $errorCode");
        }
    }

    private val stateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    Timber.d("Bluetooth state: %s", bluetoothAdapter?.state)
                    onBluetoothStateChanged()
                    val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                    when (state) {
                        BluetoothAdapter.ERROR -> Timber.d("Bluetooth state is ERROR")
                        BluetoothAdapter.STATE_OFF -> Timber.d("Bluetooth state is OFF")
                        BluetoothAdapter.STATE_ON -> {
                            Timber.d("Bluetooth state is ON");
                            // Resumes scanning in the last mode passed to startScan(), which
                            // covers scans requested while the adapter was off.
                            startScan(scanMode)
                        }
                        BluetoothAdapter.STATE_TURNING_ON -> Timber.d("Bluetooth state is TURNING_ON")
                    }
                }
                BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                    val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)!!
                    Timber.d("Bluetooth bond state changed: ${device.name} Value ${device.address} Bond state ${device.bondState}")

                    val connection = getConnection()
                    // Bond changes matter only for the device of the current connection.
                    if (connection?.device == device) {
                        when (device.bondState) {
                            BluetoothDevice.BOND_NONE -> {
                                // Losing the bond drops the connection and starts a rescan through
                                // disconnectGatt(true).
                                forceReconnect()
                            }
                            BluetoothDevice.BOND_BONDED -> {
                                // Service discovery waits 700 ms after bonding completes.
                                handler.postDelayed(DiscoverServicesTask, 700)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A single shared instance, so it is re-read from the current connection when it runs. If no
     * GATT exists by then, it does nothing.
     */
    private object DiscoverServicesTask : Runnable {
        override fun run() {
            getConnection()?.bluetoothGatt?.let { gatt ->
                // Discover GATT services and characteristics
                if (!gatt.discoverServices()) {
                    // A refused discovery request is treated like a lost link: the connection is
                    // closed and scanning restarts.
                    forceReconnect()
                }
            }
        }
    }

    /**
     * Runs 4000 ms after a new pairing-mode device becomes the best candidate, unless a stronger
     * device or stopScan() cancels it first.
     */
    private class DeviceConnectTask(private val device: BluetoothDevice) : Runnable {
        override fun run() {
            onPairedDeviceFound(device)
        }
    }

    /**
     * Captures the mode at the time the scan started. Only SAVED_DEVICE_OR_DFU falls back to a
     * bonded device whose address matches the stored one.
     */
    private class ScanTimeoutTask(private val mode: ScanMode): Runnable {
        override fun run() {
            if (mode == ScanMode.SAVED_DEVICE_OR_DFU) {
                val pairedDevice = bluetoothAdapter?.bondedDevices?.firstOrNull { it.address == App.preferences.storedBluetoothDeviceAddress }
                if (pairedDevice != null) {
                    Timber.d("Paired device found: ${pairedDevice.address} ${pairedDevice.name}")
                    onPairedDeviceFound(pairedDevice)
                } else {
                    stopScan()
                }
            } else {
                stopScan()
            }
        }
    }

    private fun onBluetoothStateChanged() {
        notifyBluetoothState()
    }

    /**
     * When the adapter is off or turning off, the connection is closed with autoReconnect cleared
     * so nothing tries to reconnect. The state broadcast is sent in every case.
     */
    private fun notifyBluetoothState() {
        Timber.d("notifyBluetoothState()")

        when (bluetoothAdapter!!.state) {
            BluetoothAdapter.STATE_OFF -> {
                Timber.d("Bluetooth State: Powered off.")

                connection?.autoReconnect = false
                connection?.bluetoothGatt?.disconnect()
                connection?.bluetoothGatt?.close()
                connection = null
            }
            BluetoothAdapter.STATE_TURNING_ON -> {
                Timber.d("Bluetooth State: Turning on.")
            }
            BluetoothAdapter.STATE_ON -> {
                Timber.d("Bluetooth State: Powered on.")
            }
            BluetoothAdapter.STATE_TURNING_OFF -> {
                Timber.d("Bluetooth State: Turning off.")

                connection?.autoReconnect = false
                connection?.bluetoothGatt?.disconnect()
                connection?.bluetoothGatt?.close()
                connection = null
            }
        }

        LocalBroadcastManager.getInstance(App.instance).sendBroadcast(Intent("vellaliaBluetoothStateChanged"))
    }

    private fun connectGatt() {
        Timber.d("connectToVellaliaBluetoothGatt()")
        connection?.connect()
    }

    /**
     * Saves the device's address and name and returns to SAVED_DEVICE_OR_DFU, so later scans
     * accept only this address or a DFU name.
     */
    private fun onPairedDeviceFound(device: BluetoothDevice) {
        scanMode = ScanMode.SAVED_DEVICE_OR_DFU
        App.preferences.storedBluetoothDeviceAddress = device.address
        App.preferences.storedBluetoothDeviceName = device.name

        onDeviceDiscovered(device, false)

        AnalyticsTracker.trackHasConnectedDevice(true)
    }

    /**
     * Replaces any existing connection with a new GattConnection for this device. The GATT connect
     * is normally started by onScanStopped(), which stopScan() reaches only if a scan was running.
     */
    private fun onDeviceDiscovered(device: BluetoothDevice, autoConnect: Boolean) {
        Timber.d("didDiscoverDevice")

        connection?.autoReconnect = false
        connection?.bluetoothGatt?.disconnect()
        connection?.bluetoothGatt?.close()
        connection = GattConnection(device)

        Timber.d("didDiscoverDevice.")
        if (autoConnect) {
            Timber.d("didDiscoverDevice. autoConnect")
            connectGatt()
        }

        Timber.d("didDiscoverDevice..")
        stopScan()

        Timber.d("didDiscoverDevice...")
    }

    private fun onScanResult(result: ScanResult) {
        val record = result.scanRecord
        if (record != null) {
            Timber.d(record?.toString())
            val manufacturer = record.manufacturerSpecificData

            val device = result.device
            checkAdvertisement(device, manufacturer, result.rssi)
        }
    }

    /**
     * A device named "Mia DFU" or "Ulti DFU" is taken at once. Any other device is checked only in
     * NEW_DEVICE_OR_DFU mode or when its address matches the saved one.
     */
    private fun checkAdvertisement(device: BluetoothDevice, manufacturer: SparseArray<ByteArray>?, rssi: Int) {
        Timber.d("didDiscoverDevice()")
        if ((device.name != null && (device.name == "Mia DFU" || device.name == "Ulti DFU"))) {
            onDeviceDiscovered(device, false)

        } else {
            if ((scanMode == ScanMode.NEW_DEVICE_OR_DFU || device.address == App.preferences.storedBluetoothDeviceAddress) &&
                    manufacturer != null) {
                // Checks each manufacturer entry in turn, and the method returns at the first
                // matching entry.
                for (index in 0 until manufacturer.size()) {
                    val data = manufacturer.valueAt(index)
                    val key = manufacturer.keyAt(index)

                    val keyValue = String.format("0x%04X", key)
                    // The last byte of the payload is logged as the pairing-mode state. An empty
                    // payload is skipped.
                    if (data.isEmpty()) continue
                    // For example, a payload ending in 0x01 marks a device in pairing mode.
                    val deviceKey = data[data.size - 1]
                    val knownDevice = (device.address == App.preferences.storedBluetoothDeviceAddress)

                    Timber.d("Manufacture ID: %1\$s, Pairing mode state: %2\$d, RSSI: %3\$d", keyValue, deviceKey.toInt(), rssi)

                    // Keys are formatted as four-digit uppercase hex with a 0x prefix and compared
                    // ignoring case, so only that one manufacturer key is considered.
                    if (keyValue.equals("0x04EA", true)) {
                        // A saved device is accepted whatever its last byte, while a new device
                        // must report pairing mode.
                        if (deviceKey.toInt() == 0x01 || knownDevice) {
                            if (knownDevice) {
                                onPairedDeviceFound(device)

                            } else if (bestRssi < rssi) {
                                bestRssi = rssi

                                // For example, device A at -70 schedules a connect. A again at -65
                                // raises bestRssi but keeps A's timer running. B at -60 cancels
                                // A's task and schedules B.
                                if (lastFoundAddress != device.address) {
                                    Timber.d("Found Vellalia device with $rssi RSSI")

                                    lastFoundAddress = device.address
                                    connectDelayTask?.let { handler.removeCallbacks(it) }
                                    connectDelayTask = DeviceConnectTask(device)
                                    handler.postDelayed(connectDelayTask!!, 4000)
                                }
                            }
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops any connection so a device found by the new scan starts from a fresh GattConnection,
     * then announces that scanning started.
     */
    private fun resetForScan() {
        Timber.d("didStartScanForDevices()")

        connection?.autoReconnect = false
        connection?.bluetoothGatt?.disconnect()
        connection?.bluetoothGatt?.close()
        connection = null

        LocalBroadcastManager.getInstance(App.instance).sendBroadcast(Intent("vellaliaStartScanForBluetoothDevices"))
    }

    /**
     * Whether a connection exists here decides the outcome. One means a device was chosen during
     * the scan, so it is announced and connected. None means the not-found broadcast is sent
     * instead.
     */
    private fun onScanStopped() {
        Timber.d("didStopScanForDevices()")

        LocalBroadcastManager.getInstance(App.instance).sendBroadcast(Intent("vellaliaStopScanForBluetoothDevices"))
        if (connection != null) {
            Timber.d("Vellalia Bluetooth device found")
            LocalBroadcastManager.getInstance(App.instance).sendBroadcast(Intent("vellaliaBluetoothGattFound"))
            connectGatt()
        } else {
            Timber.d("Vellalia Bluetooth device not found")
            LocalBroadcastManager.getInstance(App.instance).sendBroadcast(Intent("vellaliaBluetoothGattNotFound"))
        }
    }

    /**
     * autoReconnect is set to the argument before the GATT is closed. With true, a new scan starts
     * in the current mode.
     */
    private fun disconnectGatt(autoConnect: Boolean) {
        Timber.d("disconnectVellaliaBluetoothGatt()")
        connection?.autoReconnect = autoConnect
        connection?.bluetoothGatt?.disconnect()
        connection?.bluetoothGatt?.close()
        connection = null

        if (autoConnect) {
            startScan(scanMode)
        }
    }

    private fun disconnectPrevious() {
        Timber.d("Disconnecting previous bluetooth device...")
        connection?.autoReconnect = false
        connection?.bluetoothGatt?.disconnect()
        connection?.bluetoothGatt?.close()
        connection = null
    }

    fun getConnection(): GattConnection? {
        return connection
    }

    /**
     * Non-null only once the link is connected and its MTU has been configured.
     */
    val connectedDevice: VellaliaBluetoothGatt?
        get() = connection
                ?.takeIf { it.connectionState == BluetoothProfile.STATE_CONNECTED && it.mtuConfigured }
                ?.vellaliaGatt

    /**
     * Returns false if the system service or adapter is unavailable, and in that case the receiver
     * is not registered and no scan starts. On success it starts a scan for the saved device or a
     * DFU device.
     */
    fun initialize(): Boolean {
        Timber.d("Initialize bluetooth manager")

        if (systemBluetoothManager == null) {
            systemBluetoothManager = App.instance.getSystemService(Context.BLUETOOTH_SERVICE) as android.bluetooth.BluetoothManager

            if (systemBluetoothManager == null) {
                Timber.e("Unable to initialize BluetoothManager.")
                return false
            }
        }

        bluetoothAdapter = systemBluetoothManager!!.adapter
        if (bluetoothAdapter == null) {
            Timber.e("Unable to obtain a BluetoothAdapter.")
            return false
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        App.instance.registerReceiver(stateReceiver, intentFilter)

        scanner = BluetoothLeScannerCompat.getScanner()

        startScan(ScanMode.SAVED_DEVICE_OR_DFU)

        return true
    }

    /**
     * True if either the GPS or the network location provider is enabled.
     */
    fun isLocationEnabled(context: Context): Boolean {
        return (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    fun isBluetoothEnabled() = bluetoothAdapter?.isEnabled ?: false

    /**
     * The pending timeout and connect tasks are cancelled even when no scan is running. Only an
     * active scan goes on to stop the scanner and call onScanStopped().
     */
    fun stopScan() {
        scanTimeoutTask?.let { handler.removeCallbacks(it) }
        connectDelayTask?.let { handler.removeCallbacks(it) }

        if (!scanning) {
            return
        } else {
            scanning = false
        }

        Timber.d("Stopped")

        if (scanner != null) {
            Timber.d("scanner.stopScan")
            // A scanner error is logged and does not prevent onScanStopped() from running.
            try {
                scanner!!.stopScan(scanCallback)
            }
            catch (ex: IllegalStateException) {
                Timber.e(ex)
            }
        }

        onScanStopped()
    }

    fun forceReconnect() {
        Timber.d("forceReconnect()")
        disconnectGatt(true)
    }

    /**
     * Disconnects without rescanning, then clears every stored detail of the device, using -1 for
     * numeric fields and an empty routine list.
     */
    fun removeConnectedDevice() {
        Timber.d("removeConnectedDevice()")
        disconnectGatt(false)

        App.preferences.storedBluetoothDeviceAddress = null
        App.preferences.storedBluetoothDeviceName = null
        App.preferences.storedBluetoothDeviceModelName = null
        App.preferences.deviceIdentifier = null
        App.preferences.storedBluetoothDeviceFirmwareRevision = null
        App.preferences.storedBluetoothDeviceHardwareRevision = null
        App.preferences.deviceType = null
        App.preferences.currentDeviceId = -1
        App.preferences.storedBluetoothDeviceChargerLevel = -1
        App.preferences.storedBluetoothDeviceLastSyncTimestamp = -1
        App.preferences.setStoredBluetoothDeviceRuntime(-1)
        App.preferences.storedBluetoothDeviceLastRoutineList = emptyList()

        AnalyticsTracker.trackHasConnectedDevice(false)
    }

    /**
     * The mode is stored before any early return, so the adapter-on broadcast can resume the scan
     * with it later.
     */
    fun startScan(scanMode: ScanMode) {
        Timber.d("startScanForDevices($scanMode)")
        this.scanMode = scanMode

        if (bluetoothAdapter == null) {
            Timber.d("Unable to obtain a BluetoothAdapter.")

            // stopScan() calls onScanStopped() only when a scan was running, so the explicit call
            // makes sure listeners always receive the stop and not-found broadcasts.
            stopScan()
            onScanStopped()
            return
        }

        if (!bluetoothAdapter!!.isEnabled) {
            Timber.d("Scheduled")
            return
        } else {
            // An existing connection is closed whenever the adapter is on, even when a scan is
            // already running and the call returns next.
            disconnectPrevious()

            if (scanning) {
                return
            }

            scanning = true
            Timber.d("Scanning...")
        }

        resetForScan()

        val scanSettings = ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setLegacy(false)
                .build()

        Timber.d("Looking for new bluetooth devices")

        bestRssi = Int.MIN_VALUE
        lastFoundAddress = null
        try {
            // Stops any earlier registration of the same callback before starting again.
            scanner!!.stopScan(scanCallback)
            // Matches devices that advertise the service UUID or carry one of the two DFU names.
            scanner!!.startScan(listOf(ScanFilter.Builder().setServiceUuid(ParcelUuid(VellaliaBluetoothGatt.getServiceUuid())).build(),
                    ScanFilter.Builder().setDeviceName("Mia DFU").build(),
                    ScanFilter.Builder().setDeviceName("Ulti DFU").build()), scanSettings, scanCallback)

            scanTimeoutTask?.let { handler.removeCallbacks(it) }
            scanTimeoutTask = ScanTimeoutTask(scanMode)
            // After 12000 ms the scan ends through ScanTimeoutTask, unless a chosen device stops
            // it earlier.
            handler.postDelayed(scanTimeoutTask!!, 12000)
        }
        catch (ex: IllegalStateException) {
            Timber.e(ex)
            scanning = false
        }
    }

    /**
     * NEW_DEVICE_OR_DFU accepts any device in pairing mode, while SAVED_DEVICE_OR_DFU accepts only
     * the stored address. Both modes accept DFU names.
     */
    enum class ScanMode {
        NEW_DEVICE_OR_DFU,
        SAVED_DEVICE_OR_DFU
    }
}
