/*
 * Mirrors the stored charger level into a LiveData singleton, reposting it on first use and on
 * every change to its preference key.
 */
package com.vellalia.app.livedata

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import com.vellalia.app.base.App

object BatteryLevelLiveData: LiveData<Int>(), SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        // Changes to other keys in the same preferences file are ignored.
        if (key == "kStoredBluetoothDeviceChargerLevel")
            refreshLevel()
    }

    init {
        App.preferences.legacyUserSharedPreferences.registerOnSharedPreferenceChangeListener(this)
        refreshLevel()
    }

    // refresh live data
    private fun refreshLevel() {
        postValue(App.preferences.storedBluetoothDeviceChargerLevel)
    }



}
