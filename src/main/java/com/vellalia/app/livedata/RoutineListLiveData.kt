/*
 * Mirrors the stored last routine list into a LiveData singleton, refreshed on first use and
 * whenever its preference key changes.
 */
package com.vellalia.app.livedata

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import com.vellalia.app.base.App
import com.vellalia.app.ble.RoutineListData

object RoutineListLiveData: LiveData<List<RoutineListData>>(), SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        if (key == "kStoredBluetoothDeviceLastRoutineListData")
            refreshRoutines()
    }

    init {
        App.preferences.legacyUserSharedPreferences.registerOnSharedPreferenceChangeListener(this)
        refreshRoutines()
    }

    // refresh live data
    private fun refreshRoutines() {
        // postValue works from any calling thread; observers get the value later on the main
        // thread, and rapid posts are merged.
        postValue(App.preferences.storedBluetoothDeviceLastRoutineList)
    }



}
