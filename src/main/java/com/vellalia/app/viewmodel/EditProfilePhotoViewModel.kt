/*
 * Uploads a new profile photo from a file path through the data manager on a background thread,
 * and reports an IOException through exceptionLiveData.
 */
package com.vellalia.app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vellalia.app.datamanager.DataManager
import org.jetbrains.anko.doAsync
import java.io.File
import java.io.IOException

class EditProfilePhotoViewModel : ViewModel() {

    val exceptionLiveData : MutableLiveData<Exception> = MutableLiveData()

    fun updateUserPhoto(filePath : String) {

        doAsync {
            val file = File(filePath)

            // Only IOException is caught; postValue is used because this runs off the main thread.
            try {
                DataManager.getInstance().updatePictureUrl(file.absolutePath)
            } catch (ie : IOException) {
                exceptionLiveData.postValue(ie)
            }

        }
    }

}
