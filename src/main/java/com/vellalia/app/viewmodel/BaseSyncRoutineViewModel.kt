/*
 * Stores custom routines for the current user and runs them through a check-then-sync flow toward
 * a paired Bluetooth device. Results are reported either as dialog requests on dialogEvents or as
 * EventBus events. createCustomRoutineAndSync saves the routine, records analytics and a skin-goal
 * log entry, and then calls validate, but only for Bluetooth devices. validate either posts a
 * blocking dialog or falls through to synchronize. Most of the work runs inside doAsync blocks, so
 * LiveData is written with postValue.
 */
package com.vellalia.app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vellalia.app.base.App
import com.vellalia.app.ble.BluetoothManager
import com.vellalia.app.ble.VellaliaBluetoothGatt
import com.vellalia.app.ble.ConnectionState
import com.vellalia.app.datamanager.DataManager
import com.vellalia.app.event.SyncCustomRoutineCompletedEvent
import com.vellalia.app.event.SyncCustomRoutineFailedEvent
import com.vellalia.app.fragments.RoutineDetailsBaseFragment.SyncRoutineDialogType
import com.vellalia.app.livedata.ConnectionStateLiveData
import com.vellalia.app.livedata.CurrentVellaliaDeviceLiveData
import com.vellalia.app.livedata.CurrentUserLiveData
import com.vellalia.app.models.VellaliaBrushHead
import com.vellalia.app.models.VellaliaRoutine
import com.vellalia.app.models.SkinGoalRoutine
import com.vellalia.app.models.UserRoutine
import com.vellalia.app.models.UserSkinGoal
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.IrisAnalytics
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import java.util.Date

abstract class BaseSyncRoutineViewModel : ViewModel() {
	/**
	 * Each value names a dialog type together with the routine pair it concerns. Values are posted
	 * from background threads, so several quick posts may reach observers only as the last one.
	 */
	val dialogEvents = MutableLiveData<SyncRoutineDialogData>()

	/**
	 * This runs on a background thread. routine.brushHead must be non-null, or the !! throws
	 * inside the async block.
	 */
	fun createCustomRoutineAndSync(routine: VellaliaRoutine, analyticsSourceName: String) {
		doAsync {
			val userRoutine = DataManager.getInstance().createRoutineForCurrentUser(routine.brushHead!!, routine)

			// Only custom routines that are not pending deletion are counted
			val totalRoutines = (CurrentUserLiveData.value?.customRoutines ?: emptyList()).filter { it.markedForDestruction == false }.size
			AnalyticsTracker.trackRoutineCounts(totalRoutines.toLong(), App.supportedLocales.size.toLong())
			val userSkinGoalId = routine.defaultGoalId
			if (userSkinGoalId != null) {
				// The stored goal is reused, or a new one is made with the same id. An entry
				// stamped with the current time is appended, linking the routine uid, the optional
				// syncUid and the user routine uid. The routine and both uids must be non-null.
				val userSkinGoal: UserSkinGoal = UserSkinGoal.findById(userSkinGoalId) ?: UserSkinGoal(userSkinGoalId)
				userSkinGoal.routineLog.add(SkinGoalRoutine(Date(), null, userRoutine.routine!!.uid!!.toInt(), userRoutine.syncUid?.toInt(), userRoutine.uid!!))
				UserSkinGoal.createOrUpdate(userSkinGoal)
			}

			// For non-Bluetooth or unknown devices, the routine is only stored and never validated
			// or synced.
			if (CurrentVellaliaDeviceLiveData.value?.isBluetooth == true) {
				validate(userRoutine, analyticsSourceName)
			}
		}
	}

	/**
	 * userRoutine.routine must be non-null, or the !! throws.
	 */
	fun validate(userRoutine: UserRoutine, analyticsSourceName: String) {
		this.validate(userRoutine.routine!!, userRoutine, analyticsSourceName)
	}

	/**
	 * Synchronization after verification
	 */
	fun synchronize(userRoutine: UserRoutine, analyticsSourceName: String) {
		this.synchronize(userRoutine.routine!!, userRoutine, analyticsSourceName)
	}

	/**
	 * This clears the preference checked in synchronize. Later successful syncs then post
	 * SyncCustomRoutineCompletedEvent instead of a SUCCESS dialog.
	 */
	fun disableSyncMode() {
		App.preferences.isShowSuccessSyncPopup = false
	}

	/**
	 * This does nothing when no device is connected. Turning soft start off makes
	 * requestPreSyncAction skip its pre-action dialog.
	 */
	fun stopGattConnection() {
		BluetoothManager.connectedDevice?.setSoftStartEnabled(false)
	}

	/**
	 * The checks run in order: not connected, then brush head available, then all brushes valid.
	 * The first one that matches posts a dialog and stops the flow. An unpaired device skips every
	 * check. The start event uses a fixed label, not analyticsSourceName.
	 */
	private fun validate(vellaliaRoutine: VellaliaRoutine, userRoutine: UserRoutine, analyticsSourceName: String) {
		doAsync {
			AnalyticsTracker.trackRoutineStarted(vellaliaRoutine, "Routine Manager")
			if (VellaliaBluetoothGatt.isDevicePaired()) {
				if (ConnectionStateLiveData.value != ConnectionState.CONNECTED) {
					dialogEvents.postValue(SyncRoutineDialogData(SyncRoutineDialogType.DEVICE_NOT_CONNECTED, vellaliaRoutine, userRoutine))
					return@doAsync
				}

				if (DataManager.getInstance().isBrushHeadAvailable(vellaliaRoutine.brushHead)) {
					dialogEvents.postValue(SyncRoutineDialogData(SyncRoutineDialogType.REPLACE_ROUTINE, vellaliaRoutine, userRoutine))
					return@doAsync
				}
				if (DataManager.getInstance().areAllBrushesValid()) {
					// The connection state is read again here, so a drop since the earlier check
					// yields DEVICE_NOT_CONNECTED.
					if (ConnectionStateLiveData.value == ConnectionState.CONNECTED) {
						// The dialog carries the brush head of the routine in the device's first
						// slot. It is null when no routine matches, and first() throws if the
						// stored routine list is empty.
						val defaultLilyRoutine = VellaliaRoutine.findByLilyProfileRoutineType(App.preferences.storedBluetoothDeviceLastRoutineList.first().uid)
						dialogEvents.postValue(SyncRoutineDialogData(SyncRoutineDialogType.FULL_MEMORY_INDEX, vellaliaRoutine, userRoutine, defaultLilyRoutine?.brushHead))
					} else {
						dialogEvents.postValue(SyncRoutineDialogData(SyncRoutineDialogType.DEVICE_NOT_CONNECTED, vellaliaRoutine, userRoutine))
					}
					return@doAsync
				}
			}
			// Control reaches this point when the device is unpaired or no check matched.
			synchronize(userRoutine, analyticsSourceName)
		}
	}

	/**
	 * DataManager.synchronizeRoutine runs whatever the connection state is. The analytics name
	 * falls back from the routine name to the title, then to "". Only a connected device produces
	 * the success path; otherwise SyncCustomRoutineFailedEvent is posted.
	 */
	private fun synchronize(vellaliaRoutine: VellaliaRoutine, userRoutine: UserRoutine, analyticsSourceName: String) {
		doAsync {
			DataManager.getInstance().synchronizeRoutine(userRoutine)
			AnalyticsTracker.trackRoutineAdded(userRoutine.name
					?: vellaliaRoutine.title
					?: "", analyticsSourceName)
			if (ConnectionStateLiveData.value == ConnectionState.CONNECTED) {
				AnalyticsTracker.trackRoutineSynced(userRoutine.name
						?: vellaliaRoutine.title
						?: "", analyticsSourceName)
				if (userRoutine.isCustom) {
					IrisAnalytics.trackRoutineCustomized(userRoutine)
				} else {
					IrisAnalytics.trackSyncedStandardRoutine(vellaliaRoutine)
				}

				if (App.preferences.isShowSuccessSyncPopup) {
					dialogEvents.postValue(SyncRoutineDialogData(SyncRoutineDialogType.SUCCESS, userRoutine.routine
							?: vellaliaRoutine, userRoutine))
				} else {
					EventBus.getDefault().post(SyncCustomRoutineCompletedEvent(userRoutine))
				}
			} else {
				EventBus.getDefault().post(SyncCustomRoutineFailedEvent(userRoutine))
			}
		}
	}

	/**
	 * A null getSoftStartEnabled counts as disabled. This method runs on the caller's thread.
	 */
	fun requestPreSyncAction(vellaliaRoutine: VellaliaRoutine, userRoutine: UserRoutine) {
		val connectedDevice = BluetoothManager.connectedDevice
		if (ConnectionStateLiveData.value == ConnectionState.CONNECTED && connectedDevice != null && connectedDevice.getSoftStartEnabled() == true) {
			dialogEvents.postValue(SyncRoutineDialogData(
					SyncRoutineDialogType.PERFORM_PRE_ACTION_AFTER_SYNC,
					userRoutine.routine
							?: vellaliaRoutine,
					userRoutine))
		} else {
			EventBus.getDefault().post(SyncCustomRoutineCompletedEvent(userRoutine))
		}
	}

	/**
	 * brushHead is only set for FULL_MEMORY_INDEX dialogs.
	 */
	data class SyncRoutineDialogData(val dialogType: SyncRoutineDialogType, val vellaliaRoutine: VellaliaRoutine, val userRoutine: UserRoutine, val brushHead: VellaliaBrushHead? = null)
}
