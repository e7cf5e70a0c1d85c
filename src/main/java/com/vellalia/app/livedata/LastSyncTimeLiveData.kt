/*
 * Mirrors the stored last-sync timestamp into a nullable Date LiveData singleton, refreshed on
 * first use and whenever its preference key changes.
 */
package com.vellalia.app.livedata

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import com.vellalia.app.base.App
import java.util.Calendar
import java.util.Date

object LastSyncTimeLiveData: LiveData<Date?>(), SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        if (key == "kStoredBluetoothDeviceLastSyncTimestamp")
            refreshLastSync()
    }

    init {
        App.preferences.legacyUserSharedPreferences.registerOnSharedPreferenceChangeListener(this)
        refreshLastSync()
    }

    // refresh live data
    private fun refreshLastSync() {
        // A stored -1 gives a null value instead of a date.
        val lastSyncTimestamp = App.preferences.storedBluetoothDeviceLastSyncTimestamp.takeIf { it != -1 }
        value = if (lastSyncTimestamp != null) {
            Calendar.getInstance().run {
                // Seconds are scaled to milliseconds as a Long, so 1,600,000,000 becomes
                // 1,600,000,000,000 ms without Int overflow.
                timeInMillis = lastSyncTimestamp * 1000L
                time
            }
        } else {
            null
        }
    }



}
