/*
 * Loads the current user's selfies into userSelfiesLiveData or signals noSelfiesEvent, and saves
 * or deletes single selfies through DataManager, reporting each change to AnalyticsTracker. All
 * work runs in doAsync blocks, so results reach observers only through postValue.
 */
package com.vellalia.app.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.exifinterface.media.ExifInterface
import com.vellalia.app.datamanager.DataManager
import com.vellalia.app.livedata.CurrentUserLiveData
import com.vellalia.app.models.UserSelfie
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.ResourceUtils
import java.io.File
import java.util.Date
import java.util.Objects
import org.jetbrains.anko.doAsync

class MySelfiesProgressViewModel : ViewModel() {

    val currentUserLiveData = CurrentUserLiveData
    val userSelfiesLiveData = MutableLiveData<List<UserSelfie>>()

    val noSelfiesEvent = MutableLiveData<Unit>()

    fun loadUserSelfies(isFromProfileScreen: Boolean, adapterList: List<UserSelfie>) {
        doAsync {
            val user = currentUserLiveData.value

            // The != false test is true when the user is null, their selfies are null or the list
            // is empty; from the profile screen these cases fall through and post an empty list.
            if (!isFromProfileScreen && user?.selfies?.isEmpty() != false) {
                noSelfiesEvent.postValue(null)
                return@doAsync
            }

            val userSelfies: List<UserSelfie> = (user?.getSelfies()?.toMutableList() ?: listOf()).toList()
            // Posts only when the adapter is empty or the counts differ, so with 3 shown and 3
            // stored nothing is posted even if the items changed.
            if (adapterList.isEmpty() || adapterList.size != userSelfies.size)
                userSelfiesLiveData.postValue(userSelfies)

        }
    }

    fun saveNewSelfie(imageFileURI: Uri) {
        doAsync {
            // When getFilePathFromUri yields null, requireNonNull throws and nothing is saved or
            // tracked.
            val file = File(Objects.requireNonNull(ResourceUtils.getFilePathFromUri(imageFileURI)))
            val exif = ExifInterface(file.absolutePath)
            exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

            val userSelfie = UserSelfie(file.absolutePath, Date())
            DataManager.getInstance().saveSelfie(userSelfie)

            // Both counts read the list last posted to userSelfiesLiveData plus the new selfie,
            // not the store after saveSelfie.
            val selfieCount = (userSelfiesLiveData.value?.size ?: 0) + 1
            val isFirst = selfieCount == 1
            AnalyticsTracker.trackSelfieTaken(isFirst, selfieCount, "Achievements")
        }
    }

    fun deleteMySelfie(userSelfie: UserSelfie) {
        doAsync {
            DataManager.getInstance().deleteSelfie(userSelfie)
            AnalyticsTracker.trackAchievementSelfieDeleted()
            // The stored record is removed before the image file is deleted.
            userSelfie.localImageFile.delete()
        }
    }
}
