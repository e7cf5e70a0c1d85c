/*
 * Shows one skin routine's details, loading either a user routine or a Vellalia routine depending
 * on which id the factory placed in the arguments. onLayoutReady wires the two lists and the title
 * field, then onViewModelReady binds the view model, registers its LiveData observers and only
 * then starts loading, so the first results reach the adapters and buttons. EventBus events from
 * step rows, drag handling and the device sync flow are forwarded to the view model or adapter, or
 * toggle the progress indicator. Sync shows the indicator, and any sync outcome event (failed,
 * aborted, completed, interrupted, cancelled or stopped) hides it again.
 */
package com.vellalia.app.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vellalia.app.Navigator
import com.vellalia.app.R
import com.vellalia.app.adapters.CustomRoutineSettingAdapter
import com.vellalia.app.adapters.SkinGoalAdapter
import com.vellalia.app.callbacks.ItemMoveTouchCallback
import com.vellalia.app.databinding.SkinRoutineBinding
import com.vellalia.app.event.AddNewStepClickEvent
import com.vellalia.app.event.OnRoutineStatusChangedEvent
import com.vellalia.app.event.PositionChangedEvent
import com.vellalia.app.event.PositionCountEvent
import com.vellalia.app.event.RemoveRoutineSettingClickEvent
import com.vellalia.app.event.RoutineSettingsItemMovedEvent
import com.vellalia.app.event.RoutineStepClickEvent
import com.vellalia.app.event.RoutineUuidClickEvent
import com.vellalia.app.event.RoutineViewedEvent
import com.vellalia.app.event.SyncCustomRoutineAbortedEvent
import com.vellalia.app.event.SyncCustomRoutineCancelledEvent
import com.vellalia.app.event.SyncCustomRoutineCompletedEvent
import com.vellalia.app.event.SyncCustomRoutineFailedEvent
import com.vellalia.app.event.SyncCustomRoutineInterruptedEvent
import com.vellalia.app.event.SyncCustomRoutineStoppedEvent
import com.vellalia.app.event.SyncRoutinePromptAnsweredEvent
import com.vellalia.app.event.SyncRoutinePromptEvent
import com.vellalia.app.event.UserCustomSettingsReorderEvent
import com.vellalia.app.fragments.SkinRoutineFragment.RoutineStatus.*
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.viewmodel.SkinRoutineViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import kotlinx.android.synthetic.main.fragment_skin_routine.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Shows either a Vellalia routine or a user routine, depending on which id the factory put in
 * the arguments. Exactly one of the two ids is expected to be set.
 */
class SkinRoutineFragment :
    RoutineDetailsBaseFragment<SkinRoutineViewModel, SkinRoutineBinding>(
        R.layout.fragment_skin_routine, SkinRoutineViewModel::class, Handler::class
    ) {
    companion object {
        /**
         * Upper bound checked against the adapter's item count in addStepClick: with 5 steps a new
         * one may be added, with 6 the refusal dialog appears instead.
         */
        private const val MAX_STEPS_COUNT = 6

        /**
         * Only the Vellalia key is set, so userRoutineId reads as null and actions that force it
         * non-null, such as deleting, cannot be used on this instance.
         */
        fun newVellaliaRoutineInstance(vellaliaRoutineId: String): SkinRoutineFragment {
            val fragment = SkinRoutineFragment()
            val bundle = Bundle()
            bundle.putString("vellalia_routine_id", vellaliaRoutineId)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * The skin goal key is written only when a goal exists, which lets the skinGoalId property
         * tell "no goal" apart from goal 0.
         */
        fun newUserRoutineInstance(userRoutineId: String, skinGoalId: Int?): SkinRoutineFragment {
            val fragment = SkinRoutineFragment()
            val bundle = Bundle()
            bundle.putString("user_routine_id", userRoutineId)
            if (skinGoalId != null) bundle.putInt("skin_goal_id", skinGoalId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Sync prompt dialog, built on the first prompt and reused for later ones.
     */
    private var dialog: AlertDialog? = null

    private val routineSettingsAdapter: CustomRoutineSettingAdapter by lazy { CustomRoutineSettingAdapter() }
    private val skinGoalAdapter: SkinGoalAdapter by lazy { SkinGoalAdapter() }
    /**
     * Resolved on first use, which must happen while the fragment is attached, because a null
     * context cannot be cast to InputMethodManager.
     */
    private val inputMethodManager: InputMethodManager by lazy { context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }
    /**
     * Both ids throw on first read if the fragment has no arguments bundle, so instances must come
     * from the companion factories.
     */
    private val userRoutineId: String? by lazy { arguments!!.getString("user_routine_id") }
    private val vellaliaRoutineId: String? by lazy { arguments!!.getString("vellalia_routine_id") }
    private val skinGoalId: Int? by lazy {
        // getInt alone would give 0 for a missing key, so containsKey is checked first: a factory
        // call with a null goal yields null here, a call with 3 yields 3.
        var skinGoalId = if (arguments!!.containsKey("skin_goal_id")) arguments!!.getInt("skin_goal_id") else null
        skinGoalId
    }

    private val routineNameTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // nothing to do here
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // nothing to do here
        }

        // Every keystroke renames the routine in the view model without validation; the name is
        // validated only on the Done action or before syncing.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            viewModel.renameRoutine(s.toString())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 111 leaves this screen, through the activity's
        // back handling; other codes and results are ignored here.
        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK)
                activity?.onBackPressed()
        }
    }

    // region Events
    @Subscribe
    fun onEvent(event: PositionChangedEvent) {
        // The adapter and the view model are both updated so the displayed duration and the stored
        // routine stay in step.
        routineSettingsAdapter.updateDuration(event.fromPosition, event.toPosition)
        viewModel.setStepDuration(event.fromPosition, event.toPosition)
    }

    @Subscribe
    fun onEvent(event: PositionCountEvent) {
        // Same pairing as for duration, applied to the step at event.index.
        routineSettingsAdapter.updateIntensity(event.index, event.count)
        viewModel.setStepIntensity(event.index, event.count)
    }
    // endregion

    inner class Handler {
        fun addStepClick(view: View) {
            // Uses >= so the limit also holds if the adapter ever holds more than MAX_STEPS_COUNT
            // items.
            if (routineSettingsAdapter.itemCount >= MAX_STEPS_COUNT) {
                showCannotAddNewStepDialog()
            } else {
                // Requires a loaded user routine that has a uid, so this throws for a Vellalia
                // routine or before loading.
                val routineUid = viewModel.userRoutineLiveData.value!!.routine?.uid!!
                EventBus.getDefault().post(RoutineUuidClickEvent(view, routineUid))
            }
        }

        /**
         * Requires userRoutineId; the skin goal is handed on only when there is one.
         */
        fun onDeleteRoutineClick(view: View) = Navigator.openConfirmRemoveRoutine(this@SkinRoutineFragment, userRoutineId!!, skinGoalId)

        fun onClickSyncToDevice(view: View) {
            // The indicator is shown before validation; on an invalid name it is hidden at once,
            // otherwise it stays until a sync outcome event arrives.
            triggerProgressVisibility(true)
            if (viewModel.validateRoutineName(viewModel.userRoutineLiveData.value!!.name!!))
                viewModel.postUserRoutineEvent()
            else triggerProgressVisibility(false)
        }

        fun onClickGuidedTutorial(view: View) {
            // Both lines run, but only the one whose id was set acts; either way the routine and
            // its category must already be loaded or the non-null assertions throw.
            vellaliaRoutineId?.let { Navigator.openVellaliaGuidedTutorial(context!!, it, viewModel.routine.value!!.category!!) }
            userRoutineId?.let { Navigator.openUserGuidedTutorial(context!!, it, viewModel.routine.value!!.category!!) }
        }
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)
        // Lists and listeners are set up here, before onViewModelReady registers the observers
        // that fill them.
        setupSkinGoalAdapter()
        setUpRoutineSettingsRecyclerView()
        setUpClickListeners()
    }

    override fun onViewModelReady(viewModel: SkinRoutineViewModel) {
        super.onViewModelReady(viewModel)
        binding.setViewModel(viewModel)
        viewModel.userRoutineLiveData.observe(this, Observer {
            // The routine's color resource tints the icon; a missing routine gives the adapter
            // empty settings and level values.
            routineIconImage.backgroundTintList = resources.getColorStateList(it.colorResourceId, null)
            routineSettingsAdapter.setStandardSettings(it.routine?.settings.orEmpty().toList(), it.routine?.levelValues.orEmpty())
        })
        // The emitted value is ignored; each emission opens a fresh dialog.
        viewModel.singleStepLiveData.observe(this, Observer { showCannotDeleteLastStepDialog() })
        // The status is broadcast to other subscribers as well as used to choose which buttons
        // show.
        viewModel.routineStatusLiveData.observe(this, Observer { routineStatus ->
            EventBus.getDefault().post(OnRoutineStatusChangedEvent(routineStatus))
            setUpButtonsVisibility(routineStatus)
        })

        observeStepByStepSection(viewModel)
        observeRoutineNameValidation(viewModel)

        // Loading starts after all observers are registered; with exactly one id in the arguments,
        // only one of these loads runs.
        userRoutineId?.let { viewModel.loadUserCustomRoutine(it) }
        vellaliaRoutineId?.let { viewModel.loadVellaliaRoutine(it) }
    }

    // region Events
    @Subscribe
    fun onEvent(event: RoutineStepClickEvent) {
        viewModel.postCustomSetting(event.userRoutineSetting)
    }

    @Subscribe
    fun onEvent(event: AddNewStepClickEvent) {
        viewModel.addStep(event.userRoutineNewSetting)
    }

    @Subscribe
    fun onEvent(event: RoutineSettingsItemMovedEvent) {
        // Only the adapter order changes here; the view model learns the new order through
        // UserCustomSettingsReorderEvent.
        routineSettingsAdapter.moveItem(event.fromPosition, event.toPosition)
    }

    @Subscribe
    fun onEvent(event: RemoveRoutineSettingClickEvent) {
        viewModel.removeStep(event.settingToRemove)
    }

    @Subscribe
    fun onEvent(event: UserCustomSettingsReorderEvent) {
        viewModel.reorderSteps(event.reorderedList)
    }

    @Subscribe
    fun onEvent(event: SyncCustomRoutineFailedEvent) {
        // Each sync outcome only hides the indicator; no state is kept about which outcome
        // occurred.
        triggerProgressVisibility(false)
    }

    @Subscribe
    fun onEvent(event: SyncCustomRoutineAbortedEvent) {
        triggerProgressVisibility(false)
    }

    @Subscribe
    fun onEvent(event: SyncCustomRoutineCompletedEvent) {
        triggerProgressVisibility(false)
    }

    @Subscribe
    fun onEvent(event: SyncCustomRoutineInterruptedEvent) {
        triggerProgressVisibility(false)
    }

    @Subscribe
    fun onEvent(event: SyncCustomRoutineCancelledEvent) {
        triggerProgressVisibility(false)
    }

    @Subscribe
    fun onEvent(event: SyncCustomRoutineStoppedEvent) {
        triggerProgressVisibility(false)
    }

    @Subscribe
    fun onEvent(event: SyncRoutinePromptEvent) {
        // Built once with no cancel option, so the user must pick one of the two buttons.
        if (dialog == null) {
            dialog = MaterialAlertDialogBuilder(requireContext())
                .setMessage(getString(R.string.routine_details_alert_do_you_want_sync_routine))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.routine_details_button_sync_changes)) { _, _ -> updateCustomRoutine() }
                .setNegativeButton(getString(R.string.button_no_thanks)) { _, _ ->
                    EventBus.getDefault().post(SyncRoutinePromptAnsweredEvent())
                }.create()
        }

        dialog?.let {
            // The isShowing check keeps repeated prompts from reopening a dialog that is already
            // on screen.
            if (!it.isShowing) it.show()
        }
    }

    @Subscribe
    fun onEvent(event: RoutineViewedEvent) {
        // Falls back to the routine title when no user routine name is loaded, as for a Vellalia
        // routine.
        AnalyticsTracker.trackRoutineViewed(viewModel.userRoutineLiveData.value?.name ?: viewModel.routine.value?.title, viewModel.isModified)
    }
    // endregion

    private fun observeStepByStepSection(viewModel: SkinRoutineViewModel) {
        // Marks the step the view model reports as selected.
        viewModel.customSettingLiveData.observe(this, Observer {
            routineSettingsAdapter.setSelectedSetting(it)
        })

        viewModel.userCustomRoutineSettingsLiveData.observe(this, Observer {
            // A null list from the view model is shown as an empty list.
            routineSettingsAdapter.setCustomSettings(it.orEmpty())
        })
    }

    private fun observeRoutineNameValidation(viewModel: SkinRoutineViewModel) {
        viewModel.routineNameErrorLiveData.observe(this, Observer {
            // Any error other than ROUTINE_NAME_EMPTY is reported with the too-long message.
            val errorMessage =
                getString(if (it == ErrorRoutineNameValidation.ROUTINE_NAME_EMPTY) R.string.routine_details_error_routine_name_empty
                else R.string.routine_details_error_routine_name_too_long)

            Toast.makeText(requireActivity(), errorMessage, Toast.LENGTH_SHORT).show()
            // Hides the keyboard so the toast is not covered while the user reads it.
            inputMethodManager.hideSoftInputFromWindow(routineTitle.windowToken, 0)
        })
    }

    private fun setUpButtonsVisibility(routineStatus: RoutineStatus) {
        // For example, WAS_SYNCED_BUT_NOW_OUTDATED shows sync labelled "sync changes", NOT_SYNCED
        // shows sync labelled "sync routine", SYNCED shows the tutorial button, and
        // NON_CONNECTED_DEVICE shows the tutorial button plus, for a Vellalia routine, the adopt
        // button.
        syncButton.visibility = if (routineStatus == ROUTINE_WAS_SYNCED_BUT_NOW_OUTDATED || routineStatus == ROUTINE_NOT_SYNCED) View.VISIBLE else View.GONE
        startMyGuidedTutorialButton.visibility = if (routineStatus == ROUTINE_SYNCED || routineStatus == ROUTINE_NON_CONNECTED_DEVICE) View.VISIBLE else View.GONE
        // Adopting is only offered for a Vellalia routine viewed without a connected device.
        makeThisMyRoutineButton.visibility = if (vellaliaRoutineId != null && routineStatus == ROUTINE_NON_CONNECTED_DEVICE) View.VISIBLE else View.GONE

        syncButton.setText(if (routineStatus == ROUTINE_WAS_SYNCED_BUT_NOW_OUTDATED) R.string.routine_details_button_sync_changes else R.string.routine_details_sync_routine)
    }

    private fun setUpRoutineSettingsRecyclerView() {
        routineSettingsRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        routineSettingsRecyclerView.adapter = routineSettingsAdapter
        // Attaches drag handling to the steps list; drags arrive back as
        // RoutineSettingsItemMovedEvent.
        ItemTouchHelper(ItemMoveTouchCallback()).attachToRecyclerView(routineSettingsRecyclerView)
    }

    private fun setUpClickListeners() {
        editButton.setOnClickListener {
            // A tap while the title is already editable does nothing, so focus and keyboard are
            // requested only once per edit.
            if (!routineTitle.isEnabled) {
                routineTitle.isEnabled = true
                routineTitle.requestFocus()
                inputMethodManager.showSoftInput(routineTitle, InputMethodManager.SHOW_IMPLICIT)
            }
        }

        routineTitle.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The field's enabled state is set from the value validateRoutineName returns.
                val isError = viewModel.validateRoutineName(v.text.toString())
                routineTitle.isEnabled = !isError
            }

            // Returning false leaves the action unconsumed, so the keyboard's default Done
            // handling still runs.
            false
        }

        routineTitle.addTextChangedListener(routineNameTextWatcher)
    }

    private fun setupSkinGoalAdapter() {
        skinGoalRecyclerView.apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            adapter = skinGoalAdapter
        }
    }

    private fun updateCustomRoutine() {
        // Runs from the prompt's positive button; on an invalid name nothing is synced and no
        // answer event is posted.
        if (viewModel.validateRoutineName(viewModel.userRoutineLiveData.value!!.name!!)) {
            viewModel.postUserRoutineEvent()
            EventBus.getDefault().post(SyncRoutinePromptAnsweredEvent())
        }
    }

    private fun triggerProgressVisibility(increaseOperations: Boolean) {
        // Plain show or hide with no counting, so when syncs overlap, the first outcome event
        // hides the indicator for all of them.
        progress.visibility = if (increaseOperations) View.VISIBLE else View.GONE
    }

    private fun showCannotAddNewStepDialog() {
        // A new dialog is built for each refusal; it can only be closed with its OK button.
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(getString(R.string.routine_details_cant_add_new_step))
            .setCancelable(false)
            .setPositiveButton(R.string.button_alert_dialog_ok) { dialogInterface, _ -> dialogInterface.dismiss() }
            .show()
    }

    /**
     * Like the add-step dialog, a new instance opens for each singleStepLiveData emission.
     */
    private fun showCannotDeleteLastStepDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(getString(R.string.routine_details_cant_delete_step))
            .setCancelable(false)
            .setPositiveButton(R.string.button_alert_dialog_ok) { dialogInterface, _ -> dialogInterface.dismiss() }
            .show()
    }

    /**
     * Values observed through routineNameErrorLiveData to choose the toast message.
     */
    enum class ErrorRoutineNameValidation {
        ROUTINE_NAME_EMPTY, ROUTINE_NAME_TOO_LONG
    }

    /**
     * Each value selects a button set in setUpButtonsVisibility and is posted in
     * OnRoutineStatusChangedEvent.
     */
    enum class RoutineStatus {
        ROUTINE_SYNCED, ROUTINE_WAS_SYNCED_BUT_NOW_OUTDATED, ROUTINE_NOT_SYNCED, ROUTINE_NON_CONNECTED_DEVICE
    }
}
