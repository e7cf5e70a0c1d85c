/*
 * Pairs a clicked view with the VellaliaDevice it belongs to, as an EmptyEventContract event.
 */
package com.vellalia.app.event

import android.view.View
import com.vellalia.app.models.VellaliaDevice

data class VellaliaDeviceClickEvent(val view: View,
                                      val vellaliaDevice: VellaliaDevice)
    : EmptyEventContract
