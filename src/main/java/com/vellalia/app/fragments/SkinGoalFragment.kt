/*
 * Shows one skin goal in a bottom sheet list. newInstance stores the goal id in the arguments,
 * onLayoutReady attaches a vertical list and its adapter, and onViewModelReady wires three
 * LiveData streams into that adapter before asking the view model for the goal. The adapter is the
 * shared state that every observer writes into.
 */
package com.vellalia.app.fragments

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.vellalia.app.R
import com.vellalia.app.adapters.SkinGoalAdapter2
import com.vellalia.app.databinding.RecyclerListBinding
import com.vellalia.app.viewmodel.SkinGoalViewModel
import kotlinx.android.synthetic.main.fragment_skin_goal.*

class SkinGoalFragment : BottomSheetFragment<SkinGoalViewModel, RecyclerListBinding>(
    layoutId = R.layout.fragment_skin_goal,
    viewModelClass = SkinGoalViewModel::class
) {
    companion object {
        private const val GOAL_UUID = "GOAL_UUID"
        fun newInstance(goalUuid: Int): SkinGoalFragment = SkinGoalFragment()
            .apply {
                arguments = Bundle().apply {
                    putInt(GOAL_UUID, goalUuid)
                }
            }
    }

    // Created on first use in onLayoutReady, then reused by all the observers, so they update the
    // adapter the list already shows.
    private val skinGoalAdapter: SkinGoalAdapter2 by lazy { SkinGoalAdapter2() }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        skinGoalRecyclerView.layoutManager = LinearLayoutManager(context)
        skinGoalRecyclerView.adapter = skinGoalAdapter
    }

    override fun onViewModelReady(viewModel: SkinGoalViewModel) {
        viewModel.skinGoalLiveData.observe(this, Observer { skinGoal ->
            skinGoalAdapter.skinGoal = skinGoal
        })

        // A null list becomes an empty one, so the adapter never receives null.
        viewModel.routinesLiveData.observe(this, Observer { data ->
            skinGoalAdapter.brushEntries = data ?: emptyList()
        })

        viewModel.weekDatesLiveData.observe(this, Observer { data ->
            skinGoalAdapter.weekDates = data ?: emptyList()
        })

        // -1 when the fragment was created without arguments
        val goalUuid = arguments?.getInt(GOAL_UUID) ?: -1
        // Runs after all three observers are attached, so the data this selection produces reaches
        // the adapter.
        viewModel.selectSkinGoal(goalUuid)
    }
}
