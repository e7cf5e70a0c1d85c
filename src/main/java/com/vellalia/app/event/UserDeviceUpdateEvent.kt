/*
 * Holds a nullable private UserDevice, and null values are allowed and compared in equals.
 */
package com.vellalia.app.event

import com.vellalia.app.models.UserDevice

data class UserDeviceUpdateEvent(
    private val userDevice: UserDevice?
)
