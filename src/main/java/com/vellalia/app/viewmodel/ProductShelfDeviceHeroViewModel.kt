/*
 * Collects shared device LiveData objects for a product-shelf hero view, with date and time
 * formatters in the default locale that are built lazily on first use. disconnectDevice asks the
 * connected device, if there is one, to request its handle status. With no connected device it
 * does nothing.
 */
package com.vellalia.app.viewmodel

import androidx.lifecycle.ViewModel
import com.vellalia.app.ble.BluetoothManager
import com.vellalia.app.livedata.BatteryIconLiveData
import com.vellalia.app.livedata.BatteryLevelLiveData
import com.vellalia.app.livedata.ConnectionStateLiveData
import com.vellalia.app.livedata.CurrentVellaliaDeviceLiveData
import com.vellalia.app.livedata.LastSyncTimeLiveData
import java.text.SimpleDateFormat
import java.util.Locale

class ProductShelfDeviceHeroViewModel : ViewModel() {

    val dateFormat by lazy { SimpleDateFormat("MMMM d, yyyy", Locale.getDefault()) }
    val timeFormat by lazy { SimpleDateFormat("h:mm a", Locale.getDefault()) }

    val deviceStatusLiveData = BatteryIconLiveData.instance

    val bluetoothStatusLiveData = BatteryLevelLiveData

    val connectionStateLiveData = ConnectionStateLiveData

    val currentDeviceLiveData = CurrentVellaliaDeviceLiveData

    /**
     * Despite its name, this holds the last sync time.
     */
    val firmwareLiveData = LastSyncTimeLiveData

    fun disconnectDevice() {
        BluetoothManager.connectedDevice?.requestHandleStatus()
    }
}
