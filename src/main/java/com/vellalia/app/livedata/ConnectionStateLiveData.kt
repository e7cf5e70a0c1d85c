package com.vellalia.app.livedata

import androidx.lifecycle.LiveData
import com.vellalia.app.ble.ConnectionState
import com.vellalia.app.event.VellaliaDeviceConnectionStateChangedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * ConnectionStateLiveData is a subclass of LiveData that contains the current ConnectionState.
 * This class will observe any VellaliaDeviceConnectionStateChangedEvent and will update its value to the ConnectionState
 * contained in the event.
 */
object ConnectionStateLiveData : LiveData<ConnectionState>() {

    /**
     * The event is sticky, so registering delivers the last posted state at once, even if it was
     * posted before first use.
     */
    init {
        // subscribe to VellaliaDeviceConnectionStateChangedEvent events
        EventBus.getDefault().register(this)
    }

    /**
     * Update connection state to the value contained in the VellaliaDeviceConnectionStateChangedEvent.
     *
     * @param event The VellaliaDeviceConnectionStateChangedEvent event that was received and will be handled.
     */
    @Subscribe(sticky = true)
    fun onEvent(event: VellaliaDeviceConnectionStateChangedEvent) {
        // No thread mode is given, so this runs on the posting thread; postValue hands the value
        // to the main thread.
        postValue(event.connectionState)
    }

    // get connection state - will always return a non-null value
    override fun getValue(): ConnectionState = super.getValue() ?: ConnectionState.DISCONNECTED
}
