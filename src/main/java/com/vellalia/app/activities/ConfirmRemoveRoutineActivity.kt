/*
 * Asks the user to confirm removing a routine, then deletes it from the paired Bluetooth device
 * and from local data. The routine comes from intent extras: a user routine id, a routine id and
 * an optional skin goal id. The displayed routine falls back to the user routine's linked routine.
 * On delete, device removal runs on the calling thread first. A background task then marks
 * matching skin-goal log entries as removed, deletes the user routine, sends analytics and returns
 * an OK result on the UI thread. Back and Cancel both end with a cancelled result.
 */
package com.vellalia.app.activities

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.vellalia.app.R
import com.vellalia.app.base.App
import com.vellalia.app.ble.BluetoothManager
import com.vellalia.app.ble.VellaliaBluetoothGatt
import com.vellalia.app.datamanager.DataManager
import com.vellalia.app.livedata.CurrentUserLiveData
import com.vellalia.app.models.VellaliaRoutine
import com.vellalia.app.models.UserRoutine
import com.vellalia.app.models.UserSkinGoal
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.ResourceUtils
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.Date

class ConfirmRemoveRoutineActivity : BaseActivity() {

    private val extraUserRoutineId: String? by lazy {
        intent.getStringExtra("user_routine_id")
    }

    private val vellaliaRoutineId: String? by lazy {
        intent.getStringExtra("vellalia_routine_id")
    }

    /**
     * hasExtra makes an absent extra null rather than the -1 default, so no skin goal lookup
     * happens.
     */
    private val userSkinGoalId: Int? by lazy {
        if (intent.hasExtra("skin_goal_id")) intent.getIntExtra("skin_goal_id", -1) else null
    }

    private val userRoutine by lazy {
        extraUserRoutineId?.let { UserRoutine.findByUID(it) }
    }

    /**
     * Prefers the explicit routine id and otherwise takes the routine linked to the user routine;
     * the !! means callers must supply an extra that resolves one of them.
     */
    private val vellaliaRoutine by lazy {
        (vellaliaRoutineId?.let { VellaliaRoutine.findByUID(it) } ?: userRoutine?.routine)!!
    }

    private val userSkinGoal by lazy {
        userSkinGoalId?.let { UserSkinGoal.findById(it) }
    }

    override fun isBackButtonVisible(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_remove_routine)

        setTitle(R.string.routine_remove_title_activity)

        // LAYOUT INIT
        findViewById<TextView>(R.id.confirmationTitle)!!.text = resources.getString(R.string.routine_details_title_confirm_remove_routine, userRoutine?.name ?: vellaliaRoutine.title)
        findViewById<ImageView>(R.id.routineIcon)!!.setImageResource(userRoutine?.iconResourceId ?: ResourceUtils.getDrawableId(vellaliaRoutine.imageUrl))
    }

    /**
     * Sends the system back button down the same cancel path as the Cancel button.
     */
    override fun onBackPressed() {
        onClickCancel(null)
    }

    fun onClickCancel(view: View?) {
        resultCancelActivity()
    }

    fun onClickDelete(view: View) {
        // True only when the user routine's sync descriptor has an entry keyed by the stored
        // device address; without a user routine this is false.
        val synced = userRoutine?.deviceSyncDescriptor?.containsKey(App.preferences.storedBluetoothDeviceAddress) == true

        if (VellaliaBluetoothGatt.isDevicePaired() && synced) {
            val bluetoothGatt = BluetoothManager.connectedDevice

            // Returns before any local deletion, so the routine is kept when the device is paired
            // but not currently connected.
            if (bluetoothGatt == null) {
                showMessage(R.string.device_settings_cant_sync_device_is_not_connected)
                return
            }

            // A device routine is deleted when its uid equals the descriptor's stored id, or
            // otherwise the routine's uid parsed as an Int; e.g. a descriptor value of 7 deletes
            // the device entry with uid 7.
            App.preferences.storedBluetoothDeviceLastRoutineList.forEach { e ->
                if (userRoutine?.deviceSyncDescriptor?.get(App.preferences.storedBluetoothDeviceAddress) == e.uid) {
                    bluetoothGatt.deleteRoutine(e)
                } else {
                    if (vellaliaRoutine.uid!!.toInt() == e.uid) {
                        bluetoothGatt.deleteRoutine(e)
                    }
                }
            }
        }

        doAsync {
            var skinGoalNeedUpdate = false
            // An entry matches only while it has no removedAt and points to this user routine by
            // local uid or by synced uid, so entries already removed keep their original date.
            userSkinGoal?.routineLog?.forEach { r ->
                val removed = r.removedAt == null && (r.localUserRoutineId == userRoutine!!.uid ||
                        r.userRoutineId != null && r.userRoutineId == userRoutine!!.syncUid?.toInt())
                if (removed) {
                    r.removedAt = Date()
                    skinGoalNeedUpdate = true
                }
            }

            // The skin goal is saved only if at least one log entry changed.
            if (skinGoalNeedUpdate) {
                UserSkinGoal.createOrUpdate(userSkinGoal!!)
            }

            DataManager.getInstance().deleteRoutine(userRoutine)

            AnalyticsTracker.trackRoutineRemoved(vellaliaRoutine)
            // Only custom routines not marked for destruction are counted; they are reported
            // alongside the device's last routine list size.
            val list = (CurrentUserLiveData.getValue()?.customRoutines ?: listOf())
                .filter { it.markedForDestruction == false }
            AnalyticsTracker.trackRoutineCounts(list.size.toLong(), App.preferences.storedBluetoothDeviceLastRoutineList.size.toLong())

            // The toast and result need the UI thread because the enclosing block runs in the
            // background.
            uiThread {
                Toast.makeText(this@ConfirmRemoveRoutineActivity, R.string.brush_head_routine_successfully_removed, Toast.LENGTH_SHORT).show()
                resultOkActivity()
            }
        }
    }
}
