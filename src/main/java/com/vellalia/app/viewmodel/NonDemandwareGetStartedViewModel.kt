/*
 * Extends PairAndRegisterViewModel for a get-started screen: it loads the device list in the
 * background on creation and keeps the entered full name while saving it through DataManager.
 */
package com.vellalia.app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.vellalia.app.livedata.CurrentUserLiveData
import com.vellalia.app.models.VellaliaDevice
import com.vellalia.app.datamanager.DataManager
import org.jetbrains.anko.doAsync

class NonDemandwareGetStartedViewModel : PairAndRegisterViewModel() {

    val fullNameLiveData = MutableLiveData<String>()
    val devicesLiveData = MutableLiveData<List<VellaliaDevice>>()

    val currentUserLiveData = CurrentUserLiveData

    init {
        doAsync {
            devicesLiveData.postValue(VellaliaDevice.all.filter { it.uid != 10.toString() })
        }
    }

    fun loadRegisteredDevices(fullName: String) {
        // Assigned with .value, so this must be called on the main thread.
        fullNameLiveData.value = fullName

        saveUserName(fullName)
    }

    private fun saveUserName(fullName: String) {
        doAsync {
            synchronized(this@NonDemandwareGetStartedViewModel) {

                DataManager.getInstance().updateUserName(fullName)
            }
        }
    }

    fun resaveUserName() {
        doAsync {
            // Throws if no name was set through loadRegisteredDevices first.
            saveUserName(fullNameLiveData.value!!)
        }
    }
}
