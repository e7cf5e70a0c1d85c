/*
 * Pairs a View with the isBluetoothDevice flag, and both determine equality.
 */
package com.vellalia.app.event

import android.view.View

data class RegisterDeviceClickEvent(
    val view: View,
    val isBluetoothDevice: Boolean
) : EmptyEventContract
