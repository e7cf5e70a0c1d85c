/*
 * Shows the routines a user can add in a RecyclerView and keeps the list in step with the view
 * model. onLayoutReady attaches the adapter, and onViewModelReady then feeds it three LiveData
 * streams: the routines on offer, the ones already added, and whether selection is allowed.
 * EventBus events start adding a routine or opening the skin quiz.
 */
package com.vellalia.app.activities

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.vellalia.app.Navigator
import com.vellalia.app.R
import com.vellalia.app.adapters.RoutineListAdapter
import com.vellalia.app.databinding.BaseRecyclerBinding
import com.vellalia.app.event.AddRoutineClickEvent
import com.vellalia.app.event.EmptyEvent04
import com.vellalia.app.event.SyncCustomRoutineCompletedEvent
import com.vellalia.app.event.TakeSkinQuizClickEvent
import com.vellalia.app.models.VellaliaRoutine
import com.vellalia.app.models.UserSkinGoal
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.extension.hideKeyboard
import com.vellalia.app.viewmodel.SkinRoutinesViewModel
import kotlinx.android.synthetic.main.activity_skin_routines.*
import org.greenrobot.eventbus.Subscribe

class SkinRoutinesActivity : BaseSyncRoutineActivity<SkinRoutinesViewModel, BaseRecyclerBinding>(R.layout.activity_skin_routines, SkinRoutinesViewModel::class) {

    override val analyticsSourceName = "Add Routines"

    /**
     * Created lazily on first access, so layout setup and the LiveData observers share one
     * instance whichever touches it first.
     */
    private val adapter by lazy { RoutineListAdapter() }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        setTitle(R.string.skin_routines_title_activity)

        hideKeyboard()

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    override fun onViewModelReady(viewModel: SkinRoutinesViewModel) {
        super.onViewModelReady(viewModel)

        // Each emission replaces the adapter's whole list of offered routines.
        viewModel.availableRoutinesLiveData.observe(this, Observer<List<VellaliaRoutine>> { routines ->
            adapter.routines = routines
        })

        // Routines the user already has go to the adapter as its selected set, which is kept apart
        // from the offered list above.
        viewModel.routinesLiveData.observe(this, Observer<List<VellaliaRoutine>> { addedRoutines ->
            adapter.selectedRoutines = addedRoutines
        })

        viewModel.userSkinGoalsLiveData.observe(this, Observer<List<UserSkinGoal>?> {
            // Selection is on only when the user has at least one skin goal, so a null or empty
            // list turns it off.
            adapter.selectionEnabled = it.isNullOrEmpty().not()
        })
    }

    @Subscribe
    fun onEvent(event: EmptyEvent04) {
    }

    @Subscribe
    fun onEvent(event: SyncCustomRoutineCompletedEvent) {
    }

    @Subscribe
    fun onEvent(event: AddRoutineClickEvent) {
        // This screen's analytics source name is passed so that the new routine is attributed to
        // "Add Routines".
        viewModel.createCustomRoutineAndSync(event.routine, analyticsSourceName)
    }

    @Subscribe
    fun onEvent(event: TakeSkinQuizClickEvent) {
        // The retake is tracked before the activity moves on to the quiz.
        AnalyticsTracker.trackSkinQuizRetaken()
        Navigator.openSkinQuiz(this)
    }
}
