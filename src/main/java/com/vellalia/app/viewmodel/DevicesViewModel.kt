/*
 * Exposes the current user's devices, sorted by createdAt through UserDevicesMapper, then passed
 * through the distinctUntilChanged extension before observers see them.
 */
package com.vellalia.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import com.vellalia.app.livedata.CurrentUserLiveData
import com.vellalia.app.models.UserDevice
import com.vellalia.app.util.extension.distinctUntilChanged

class DevicesViewModel : ViewModel() {
    val devices: LiveData<List<UserDevice>> =
        CurrentUserLiveData.map { UserDevicesMapper.apply(it!!) }.distinctUntilChanged()
}
