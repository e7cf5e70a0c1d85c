/*
 * Holds the device whose UID matches the current device id stored in preferences. The lookup runs
 * on a background thread once at creation and again whenever that preference key changes, and the
 * result, which may be null, is posted.
 */
package com.vellalia.app.livedata

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import com.vellalia.app.base.App
import com.vellalia.app.models.VellaliaDevice
import org.jetbrains.anko.doAsync

object CurrentVellaliaDeviceLiveData : LiveData<VellaliaDevice?>(), SharedPreferences.OnSharedPreferenceChangeListener {

    init {
        App.preferences.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
        updateValueAsync()
    }

    private fun updateValueAsync() {
        doAsync {
            var currentDeviceId = App.preferences.currentDeviceId
            // The numeric id is converted to a string to serve as the UID for the lookup, so an id
            // of -1 is searched for as "-1".
            postValue(VellaliaDevice.findByUID(currentDeviceId.toString()))
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        when (key) {
            "current_vellalia_device_id" -> updateValueAsync()
        }
    }

}
