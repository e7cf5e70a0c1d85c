/*
 * Exposes the shared CurrentVellaliaDeviceLiveData object, so every instance observes the same
 * value.
 */
package com.vellalia.app.viewmodel

import androidx.lifecycle.ViewModel
import com.vellalia.app.livedata.CurrentVellaliaDeviceLiveData

class ProductShelfViewModel : ViewModel() {

    val currentVellaliaDevice = CurrentVellaliaDeviceLiveData
}
