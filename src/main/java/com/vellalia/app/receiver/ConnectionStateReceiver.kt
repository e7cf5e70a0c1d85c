/*
 * Handles Bluetooth adapter state broadcasts by passing the state to FirmwareUpdateUtil. When the
 * state isn't connected, it posts a disconnected event unless the last sticky connection event
 * already says disconnected.
 */
package com.vellalia.app.receiver

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.vellalia.app.ble.ConnectionState
import com.vellalia.app.ble.FirmwareUpdateUtil
import com.vellalia.app.event.VellaliaDeviceConnectionStateChangedEvent
import org.greenrobot.eventbus.EventBus

class ConnectionStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)

        FirmwareUpdateUtil.setBluetoothState(state)

        // Mark the device as disconnected unless the adapter reports a connected state
        if (state != BluetoothAdapter.STATE_CONNECTED
                && EventBus.getDefault().getStickyEvent(VellaliaDeviceConnectionStateChangedEvent
                        ::class.java)?.connectionState != ConnectionState.DISCONNECTED) {
            // A missing sticky event also passes the check, since null differs from DISCONNECTED,
            // so a disconnect is posted then too.
            EventBus.getDefault().post(VellaliaDeviceConnectionStateChangedEvent(
                    null, ConnectionState.DISCONNECTED))
        }
    }
}
