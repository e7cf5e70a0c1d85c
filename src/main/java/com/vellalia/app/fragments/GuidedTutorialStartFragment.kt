/*
 * Shows the guided tutorial's start screen: a vertical list fed by the view model's worksBestWith
 * data, plus close and start actions. The base class is given the layout, the view model class and
 * the Handler class. onLayoutReady wires the list to a lazily created adapter, and
 * onViewModelReady feeds data into it. Starting the tutorial either posts a go-next event on the
 * default EventBus or opens the terms bottom sheet.
 */
package com.vellalia.app.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.vellalia.app.R
import com.vellalia.app.adapters.WorksBestWithAdapter
import com.vellalia.app.databinding.GuidedTutorialStartBinding
import com.vellalia.app.event.SelverelAnalyticsGoNextEvent
import com.vellalia.app.viewmodel.GuidedTutorialViewModel
import kotlinx.android.synthetic.main.fragment_guided_tutorial_start.*
import org.greenrobot.eventbus.EventBus

class GuidedTutorialStartFragment : BaseGuidedTutorialFragment<GuidedTutorialViewModel, GuidedTutorialStartBinding>(
        R.layout.fragment_guided_tutorial_start,
        GuidedTutorialViewModel::class,
        Handler::class,
        true) {
    private val adapter: WorksBestWithAdapter by lazy { WorksBestWithAdapter() }

    /**
     * Starts as the companion's false constant. setOnTouchEnable can change it, and
     * isOnTouchEnable reports the current value.
     */
    private var isOnTouchEnable = IS_TOUCH_ENABLE

    override fun isOnTouchEnable(): Boolean = isOnTouchEnable

    override fun onLayoutReady(bundle: Bundle?) {
        workBestWithRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        workBestWithRecyclerView.adapter = adapter
    }

    override fun setOnTouchEnable(isOnTouchEnable: Boolean) {
        this.isOnTouchEnable = isOnTouchEnable
    }

    override fun onViewModelReady(viewModel: GuidedTutorialViewModel) {
        // The observer is bound to this fragment's lifecycle. A null list is replaced with an
        // empty one, so the adapter always receives a non-null list.
        viewModel.worksBestWith.observe(this, Observer { worksBestWithList ->
            adapter.setItems(worksBestWithList ?: listOf())
        })
    }

    inner class Handler {

        fun onClickClose(view: View) {
            // Finishing the host activity closes the whole screen, not just this fragment. If the
            // fragment is not attached, activity is null and nothing happens.
            activity?.finish()
        }

        fun onStartGuidedTutorialClick(view: View) {
            // The event is posted only once tips have been shown. Otherwise the terms sheet opens
            // and the flow does not advance from this click.
            if (viewModel.isTutorialTipsShown) {
                EventBus.getDefault().post(SelverelAnalyticsGoNextEvent())
            } else {
                // Terms must be accepted before the tutorial can start.
                activity?.let {
                    val sheetFragment = TermsAndConditionsBottomSheetFragment()
                    // Using the class name as the tag lets the sheet be found in the fragment
                    // manager by that name.
                    sheetFragment.show(it.supportFragmentManager, TermsAndConditionsBottomSheetFragment::class.java.name)
                }
            }
        }
    }

    companion object {
        private const val IS_TOUCH_ENABLE = false

        /**
         * @return A new instance of fragment [GuidedTutorialStartFragment].
         */
        fun newInstance(): Fragment {
            return GuidedTutorialStartFragment()
        }
    }
}
