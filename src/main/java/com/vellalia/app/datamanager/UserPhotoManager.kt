package com.vellalia.app.datamanager

import network.callback.common.ResponseCallback
import com.vellalia.app.livedata.CurrentUserLiveData
import com.vellalia.app.auth.DemandwareClient
import com.google.gson.JsonObject
import timber.log.Timber
import java.io.File

/**
 * UserPhotoManager - This class is a Helper to enable the sync of the user photo profile (upload and deletion)
 * with Demandware when that's possible (the current user is syncable)
 *
 */
object UserPhotoManager {

    /**
     * Only logs on success. Nothing is reported to the caller either way.
     */
    private class PhotoUploadCallback : ResponseCallback<JsonObject> {
        override fun onResponse(json: JsonObject) {
            Timber.d("[VellaliaDemandwareService] User Photo Profile Uploaded!")
        }

        override fun onFailure(t: Throwable) {
        }
    }

    private class PhotoDeleteCallback : ResponseCallback<JsonObject> {
        override fun onResponse(json: JsonObject) {
            Timber.d("[VellaliaDemandwareService] User Photo Profile Deleted!")
        }

        override fun onFailure(t: Throwable) {
        }
    }

    /**
     * Does nothing unless the current user is syncable. The result is only logged.
     */
    fun uploadUserPhoto(newUserPhoto: File) {
        val user = CurrentUserLiveData.value
        if (!DataManager.getInstance().isUserSyncable(user)) {
            return
        }
        DemandwareClient.uploadPhoto(newUserPhoto, PhotoUploadCallback())
    }

    /**
     * Does nothing unless the current user is syncable. The result is only logged.
     */
    fun deleteUserPhoto(){
        val user = CurrentUserLiveData.value
        if (!DataManager.getInstance().isUserSyncable(user)) {
            return
        }
        DemandwareClient.fetchProfile(PhotoDeleteCallback())
    }
}
