/*
 * Two LiveData flags are kept: one starting true, and one seeded from the connected device's
 * charger state and then updated from charge-state events on the default EventBus. Registering in
 * init is paired with unregistering in onCleared.
 */
package com.vellalia.app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vellalia.app.ble.BluetoothManager
import com.vellalia.app.ble.VellaliaBluetoothGatt
import com.vellalia.app.event.ConnectedDeviceChargeStateChangeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * State of the firmware update screens: whether the update button is enabled and whether the
 * connected device sits on its charger.
 */
class FirmwareUpdateViewModel : ViewModel() {

    val enabled = MutableLiveData<Boolean>(true)

    /**
     * Starts false when no device is connected, since the null device yields null rather than
     * PLINK.
     */
    val charging = MutableLiveData<Boolean>(
        BluetoothManager.connectedDevice?.getChargerState() == VellaliaBluetoothGatt.ChargerState.PLINK
    )

    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Sticky, so the last such event posted before registration arrives at once and overrides the
     * seeded value; MAIN delivery allows assigning value directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: ConnectedDeviceChargeStateChangeEvent) {
        charging.value = event.chargerState == VellaliaBluetoothGatt.ChargerState.PLINK
    }

    /**
     * Unregisters so the bus stops holding this ViewModel once it is cleared.
     */
    override fun onCleared() {
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }
}
