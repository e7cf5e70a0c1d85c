/*
 * Pushes local user records (brush heads, selfies, event logs, skin quiz responses, routines and
 * the profile) to the Iris service and pulls the server's copies back into local storage. Each
 * push method checks that the user is syncable, sends one record through Iris, and in the callback
 * reloads that record with refresh(), merges the server reply, sets the synchronized flag and
 * writes it back with createOrUpdate. A missing syncUid means the record was never created on the
 * server, so it decides between create and update. synchronizeUser starts the pull passes, and
 * those passes call the push methods for anything that exists only locally. Most result handling
 * is moved to a background thread with doAsync, and two handlers also lock on the object itself.
 */
package com.vellalia.app.datamanager

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.vellalia.app.api.iris.Iris
import com.vellalia.app.api.iris.model.Accessory
import com.vellalia.app.api.iris.model.Activity
import com.vellalia.app.api.iris.model.Routine
import com.vellalia.app.base.App
import com.vellalia.app.event.UserUpdateEvent
import com.vellalia.app.livedata.CurrentUserLiveData
import com.vellalia.app.livedata.UserSkinGoalsLiveData
import com.vellalia.app.models.VellaliaBrushHead
import com.vellalia.app.models.VellaliaRoutine
import com.vellalia.app.models.User
import com.vellalia.app.models.UserBrushHead
import com.vellalia.app.models.UserEventLog
import com.vellalia.app.models.UserRoutine
import com.vellalia.app.models.UserSelfie
import com.vellalia.app.models.UserSkinGoal
import com.vellalia.app.models.UserSkinQuizResponse
import com.vellalia.app.util.CustomHttpException
import com.google.gson.JsonObject
import network.callback.common.ResponseCallback
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import timber.log.Timber
import java.io.File
import java.util.Date

/**
 * Stateless singleton: every method keeps its state in the local models and the live data objects,
 * so calls from several threads share only those stores.
 */
object VellaliaIrisDataManager
{
    // Registers a locally added brush head as a server accessory; on success the local copy takes
    // the server's fields (including, through update, whatever identifiers the Accessory carries)
    // and is flagged synchronized. A failed request leaves the record unchanged.
    fun createUserBrushHead(userBrushHead: UserBrushHead) {
        if (!DataManager.getInstance().isCurrentUserSyncable()) {
            return
        }

        Iris.createBrushHead(CurrentUserLiveData.value!!, userBrushHead, object : ResponseCallback<Accessory> {
            override fun onResponse(responseObj: com.vellalia.app.api.iris.model.Accessory) {
                doAsync {
                    Timber.d("Customer Accessory Registered!")
                    // The record is reloaded instead of using the argument, because the caller's
                    // instance may be stale by the time the response arrives; writing the old
                    // instance back could overwrite newer local edits.
                    val b = userBrushHead.refresh()
                    b!!.update(responseObj)
                    b.synchronized = true
                    UserBrushHead.createOrUpdate(b)
                }
            }

            override fun onFailure(t: Throwable) {
            }
        })
    }

    // Marks the local brush head synchronized once the server confirms the delete, which is how
    // later passes can tell that the server no longer needs to be told.
    fun deleteUserBrushHead(userBrushHead: UserBrushHead) {
        if (!DataManager.getInstance().isCurrentUserSyncable()) {
            return
        }

        Iris.deleteBrushHead(CurrentUserLiveData.value!!, userBrushHead, object : ResponseCallback<Accessory> {
            override fun onResponse(responseObj: com.vellalia.app.api.iris.model.Accessory?) {
                doAsync {
                    Timber.d("Customer Accessory Deleted!")
                    val b = userBrushHead.refresh()
                    b!!.synchronized = true
                    UserBrushHead.createOrUpdate(b)
                }
            }

            override fun onFailure(t: Throwable) {
                doAsync {
                    if (t is CustomHttpException) {
                        // A 404 means the server has no active record with this id, so the delete
                        // counts as done and the record is flagged synchronized, just as on
                        // success; other errors leave it unsynchronized.
                        if (t.code == 404) {
                            Timber.d("[VellaliaIrisService] Customer Accessory not found or is in-active!")
                            val b = userBrushHead.refresh()
                            b!!.synchronized = true
                            UserBrushHead.createOrUpdate(b)
                        }
                    }
                }
            }
        })
    }

    // Pushes local brush head edits; on success only the synchronized flag changes, because the
    // server reply is not merged here.
    fun updateUserBrushHead(userBrushHead: UserBrushHead) {
        if (!DataManager.getInstance().isCurrentUserSyncable()) {
            return
        }

        Iris.updateBrushHead(CurrentUserLiveData.value!!, userBrushHead, object : ResponseCallback<Accessory> {
            override fun onResponse(responseObj: com.vellalia.app.api.iris.model.Accessory) {
                doAsync {
                    // Both update handlers lock on the singleton, so they cannot interleave with
                    // each other or with the routine delete handlers that take the same lock.
                    synchronized(VellaliaIrisDataManager) {
                        Timber.d("Customer Accessory Updated!")
                        val b = userBrushHead.refresh()
                        // Uses safe calls here, so a brush head deleted locally before the reply
                        // arrives is skipped rather than rewritten.
                        b?.synchronized = true
                        b?.let { UserBrushHead.createOrUpdate(it) }
                    }
                }
            }

            override fun onFailure(t: Throwable) {
                doAsync {
                    synchronized(VellaliaIrisDataManager) {
                        if (t is CustomHttpException) {
                            // On a 404 the server copy is gone, so the sync id is cleared and the
                            // record is treated as never created from then on.
                            if (t.code == 404) {
                                Timber.d("[VellaliaIrisService] Customer Accessory not found or is in-active!")
                                val b = userBrushHead.refresh()
                                b!!.syncUid = null
                                UserBrushHead.createOrUpdate(b)
                            }
                        }
                    }
                }
            }
        })
    }

    // - Selfie

    fun createUserSelfie(userSelfie: UserSelfie, photo: File, fileName: String) {
        // Uploads the photo file together with the selfie record; on success the record is flagged
        // both synchronized and imageUploaded. This callback works directly on the thread that
        // delivers it and does not use doAsync.
        if (!DataManager.getInstance().isCurrentUserSyncable()) {
            return
        }

        Iris.uploadSelfie(userSelfie, photo, fileName, object : ResponseCallback<Activity> {
            override fun onResponse(responseObj: Activity) {
                Timber.d("Customer Selfie Registered!")
                val b = userSelfie.refresh()
                b!!.update(responseObj)
                val synchronized = true
                b.synchronized = synchronized
                b.imageUploaded = synchronized
                UserSelfie.createOrUpdate(b)
            }

            override fun onFailure(t: Throwable) {
            }
        })
    }

    // Asks the server to delete a selfie; success and a 404 both end with the local record flagged
    // synchronized, while any other error leaves it pending.
    fun deleteUserSelfie(userSelfie: UserSelfie) {
        if (!DataManager.getInstance().isCurrentUserSyncable()) {
            return
        }
        Timber.d("UserSelfie $userSelfie")

        Iris.deleteSelfie(userSelfie, object : ResponseCallback<JsonObject> {
            override fun onResponse(responseObj: JsonObject?) {
                Timber.d("Customer Selfie Deleted!")
                val b = userSelfie.refresh()
                b!!.synchronized = true
                UserSelfie.createOrUpdate(b)
            }

            override fun onFailure(t: Throwable) {
                if (t is CustomHttpException) {
                    if (t.code == 404) {
                        Timber.d("[VellaliaIrisService] Customer Selfie not found or is in-active!")
                        val b = userSelfie.refresh()
                        b!!.synchronized = true
                        UserSelfie.createOrUpdate(b)
                    }
                }
            }
        })
    }

    // Uploads a local event log; unlike the other handlers it checks the refreshed record for
    // null, so a log removed locally in the meantime is skipped silently.
    fun createUserEventLog(userEventLog: UserEventLog) {
        if (!DataManager.getInstance().isCurrentUserSyncable()) {
            return
        }

        Iris.createUserEventLog(userEventLog, object : ResponseCallback<Activity> {
            override fun onResponse(responseObj: Activity) {
                val b = userEventLog.refresh()
                if (b != null) {
                    Timber.d("Customer Event Log Registered!")
                    b.update(responseObj)
                    val synchronized = true
                    b.synchronized = synchronized
                    UserEventLog.createOrUpdate(b)
                }
            }

            override fun onFailure(t: Throwable) {
            }
        })
    }


    // - Skin Quiz

    private fun createUserSkinQuizResponse(skinQuizResponse: UserSkinQuizResponse) {
        // Creates the quiz response on the server and merges the returned JSON into the local
        // record, which is where the record gets the syncUID that makes later passes call the
        // update method.
        if (!DataManager.getInstance().isCurrentUserSyncable()) {
            return
        }

        Iris.createSkinQuizResponse(skinQuizResponse, object : ResponseCallback<JsonObject> {
            override fun onResponse(responseObj: JsonObject) {
                Timber.d("Customer Skin Quiz Response Registered!")
                val b = skinQuizResponse.refresh()
                b!!.update(responseObj)
                val synchronized = true
                b.synchronized = synchronized
                UserSkinQuizResponse.createOrUpdate(b)
            }

            override fun onFailure(t: Throwable) {
            }
        })
    }

    // Sends an existing quiz response; a 404 clears syncUID so the next
    // synchronizeUserSkinQuizResponses call creates it again.
    private fun updateUserSkinQuizResponse(skinQuizResponse: UserSkinQuizResponse) {
        if (!DataManager.getInstance().isCurrentUserSyncable()) {
            return
        }

        Iris.updateSkinQuizResponse(skinQuizResponse, object : ResponseCallback<JsonObject> {
            override fun onResponse(responseObj: JsonObject) {
                Timber.d("Customer Skin Quiz Response Updated!")
                val b = skinQuizResponse.refresh()
                val synchronized = true
                b!!.synchronized = synchronized
                UserSkinQuizResponse.createOrUpdate(b)
            }

            override fun onFailure(t: Throwable) {
                if (t is CustomHttpException) {
                    if (t.code == 404) {
                        Timber.d("Customer Skin Quiz Response not found or is in-active!")
                        val b = skinQuizResponse.refresh()
                        b!!.syncUID = null
                        UserSkinQuizResponse.createOrUpdate(b)
                    }
                }
            }
        })
    }

    // Unlike most methods here, it checks the passed user rather than the current one. Each
    // response goes through exactly one request: create when it has no syncUID, update otherwise.
    // The requests are not awaited, so the results arrive later through their callbacks.
    fun synchronizeUserSkinQuizResponses(user: User) {
        if (!DataManager.getInstance().isUserSyncable(user)) {
            return
        }

        for (skinQuizResponse in user.getSkinQuizResponses()) {
            if (skinQuizResponse.syncUID == null) {
                createUserSkinQuizResponse(skinQuizResponse)
            } else {
                updateUserSkinQuizResponse(skinQuizResponse)
            }
        }
    }

    // - Routine

    private fun linkSkinGoalRoutine(responseObj: UserRoutine) {
        // Copies a routine's server id into every skin goal log that points at the routine's local
        // uid. Only the first matching log in each goal is changed. With a syncUid of "42", the
        // log gets userRoutineId 42, the goal is saved, and the current user is marked for another
        // sync.
        for (skinGoal in (UserSkinGoalsLiveData.value ?: emptyList())) {
            val routineLog = skinGoal.routineLog.firstOrNull { it.localUserRoutineId == responseObj.uid }
            if (routineLog != null) {
                // Nothing happens for a routine that has no sync id yet, so callers must run this
                // after the server id has been stored.
                responseObj.syncUid?.let {
                    // toInt() requires the sync id to be numeric; a non-numeric value throws
                    // NumberFormatException.
                    routineLog.userRoutineId = it.toInt()
                    UserSkinGoal.createOrUpdate(skinGoal)
                    DataManager.getInstance().markUserForSync(CurrentUserLiveData.value!!)
                }

            }
        }
    }

    // Creates a custom routine on the server. Linking into skin goals happens only after the saved
    // copy holds the server id, which is why linkSkinGoalRoutine runs after createOrUpdate.
    fun createUserCustomRoutine(userRoutine: UserRoutine) {
        if (!DataManager.getInstance().isCurrentUserSyncable()) {
            return
        }

        Iris.createRoutine(userRoutine, object : ResponseCallback<Routine> {
            override fun onResponse(responseObj: Routine) {
                Timber.d("Customer Routine Registered!")
                doAsync {
                    val b = userRoutine.refresh()
                    b!!.update(responseObj)
                    val synchronized = true
                    b.synchronized = synchronized
                    UserRoutine.createOrUpdate(b)
                    // The link step runs on the main thread because it reads
                    // UserSkinGoalsLiveData.value.
                    uiThread {
                        linkSkinGoalRoutine(b)
                    }
                }
            }

            override fun onFailure(t: Throwable) {
                Timber.e(t)
            }
        })
    }

    // Pushes routine edits; a 404 clears syncUid so synchronizeUserRoutines will create the
    // routine again as long as it is not marked for destruction.
    fun updateUserCustomRoutine(userRoutine: UserRoutine) {
        if (!DataManager.getInstance().isCurrentUserSyncable()) {
            return
        }

        Iris.updateRoutine(userRoutine, object : ResponseCallback<Routine> {
            override fun onResponse(responseObj: Routine) {
                doAsync {
                    Timber.d("Customer Routine Updated!")
                    val b = userRoutine.refresh()
                    val synchronized = true
                    b!!.synchronized = synchronized
                    UserRoutine.createOrUpdate(b)
                }
            }

            override fun onFailure(t: Throwable) {
                doAsync {
                    Timber.e(t)
                    if (t is CustomHttpException) {
                        if (t.code == 404) {
                            Timber.d("Customer Routine not found or is in-active!")
                            val b = userRoutine.refresh()
                            b!!.syncUid = null
                            UserRoutine.createOrUpdate(b)
                        }
                    }
                }
            }
        })
    }

    // Deletes a routine on the server; success and a 404 both flag the local record synchronized
    // under the singleton lock.
    fun deleteUserCustomRoutine(userRoutine: UserRoutine) {
        if (!DataManager.getInstance().isCurrentUserSyncable()) {
            return
        }

        Iris.deleteRoutine(userRoutine, object : ResponseCallback<JsonObject> {
            override fun onResponse(responseObj: JsonObject?) {
                doAsync {
                    synchronized(VellaliaIrisDataManager) {
                        Timber.d("Customer Routine Deleted!")
                        val b = userRoutine.refresh()
                        b!!.synchronized = true
                        UserRoutine.createOrUpdate(b)
                    }
                }
            }

            override fun onFailure(t: Throwable) {
                doAsync {
                    synchronized(VellaliaIrisDataManager) {
                        Timber.e(t)
                        if (t is CustomHttpException) {
                            if (t.code == 404) {
                                Timber.d("[VellaliaIrisService] Customer Routine not found or is in-active!")
                                val b = userRoutine.refresh()
                                b!!.synchronized = true
                                UserRoutine.createOrUpdate(b)
                            }
                        }
                    }
                }
            }
        })
    }

    // For every enabled routine log in the current skin goals, it finds the routine, trying the
    // server id first and then the local uid, and closes the log if that routine is marked for
    // destruction. removedAt takes the routine's updatedAt, or the current time when updatedAt is
    // null. Each change saves the goal and marks the current user for sync.
    private fun cleanUpSkinGoalRoutines() {
        for (skinGoal in (UserSkinGoalsLiveData.value ?: emptyList())) {
            for (routineLog in skinGoal.getEnabledRoutineLogs()) {
                val routine = (routineLog.userRoutineId?.run{ UserRoutine.findBySyncUid(this.toString()) } ?: routineLog.localUserRoutineId?.run{ UserRoutine.findByUID(this) })
                if (routine?.markedForDestruction == true) {
                    Timber.i("Found enabled skin goal routine marked for destruction. Cleaning up")
                    routineLog.removedAt = routine.updatedAt ?: Date()
                    UserSkinGoal.createOrUpdate(skinGoal)
                    DataManager.getInstance().markUserForSync(CurrentUserLiveData.value!!)
                }
            }

        }
    }


    // - Customer
    fun updateUserProfile(user: User) {
        // Requires a non-null user.syncUID, since the update is addressed to that id; the request
        // itself is built inside doAsync, off the caller's thread.
        if (!DataManager.getInstance().isUserSyncable(user)) {
            return
        }

        doAsync {
            Iris.updateCustomer(user.syncUID!!, user.toCustomerUpdateRequest(), object : ResponseCallback<JsonObject> {
                override fun onResponse(responseObj: JsonObject) {
                    doAsync {
                        Timber.d("Customer Profile Updated!")
                        val synchronized = true
                        val refreshedUser = user.refresh()!!
                        refreshedUser.synchronized = synchronized
                        User.createOrUpdate(refreshedUser)
                    }
                }

                override fun onFailure(t: Throwable) {
                }
            })
        }
    }


    // Runs two passes. The local pass creates routines the server lacks and deletes pending ones.
    // The remote pass then merges the server's list and creates local routines for server entries
    // it does not know.
    private fun synchronizeUserRoutines(user: User) {

        // A local routine without a sync id is created unless marked for destruction. A routine
        // with a sync id that is marked for destruction but not yet synchronized is handed to
        // DataManager.deleteRoutine. The !! calls require both flags to be set.
        for (localUserRoutine in user.getUserRoutines(true)) {
            Timber.d("synchronizeUserRoutines found existing routine: ${localUserRoutine.uid} ${localUserRoutine.name}")
            if (localUserRoutine.syncUid == null) {
                if (!localUserRoutine.markedForDestruction!!) {
                    createUserCustomRoutine(localUserRoutine)
                }
            } else {
                if (localUserRoutine.markedForDestruction!!) {
                    if (!localUserRoutine.synchronized!!) {
                        DataManager.getInstance().deleteRoutine(localUserRoutine)
                    }
                }
            }
        }

        Iris.getRoutines(user, object : ResponseCallback<List<Routine>> {
            override fun onResponse(responseData: List<Routine>) {
                doAsync {
                    val routinesToDelete = ArrayList<Routine>()
                    val routinesToCheck = ArrayList<Routine>()
                    for (routine in responseData) {
                        // allowDuplicateRoutineTypes decides whether a routine may exist more than
                        // once. When it is not set to true, a matched routine is flagged
                        // unsynchronized after the merge.
                        val availableInGoal = routine.parseCustomAttribute().allowDuplicateRoutineTypes == true
                        val localRoutine = UserRoutine.findBySyncUid(routine.routineId!!.toString())
                        // Server routines with no local match wait in routinesToCheck. Matched
                        // ones are merged and collected in routinesToDelete, a list that is only
                        // used later to look up externalRoutineId.
                        if (localRoutine == null) {
                            routinesToCheck.add(routine)
                            continue
                        } else {
                            Timber.d("synchronizeUserRoutines updating routine: ${routine.routineId} ${routine.routineName}")
                            routinesToDelete.add(routine)
                            localRoutine.update(routine)
                            if (!availableInGoal) {
                                localRoutine.synchronized = false
                            }
                            UserRoutine.createOrUpdate(localRoutine)
                            linkSkinGoalRoutine(localRoutine)
                        }
                    }

                    // An unmatched server routine is recreated only when both its catalog routine
                    // (externalRoutineId) and its brush head (deviceMode) exist locally; otherwise
                    // it is skipped.
                    for (routine in routinesToCheck) {
                        val vellaliaRoutine = VellaliaRoutine.findByUID(routine.externalRoutineId!!)
                        if (vellaliaRoutine == null) {
                            continue
                        } else {
                            val brushHead = VellaliaBrushHead.findByUID(routine.deviceMode!!)
                            if (brushHead == null) {
                                continue
                            } else {
                                val localRoutine = DataManager.getInstance().saveRoutine(user, brushHead, vellaliaRoutine, true)
                                val availableInGoal = routine.parseCustomAttribute().allowDuplicateRoutineTypes == true
                                // Example: the server returns routine 10 and routine 11, both with
                                // externalRoutineId "X"; only 10 exists locally. Routine 11 is
                                // then saved, then marked for destruction and deleted, unless its
                                // custom attribute allows duplicates.
                                val deleteNeeded = routinesToDelete.any { it.externalRoutineId == routine.externalRoutineId }

                                localRoutine.update(routine)

                                if (!availableInGoal && deleteNeeded) {
                                    localRoutine.markedForDestruction = true
                                    Timber.d("synchronizeUserRoutines marking routine for deletion: ${routine.routineId} ${routine.routineName}")
                                } else {
                                    Timber.d("synchronizeUserRoutines creating routine: ${routine.routineId} ${routine.routineName}")
                                }

                                // A routine that allows duplicates is stored as synchronized. Any
                                // other recreated routine stays unsynchronized, whether or not it
                                // was marked.
                                localRoutine.synchronized = availableInGoal

                                UserRoutine.createOrUpdate(localRoutine)
                                linkSkinGoalRoutine(localRoutine)
                                if (localRoutine.markedForDestruction == true) {
                                    DataManager.getInstance().deleteRoutine(localRoutine)
                                }
                            }
                        }
                    }

                    // Cleanup runs after all merges, so goal logs that now point at destroyed
                    // routines are closed. The event carries a user freshly loaded by uid, and the
                    // skin goal live data is reloaded on the main thread last.
                    cleanUpSkinGoalRoutines()
                    EventBus.getDefault().post(UserUpdateEvent(User.findByUID(user.uid)))
                    uiThread {
                        UserSkinGoalsLiveData.refresh()
                    }
                }
            }

            override fun onFailure(t: Throwable) {
                Timber.e(t)
            }
        })
    }

    // - Synchronize
    private fun synchronizeUserEventLogs(user: User) {
        // Pulls the server's activity logs into local storage, then uploads local logs the server
        // lacks, then recomputes achievements from the reloaded user.
        if (!DataManager.getInstance().isUserSyncable(user)) {
            return
        }

        // The prefix is set on every log before comparison or upload, both on the server-built
        // logs and on the local ones.
        val UIDPrefix = DataManager.getInstance().getSyncPrefix(user)

        Iris.getUserEventLogs(user, object : ResponseCallback<List<Activity>> {
            override fun onResponse(responseData: List<Activity>) {
                doAsync {
                    Timber.d("Customer Event Logs Synchronized!")
                    // This working copy also receives each saved log, so two server entries that
                    // compare equal are stored only once per pass.
                    val customerEventLogs = user.eventLogs.toMutableList()
                    for (activityObj in responseData) {
                        if (activityObj.externalActivityId != null) {
                            // Server entries without externalActivityId are skipped. Missing ids
                            // and text become empty strings, and a missing createdOn becomes the
                            // current time.
                            val userEventLog = com.vellalia.app.models.UserEventLog(activityObj.externalActivityId,
                                    activityObj.id?.toString() ?: "",
                                    user,
                                    1,
                                    activityObj.customData ?: "",
                                    activityObj.customAttribute ?: "",
                                    activityObj.createdOn ?: Date())
                            userEventLog.UIDPrefix = UIDPrefix
                            if (!customerEventLogs.contains(userEventLog)) {
                                DataManager.getInstance().saveEventLog(user, userEventLog, true)
                                customerEventLogs.add(userEventLog)
                            }
                        }
                    }
                    // The user is reloaded so the upload loop also sees the logs just saved; those
                    // already carry a server id and are not uploaded again.
                    val refreshedUser = user.refresh()!!
                    val localEventLogs = refreshedUser.eventLogs.toMutableList()
                    for (localEventLog in localEventLogs) {
                        localEventLog.UIDPrefix = UIDPrefix
                        if (localEventLog.syncUID == null) {
                            if (!localEventLog.markedForDestruction) {
                                createUserEventLog(localEventLog)
                            }
                        }
                    }
                    DataManager.getInstance().updateAchievements(refreshedUser.refresh())
                }
            }

            override fun onFailure(t: Throwable) {
            }
        })
    }

    // The local pass uploads new selfies only when an image URL is set and the local file exists;
    // selfies with a sync id that are marked for destruction and not synchronized are deleted
    // through DataManager. The remote pass then merges the server's selfies.
    private fun synchronizeUserSelfies(user: User) {
        if (!DataManager.getInstance().isUserSyncable(user)) {
            return
        }

        for (selfie in user.selfies.orEmpty()) {
            if (selfie.syncUID == null) {
                if (!selfie.markedForDestruction && selfie.imageUrl != null) {
                    val localImageFile = selfie.localImageFile!!
                    if (localImageFile.exists()) {
                        createUserSelfie(selfie, localImageFile, selfie.imageFileName)
                    }
                }
            } else {
                if (selfie.markedForDestruction!!) {
                    if (!selfie.synchronized) {
                        DataManager.getInstance().deleteSelfie(selfie)
                    }
                }
            }
        }

        Iris.getSelfies(user, object : ResponseCallback<List<Activity>> {
            override fun onResponse(responseData: List<Activity>) {
                doAsync {
                    Timber.d("Customer Selfies Synchronized!")
                    for (activityObj in responseData) {
                        // Activities without an image URL, or with an empty one, are ignored.
                        // Others update the local selfie with the same server id or, if there is
                        // none, a new one created from the URL.
                        if (activityObj.imageUrl != null) {
                            if (activityObj.imageUrl!!.isEmpty()) {
                                continue
                            }

                            val userSelfie = UserSelfie.findBySyncUID(activityObj.id!!.toString())
                                    ?: DataManager.getInstance().createSelfie(user, activityObj.imageUrl)!!

                            userSelfie.update(activityObj)
                            // The download runs only when no local image exists, and its
                            // completion is announced through a local broadcast. The selfie record
                            // is saved straight away without waiting for the download.
                            if (!userSelfie.hasLocalImage()) {

                                Iris.downloadFileFromS3(activityObj.imageUrl!!, object : ResponseCallback<JsonObject> {
                                    override fun onResponse(responseObj: JsonObject) {
                                        Timber.d("Customer Selfie Image Downloaded!")
                                        LocalBroadcastManager.getInstance(App.instance).sendBroadcast(Intent("userSelfieImageDownloaded"))
                                    }

                                    override fun onFailure(t: Throwable) {
                                    }
                                })
                            }

                            UserSelfie.createOrUpdate(userSelfie)
                        }
                    }
                }
            }

            override fun onFailure(t: Throwable) {
            }
        })
    }

    // Makes the server's accessory list match the local brush heads. Accessories that the user has
    // marked for destruction, and all but the last accessory per externalAccessoryId, are deleted
    // on the server; the remaining ones are created or updated locally.
    private fun synchronizeUserBrushHeads(user: User) {
        if (!DataManager.getInstance().isUserSyncable(user)) {
            return
        }

        Iris.getAccessories(user, object : ResponseCallback<List<Accessory>> {
            override fun onResponse(responseData: List<Accessory>) {
                doAsync {
                    Timber.d("Customer Accessories Synchronized!")

                    // Only brush heads marked for destruction are read; those whose sync id the
                    // server still lists are destroyed locally once the server delete request has
                    // been sent.
                    val localBrushHeads = UserBrushHead.getAll().filter { it.markedForDestruction == true }.toMutableList()

                    val newCustomerAccessories = mutableSetOf<Accessory>()
                    val activeBrushHead = mutableSetOf<Accessory>()
                    val removableLocalBrushHeads = mutableListOf<UserBrushHead>()
                    for (localBrushHead in localBrushHeads) {
                        val notCreated = responseData.firstOrNull { it.recordId.toString() == localBrushHead.syncUid }
                        if (notCreated != null) {
                            removableLocalBrushHeads.add(localBrushHead)
                        }
                    }
                    val localBrushHeadSyncUids = localBrushHeads.map { it.syncUid }
                    newCustomerAccessories.addAll(responseData.filter { localBrushHeadSyncUids.contains(it.recordId.toString()) })

                    // groupBy keeps the server's order. Example: records r1 (ext 5), r2 (ext 7)
                    // and r3 (ext 5) give groups 5: [r1, r3] and 7: [r2]. r1 is marked locally and
                    // queued for deletion, while r3 and r2 stay active.
                    val newAndOldCustomerAccessories = responseData.groupBy { it.externalAccessoryId }

                    // The last accessory of each group stays active, the earlier ones are deleted
                    for ((_, brushHeads) in newAndOldCustomerAccessories) {
                        brushHeads.forEachIndexed { index, brushHead ->
                            if (index >= brushHeads.size - 1) {
                                activeBrushHead.add(brushHead)
                            } else {
                                val localBrushHead = UserBrushHead.findBySyncUID(brushHead.recordId.toString())
                                if (localBrushHead != null) {
                                    DataManager.getInstance().markBrushHeadForDestruction(localBrushHead)
                                }
                                newCustomerAccessories.add(brushHead)
                            }
                        }
                    }

                    // The server delete is issued before the local records are destroyed; its
                    // result is not checked here.
                    Iris.deleteCustomerAccessories(user, newCustomerAccessories.toList())
                    for (localBrushHead in removableLocalBrushHeads) {
                        UserBrushHead.destroy(localBrushHead)
                    }

                    // Active accessories become new local brush heads when no record holds their
                    // id; otherwise the existing record takes the server's fields.
                    for (customerAccessory in activeBrushHead) {
                        val existingUserBrushHead = UserBrushHead.findBySyncUID(customerAccessory.recordId.toString())
                        if (existingUserBrushHead == null) {
                            val userBrushHead = DataManager.getInstance().createBrushHeadFromAccessory(user, customerAccessory)
                            UserBrushHead.createOrUpdate(userBrushHead)
                        } else {
                            existingUserBrushHead.update(customerAccessory)
                            UserBrushHead.createOrUpdate(existingUserBrushHead)
                        }
                    }
                }
            }

            override fun onFailure(t: Throwable) {
                Timber.e(t)
            }
        })
    }

    // Starts the brush head, routine, selfie and event log passes in that order. Each pass returns
    // once its request is sent, so nothing here makes one pass's response handling wait for
    // another's.
    fun synchronizeUser(user: User) {
        if (!DataManager.getInstance().isUserSyncable(user)) {
            return
        }

        synchronizeUserBrushHeads(user)
        synchronizeUserRoutines(user)
        synchronizeUserSelfies(user)
        synchronizeUserEventLogs(user)
    }
}
