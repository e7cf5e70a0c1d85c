/*
 * Shows the reminders step of a guided tutorial, listing the view model's reminders in a
 * RecyclerView where the user can toggle, edit, add or finish. The view model is shared
 * (isSharedViewModel = true), so routine and selectedUserRoutine come from earlier steps. The list
 * is filled by observing reminders once the view model is ready, and the recycler view is wired up
 * in onLayoutReady. Toggle and click events arrive through EventBus subscribers, and the Handler
 * methods take view clicks.
 */
package com.vellalia.app.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.Navigator
import com.vellalia.app.R
import com.vellalia.app.adapters.ReminderAdapter
import com.vellalia.app.databinding.GuidedTutorialReminderBinding
import com.vellalia.app.datamanager.DataManager
import com.vellalia.app.event.ReminderClickEvent
import com.vellalia.app.event.ReminderToggleClickEvent
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.IrisAnalytics
import com.vellalia.app.viewmodel.GuidedTutorialViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync

class GuidedTutorialReminderFragment
    : BaseGuidedTutorialFragment<GuidedTutorialViewModel, GuidedTutorialReminderBinding>(
        layoutResourceId = R.layout.fragment_guided_tutorial_reminder,
        viewModelClass = GuidedTutorialViewModel::class,
        handler = GuidedTutorialReminderFragment.Handler::class,
        isSharedViewModel = true
) {

    // Starts true and changes only through setOnTouchEnable.
    private var isOnTouchEnable: Boolean = true
    override fun isOnTouchEnable() = isOnTouchEnable
    override fun setOnTouchEnable(isOnTouchEnable: Boolean) {
        this.isOnTouchEnable = isOnTouchEnable
    }

    // Lazy, so onViewModelReady and onLayoutReady share one adapter whichever runs first.
    private val reminderAdapter: ReminderAdapter by lazy { ReminderAdapter() }

    override fun onViewModelReady(viewModel: GuidedTutorialViewModel) {
        // A null list clears the adapter rather than leaving stale rows.
        viewModel.reminders.observe(this, Observer { reminders ->
            reminderAdapter.setReminders(reminders ?: emptyList())
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReminderToggleClickEvent) {
        // Flips canSnooze in place on the UI thread. A null canSnooze is left as is, so neither
        // tracking nor sync runs for that reminder.
        val enabled = event.reminder.canSnooze?.not() ?: return
        event.reminder.canSnooze = enabled
        // Tracking and sync run off the main thread.
        doAsync {
            event.reminder.apply {
                AnalyticsTracker.trackReminderStateChanged(
                    title = event.reminder.alarmName,
                    enabled = enabled
                )

                DataManager.getInstance().markReminderForSync(event.reminder)
            }
        }
    }

    // No thread mode is given, so this runs on the posting thread, and context!! throws if the
    // fragment is detached.
    @Subscribe
    fun onEvent(event: ReminderClickEvent) {
        Navigator.openEditReminder(context!!, event.reminder)
    }

    override fun onLayoutReady(elements: Bundle?) {
        view!!.findViewById<RecyclerView>(R.id.reminderRecyclerView)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = reminderAdapter
        }
    }

    companion object {
        fun newInstance() = GuidedTutorialReminderFragment()
    }

    inner class Handler {

        fun onAddReminderClick(view: View) {
            context?.let { Navigator.openEditReminder(it) }
        }

        fun onFinishTutorialClick(view: View) {

            // Falls back to "Undefined" when no routine is set.
            AnalyticsTracker.trackTutorialCompleted(viewModel.routine.value?.category ?: "Undefined", false)

            // A selected user routine takes precedence over the plain routine, and if neither is
            // set only the completion tracking above is sent.
            if (viewModel.selectedUserRoutine.value != null) {
                IrisAnalytics.trackTutorialFinished(viewModel.selectedUserRoutine.value!!)
            } else if (viewModel.routine.value != null) {
                IrisAnalytics.trackGuidedTutorialFinishedFromRoutine(viewModel.routine.value!!)
            }

            // Ends the hosting activity, closing the tutorial.
            activity?.finish()
        }
    }
}
