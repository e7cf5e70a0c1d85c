package com.vellalia.app.ble

import com.vellalia.app.R

/**
 * Connection state of the Vellalia device, with the icon and text shown on the product shelf and
 * the title and background shown while pairing.
 */
enum class ConnectionState(val iconRes: Int, val textRes: Int, val description: Int, val imageDrawable: Int) {
    CONNECTED(R.drawable.ic_connection_state_connected, R.string.connection_state_connected,
            R.string.connection_state_description_connected, R.drawable.background_connection_state_connected),
    CONNECTING(R.drawable.ic_connection_state_connecting, R.string.connection_state_connecting,
            R.string.connection_state_description_connecting, R.drawable.background_connection_state_connecting),
    DISCONNECTED(R.drawable.ic_connection_state_disconnected, R.string.connection_state_disconnected,
            R.string.connection_state_description_disconnected, R.drawable.background_connection_state_disconnected)
}
