/*
 * Holds the editing state for one user skin routine. It either loads a stored user routine or
 * creates one from a template routine, then exposes the routine and its ordered step list through
 * LiveData. Each edit entry point changes the in-memory objects, then calls markEdited, may
 * regenerate a default name, and persists through saveCustomRoutine on a background thread under a
 * lock on the view model. routineStatusLiveData is recomputed whenever the synced routine list or
 * the user routine changes, using the shared isModified and wasSynced flags. A load method must
 * complete before any edit, because the edit methods dereference the routine and step LiveData
 * values with !!.
 */
package com.vellalia.app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.vellalia.app.base.App
import com.vellalia.app.ble.BluetoothManager
import com.vellalia.app.ble.VellaliaBluetoothGatt
import com.vellalia.app.ble.RoutineListData
import com.vellalia.app.ble.lily.data.type.LilyBrushType
import com.vellalia.app.datamanager.DataManager
import com.vellalia.app.event.SyncUserRoutineRequestedEvent
import com.vellalia.app.event.UserUpdateEvent
import com.vellalia.app.fragments.SkinRoutineFragment.ErrorRoutineNameValidation
import com.vellalia.app.fragments.SkinRoutineFragment.ErrorRoutineNameValidation.ROUTINE_NAME_EMPTY
import com.vellalia.app.fragments.SkinRoutineFragment.ErrorRoutineNameValidation.ROUTINE_NAME_TOO_LONG
import com.vellalia.app.fragments.SkinRoutineFragment.RoutineStatus
import com.vellalia.app.fragments.SkinRoutineFragment.RoutineStatus.ROUTINE_NON_CONNECTED_DEVICE
import com.vellalia.app.fragments.SkinRoutineFragment.RoutineStatus.ROUTINE_NOT_SYNCED
import com.vellalia.app.fragments.SkinRoutineFragment.RoutineStatus.ROUTINE_SYNCED
import com.vellalia.app.fragments.SkinRoutineFragment.RoutineStatus.ROUTINE_WAS_SYNCED_BUT_NOW_OUTDATED
import com.vellalia.app.livedata.CurrentUserLiveData
import com.vellalia.app.livedata.RoutineListLiveData
import com.vellalia.app.models.VellaliaBrushHead
import com.vellalia.app.models.VellaliaRoutine
import com.vellalia.app.models.VellaliaRoutineSetting
import com.vellalia.app.models.User
import com.vellalia.app.models.UserCustomRoutineSetting
import com.vellalia.app.models.UserRoutine
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.RoutineTitleGenerator
import com.vellalia.app.util.extension.toBooleanOrFalse
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync

class SkinRoutineViewModel : RoutineDetailsBaseViewModel() {

    /**
     * Only markEdited sets this to true, and it is never reset here; while it is true, every save
     * clears the routine's device sync descriptor.
     */
    var isModified = false
        private set
    /**
     * Sticky for the life of the view model: once a matching synced entry is seen, it stays true
     * even after the match disappears.
     */
    private var wasSynced = false
    val currentUserLiveData = CurrentUserLiveData
    val userRoutineLiveData = MutableLiveData<UserRoutine>()
    val customSettingLiveData = MutableLiveData<UserCustomRoutineSetting>()
    val userCustomRoutineSettingsLiveData = MutableLiveData<List<UserCustomRoutineSetting>>()
    val routineNameErrorLiveData = MutableLiveData<ErrorRoutineNameValidation>()
    /**
     * Set to null when removeStep refuses to delete the only remaining step, so observers receive
     * a signal that carries no data.
     */
    val singleStepLiveData = MutableLiveData<Unit?>()

    val syncedRoutinesLiveData = RoutineListLiveData
    val routineStatusLiveData = MediatorLiveData<RoutineStatus>()

    /**
     * Only downgrades SYNCED to outdated and leaves other statuses alone; because it uses
     * postValue, a later updateRoutineStatus call can still overwrite it.
     */
    private fun markEdited() {
        if (routineStatusLiveData.value == ROUTINE_SYNCED) {
            routineStatusLiveData.postValue(ROUTINE_WAS_SYNCED_BUT_NOW_OUTDATED)
        }
        isModified = true
    }

    /**
     * Reassigning the same object to value is what notifies observers of the in-place isCustom
     * change; it writes value directly, so it must run on the main thread.
     */
    private fun markCustom() {
        if (userRoutineLiveData.value?.isCustom != true) {
            userRoutineLiveData.value!!.isCustom = true
            userRoutineLiveData.value = userRoutineLiveData.value
        }
    }

    /**
     * Reconciles the routine's stored custom settings with the current step list. Stored entries
     * missing from the list are removed; new entries are added and tracked; existing ones are
     * written with createOrUpdate. For example, stored [A, B] and steps [B, C] remove A, update B
     * and add C. The lock serialises overlapping saves, since edit methods can trigger two saves
     * back to back.
     */
    private fun saveCustomRoutine() {
        doAsync {
            synchronized(this@SkinRoutineViewModel) {
                val steps = userCustomRoutineSettingsLiveData.value!!
                userRoutineLiveData.value!!.getCustomSettings().forEach { step ->
                    if (step !in steps) {
                        userRoutineLiveData.value!!.customSettings!!.remove(step)
                    }
                }
                steps.forEach { step ->
                    if (step !in userRoutineLiveData.value!!.getCustomSettings()) {
                        userRoutineLiveData.value!!.customSettings!!.add(step)
                        AnalyticsTracker.trackRoutineStepAdded(step)
                    } else {
                        UserCustomRoutineSetting.createOrUpdate(step)
                    }
                }
                // Clearing the descriptor means updateRoutineStatus can no longer find a device
                // entry for this routine, so it stops reporting SYNCED.
                if (isModified) {
                    userRoutineLiveData.value!!.deviceSyncDescriptor!!.clear()
                }
                UserRoutine.createOrUpdate(userRoutineLiveData.value!!)
                // Posts the same instance again so observers refresh after the persist.
                userRoutineLiveData.postValue(userRoutineLiveData.value)

                // Reloads the owning user by uid so subscribers receive the stored copy.
                EventBus.getDefault().post(
                    UserUpdateEvent(User.findByUID(userRoutineLiveData.value!!.user!!.uid))
                )
            }
        }
    }

    /**
     * Generates a name only when the current name is null or still equals the template title, so
     * names the user typed are kept.
     */
    private fun updateDefaultRoutineName() {
        doAsync {
            // Only routines still carrying their default title get a generated name
            if (userRoutineLiveData.value!!.name != null
                && userRoutineLiveData.value!!.name != userRoutineLiveData.value!!.routine!!.title
            ) {
                return@doAsync
            }

            // Excludes this routine and routines marked for destruction from the taken names; an
            // unnamed routine counts under its template title.
            val routineNameList = currentUserLiveData.value?.customRoutines.orEmpty()
                .filter { it.uid != userRoutineLiveData.value!!.uid && it.markedForDestruction.toBooleanOrFalse().not() }
                .map { it.name ?: it.routine!!.title.orEmpty() }
            with(userRoutineLiveData.value!!) {
                name = RoutineTitleGenerator.uniqueRoutineTitle(
                    currentUserLiveData.value?.firstName.orEmpty(),
                    routine!!.title!!,
                    routineNameList
                )
                isCustom = true
            }
            userRoutineLiveData.postValue(userRoutineLiveData.value)
            // Saves the new name, even though the calling edit method also saves afterwards.
            saveCustomRoutine()
        }
    }

    /**
     * Runs the lookup off the main thread; an unknown uid throws on that background thread.
     */
    fun loadUserCustomRoutine(userRoutineUid: String) {
        doAsync {
            val userRoutine = UserRoutine.findByUID(userRoutineUid)!!
            applyUserRoutine(userRoutine)
        }
    }

    /**
     * Skips the save when the name is unchanged. It does not call markEdited, so a rename leaves
     * isModified and the status as they are.
     */
    fun renameRoutine(newRoutineName: String) {
        if (userRoutineLiveData.value?.name != newRoutineName) {
            userRoutineLiveData.value?.name = newRoutineName
            userRoutineLiveData.value?.isCustom = true
            saveCustomRoutine()
        }
    }

    /**
     * Empty is judged on the trimmed name and too long on the raw name. For example, "   " gives
     * ROUTINE_NAME_EMPTY, and 60 letters plus 5 spaces gives ROUTINE_NAME_TOO_LONG. A valid name
     * returns true without clearing a previous error value.
     */
    fun validateRoutineName(routineName: String): Boolean {
        // The first trim drops whitespace, and the second also drops any remaining characters at
        // or below the space code.
        val routineNameLength = routineName.trim().trim { it <= ' ' }.length
        return when {
            routineNameLength == 0 -> {
                routineNameErrorLiveData.value = ROUTINE_NAME_EMPTY
                false
            }
            routineName.length > 64 -> {
                routineNameErrorLiveData.value = ROUTINE_NAME_TOO_LONG
                false
            }
            else -> true
        }
    }

    /**
     * Fills a missing name and brush head from the template before posting. An existing
     * userRoutineLiveData value or step list wins over the new one, so a second load does not
     * replace what is already shown.
     */
    private fun applyUserRoutine(userRoutine: UserRoutine) {
        with(userRoutine) {
            if (name == null) {
                name = routine!!.title
            }
            if (brushHead == null) {
                brushHead = routine!!.brushHead
            }
        }
        routine.postValue(userRoutine.routine)
        userRoutineLiveData.postValue(userRoutineLiveData.value ?: userRoutine)
        userRoutine.run {
            loadWorksBestWith(brushHead, routine!!, routine!!.cleanser)
        }
        // Re-posts its own current value only to re-notify observers.
        customSettingLiveData.postValue(customSettingLiveData.value)
        userCustomRoutineSettingsLiveData.postValue(
            userCustomRoutineSettingsLiveData.value
                ?: userRoutine.getCustomSettings())
    }


    /**
     * Needs a loaded routine, or the !! throws.
     */
    fun postUserRoutineEvent() {
        EventBus.getDefault()
            .post(SyncUserRoutineRequestedEvent(userRoutineLiveData.value!!))
    }

    /**
     * Either source changing triggers a full recompute, and routine changes use the latest synced
     * list or an empty one.
     */
    init {
        routineStatusLiveData.addSource(syncedRoutinesLiveData) { synced ->
            updateRoutineStatus(synced)
        }

        routineStatusLiveData.addSource(userRoutineLiveData) {
            updateRoutineStatus(syncedRoutinesLiveData.value.orEmpty())
        }
    }


    /**
     * Does nothing until a routine is loaded. Priority runs disconnected, then synced, then
     * outdated, then not synced. For example, with a device connected, no match, wasSynced true
     * and isModified true, the result is WAS_SYNCED_BUT_NOW_OUTDATED; with isModified false, it is
     * NOT_SYNCED.
     */
    fun updateRoutineStatus(syncedRoutines: List<RoutineListData>) {
        val isDeviceNotConnected = BluetoothManager.connectedDevice == null
        val localDeviceUid = App.preferences.storedBluetoothDeviceAddress
        userRoutineLiveData.value?.let { userRoutine ->
            val userUid = syncedRoutines
                .find {
                    // A match needs both the uid stored for the locally saved device address and
                    // the brush type derived from the routine's brush head.
                    it.uid == userRoutine.deviceSyncDescriptor?.get(localDeviceUid)
                            && it.brushType == LilyBrushType.forValue(userRoutine.brushHead!!.lilyProfileBrushHeadType!!)
                }
            wasSynced = userUid != null || wasSynced
            when {
                isDeviceNotConnected -> {
                    routineStatusLiveData.value = ROUTINE_NON_CONNECTED_DEVICE
                }
                userUid != null -> {
                    routineStatusLiveData.value = ROUTINE_SYNCED
                }
                wasSynced && isModified -> {
                    routineStatusLiveData.value = ROUTINE_WAS_SYNCED_BUT_NOW_OUTDATED
                }
                else -> {
                    routineStatusLiveData.value = ROUTINE_NOT_SYNCED
                }
            }
        }
    }

    /**
     * Builds a fresh user routine from the template for the current user; an unknown template uid
     * throws on the background thread.
     */
    fun loadVellaliaRoutine(vellaliaRoutineUid: String) {
        doAsync {
            val vellaliaRoutine = VellaliaRoutine.findByUID(vellaliaRoutineUid)!!
            val customRoutine = DataManager.getInstance().createUserRoutine(currentUserLiveData.value, vellaliaRoutine)
            applyUserRoutine(customRoutine)
        }
    }

    /**
     * Sets value directly, so it must be called on the main thread.
     */
    override fun onBrushHeadChanged(vellaliaBrushHead: VellaliaBrushHead) {
        userRoutineLiveData.value?.brushHead = vellaliaBrushHead
        userRoutineLiveData.value = userRoutineLiveData.value
        markEdited()
        markCustom()
        saveCustomRoutine()
    }

    fun postCustomSetting(userRoutineSetting: UserCustomRoutineSetting) {
        customSettingLiveData.value = userRoutineSetting
    }

    /**
     * The new step takes the current list size as its sortNumber, so with 3 steps it gets 3 and
     * lands last.
     */
    fun addStep(newStep: UserCustomRoutineSetting) {
        val settings = userCustomRoutineSettingsLiveData.value!!.toMutableList()
        newStep.apply {
            userRoutine = userRoutineLiveData.value
            sortNumber = settings.size
        }
        settings.add(newStep)
        userCustomRoutineSettingsLiveData.value = settings
        markEdited()
        updateDefaultRoutineName()
        saveCustomRoutine()
    }

    fun removeStep(stepForRemove: UserCustomRoutineSetting) {
        val settings = userCustomRoutineSettingsLiveData.value!!.toMutableList()

        // At least one step must remain. Otherwise, steps are renumbered from zero, so removing
        // the middle of three leaves sortNumbers 0 and 1.
        if (settings.size > 1) {
            settings.remove(stepForRemove)
            settings.forEachIndexed { index, setting ->
                setting.sortNumber = index
            }

            userCustomRoutineSettingsLiveData.value = settings
            markEdited()
            updateDefaultRoutineName()
            saveCustomRoutine()
        } else {
            singleStepLiveData.value = null
        }
    }

    /**
     * Mutates the shared list in place and re-posts the same instance; index must be within the
     * list.
     */
    fun setStepDuration(duration: Int, index: Int) {
        val settings = userCustomRoutineSettingsLiveData.value!!
        settings[index].duration = duration

        userCustomRoutineSettingsLiveData.postValue(settings)
        markEdited()
        updateDefaultRoutineName()
        saveCustomRoutine()
    }

    fun setStepIntensity(intensity: Int, index: Int) {
        val settings = userCustomRoutineSettingsLiveData.value!!
        settings[index].intensity = intensity

        userCustomRoutineSettingsLiveData.postValue(settings)
        markEdited()
        updateDefaultRoutineName()
        saveCustomRoutine()
    }

    fun reorderSteps(listWithNewOrder: List<UserCustomRoutineSetting>) {
        doAsync {
            userCustomRoutineSettingsLiveData.value!!.toMutableList().clear()

            // The last step always gets 0 beeps. Any other step with 0 beeps takes its template
            // setting's beep count, or 1 when it has no settingUid, so a step moved away from the
            // end regains a beep.
            listWithNewOrder.forEachIndexed { index, setting ->
                setting.sortNumber = index
                if (index == listWithNewOrder.size - 1) {
                    setting.numberOfBeeps = 0
                } else if (setting.numberOfBeeps == 0) {
                    if (setting.settingUid != null) {
                        setting.numberOfBeeps = VellaliaRoutineSetting.findByUID(setting.settingUid)
                                .numberOfBeeps
                    } else {
                        setting.numberOfBeeps = 1
                    }
                }
            }
            userCustomRoutineSettingsLiveData.postValue(listWithNewOrder)
            markEdited()
            updateDefaultRoutineName()
            saveCustomRoutine()
        }
    }
}
