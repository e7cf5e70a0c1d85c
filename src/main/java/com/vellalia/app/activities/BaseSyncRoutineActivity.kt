/*
 * Turns the view model's sync-dialog events into alert dialogs and routes each button press back
 * to the view model or the event bus. onViewModelReady observes dialogEvents and dispatches on the
 * dialog type. The replace prompts check the global connection state first and fall back to the
 * not-connected dialog when the device is not connected. Confirming calls synchronize with the
 * subclass's analytics source name. Cancelling posts a cancelled event, and acknowledging the
 * not-connected dialog posts a failed event, each carrying the routine. A
 * SyncUserRoutineRequestedEvent received here asks the view model to validate the routine.
 */
package com.vellalia.app.activities

import android.content.DialogInterface
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.vellalia.app.R
import com.vellalia.app.base.App
import com.vellalia.app.ble.ConnectionState
import com.vellalia.app.event.SyncCustomRoutineCancelledEvent
import com.vellalia.app.event.SyncCustomRoutineFailedEvent
import com.vellalia.app.event.SyncUserRoutineRequestedEvent
import com.vellalia.app.fragments.RoutineDetailsBaseFragment
import com.vellalia.app.livedata.ConnectionStateLiveData
import com.vellalia.app.models.VellaliaBrushHead
import com.vellalia.app.models.VellaliaRoutine
import com.vellalia.app.models.UserRoutine
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.viewmodel.BaseSyncRoutineViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.reflect.KClass
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class BaseSyncRoutineActivity<V : BaseSyncRoutineViewModel, B : ViewDataBinding>(
    layoutId: Int,
    viewModelClass: KClass<V>? = null,
    bindingClass: KClass<*>? = null
) : BaseDatabindingActivity<V, B>(layoutId, viewModelClass, bindingClass) {

    /**
     * Supplied by each subclass and passed to both validate and synchronize, so sync requests from
     * different screens are tagged with their own source.
     */
    abstract val analyticsSourceName: String

    override fun onViewModelReady(viewModel: V) {
        // Observed with this activity as lifecycle owner, so dialog events are tied to the
        // activity's lifecycle rather than outliving it.
        viewModel.dialogEvents.observe(this, Observer { data ->
            when (data.dialogType) {
                RoutineDetailsBaseFragment.SyncRoutineDialogType.DEVICE_NOT_CONNECTED -> showDeviceNotConnectedDialog(data.userRoutine)
                // The brush head is asserted non-null for this type only; an event of this type
                // without a head throws here.
                RoutineDetailsBaseFragment.SyncRoutineDialogType.FULL_MEMORY_INDEX -> showFullMemoryIndexPopup(data.brushHead!!, data.userRoutine)
                RoutineDetailsBaseFragment.SyncRoutineDialogType.SUCCESS -> showSuccessSyncPopup(data.vellaliaRoutine, data.userRoutine)
                RoutineDetailsBaseFragment.SyncRoutineDialogType.PERFORM_PRE_ACTION_AFTER_SYNC -> performPreActionAfterSyncPopup()
                RoutineDetailsBaseFragment.SyncRoutineDialogType.REPLACE_ROUTINE -> showReplaceRoutinePopup(data.vellaliaRoutine, data.userRoutine)
            }
        })
    }

    private fun performPreActionAfterSyncPopup() {
        val message = getString(R.string.routine_details_prompt_soft_start_question_popup)
        // Yes stops the GATT connection; No does nothing beyond closing the dialog.
        showMessage(
            message,
            R.string.button_alert_dialog_yes,
            R.string.button_alert_dialog_no,
            { viewModel.stopGattConnection() },
            {}
        )
    }

    /**
     * Not cancelable, so the only way out is OK, which always reports the sync as failed for this
     * routine.
     */
    private fun showDeviceNotConnectedDialog(routine: UserRoutine) {
        MaterialAlertDialogBuilder(this)
            .setMessage(getString(R.string.device_settings_cant_sync_device_is_not_connected))
            .setCancelable(false)
            .setPositiveButton(R.string.button_alert_dialog_ok,
                DeviceNotConnectedClickListener(routine))
            .show()
    }

    private fun showFullMemoryIndexPopup(head: VellaliaBrushHead, routine: UserRoutine) {
        // Connection state is read again when the popup is built, so a device that disconnected
        // after the event was emitted gets the not-connected dialog and a failed event instead of
        // a prompt.
        if (ConnectionStateLiveData.value == ConnectionState.CONNECTED) {
            // Lowercased so the category name reads naturally inside the prompt sentence.
            val category = getString(head.getCategoryNameResourceId()).toLowerCase()
            val message =
                getString(R.string.routine_prompt_activating_this_routine_will_replace_your_s_routine, category)
            showMessage(
                message,
                R.string.button_alert_dialog_yes,
                R.string.button_alert_dialog_cancel,
                { viewModel.synchronize(routine, analyticsSourceName) },
                { EventBus.getDefault().post(SyncCustomRoutineCancelledEvent(routine)) }
            )
        } else {
            showDeviceNotConnectedDialog(routine)
        }
    }

    private fun showReplaceRoutinePopup(vellaliaRoutine: VellaliaRoutine, userRoutine: UserRoutine) {
        if (ConnectionStateLiveData.value == ConnectionState.CONNECTED) {
            // Category falls back in order: the user routine's own head, then its inner routine's
            // head, then the vellalia routine's head, which must be non-null. For example, a user
            // routine with no head but whose routine has one uses that inner head.
            val category = getString(
                userRoutine?.brushHead?.getCategoryNameResourceId()
                    ?: userRoutine?.routine?.brushHead?.getCategoryNameResourceId()
                    ?: vellaliaRoutine.brushHead!!.getCategoryNameResourceId()
            ).toLowerCase()
            val message =
                getString(R.string.routine_prompt_activating_this_routine_will_replace_your_s_routine, category)
            showMessage(
                message,
                R.string.button_alert_dialog_yes,
                R.string.button_alert_dialog_cancel,
                { viewModel.synchronize(userRoutine, analyticsSourceName) },
                { EventBus.getDefault().post(SyncCustomRoutineCancelledEvent(userRoutine)) }
            )
        } else {
            showDeviceNotConnectedDialog(userRoutine)
        }
    }

    private fun showSuccessSyncPopup(vellaliaRoutine: VellaliaRoutine, userRoutine: UserRoutine) {
        // Sent each time a success event arrives, before the popup is shown; a null routine title
        // throws here.
        AnalyticsTracker.sendUaEvent(
            "skin quiz", "select", "accept routine", arrayOf(vellaliaRoutine.title!!)
        )
        val message = getString(R.string.routine_success_sync_popup_message)
        showMessage(
            message,
            R.string.button_alert_dialog_ok,
            R.string.button_alert_dialog_dont_show_again,
            { viewModel.requestPreSyncAction(vellaliaRoutine, userRoutine) },
            {
                // Dont-show-again first turns sync mode off, then still requests the same pre-sync
                // action, so both buttons lead to the same next step.
                viewModel.disableSyncMode()
                viewModel.requestPreSyncAction(vellaliaRoutine, userRoutine)
            }
        )
    }

    /**
     * Dismisses explicitly and then posts the failure, so subscribers learn the routine was not
     * synced.
     */
    private class DeviceNotConnectedClickListener(val routine: UserRoutine) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            EventBus.getDefault().post(SyncCustomRoutineFailedEvent(routine))
        }
    }

    private class PositiveClickListener(val action: () -> Unit) :
        DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            action.invoke()
        }
    }

    private class NegativeClickListener(val action: () -> Unit) :
        DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, which: Int) {
            action.invoke()
        }
    }

    /**
     * Non-cancelable two-button dialog; each button runs its callback, so every exit goes through
     * one of the two lambdas rather than a back press or an outside tap.
     */
    protected fun showMessage(
        message: String,
        positiveButtonTextRes: Int,
        negativeButtonTextRes: Int,
        onPositiveButtonClick: () -> Unit,
        onNegativeButtonClick: () -> Unit
    ) {
        MaterialAlertDialogBuilder(this, R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positiveButtonTextRes,
                PositiveClickListener(onPositiveButtonClick)
            )
            .setNegativeButton(negativeButtonTextRes,
                NegativeClickListener(onNegativeButtonClick)
            )
            .show()
    }

    /**
     * Entry point of the flow: a requested routine is validated with this screen's analytics
     * source name.
     */
    @Subscribe
    fun onEvent(event: SyncUserRoutineRequestedEvent) {
        viewModel.validate(event.customRoutine, analyticsSourceName)
    }
}
