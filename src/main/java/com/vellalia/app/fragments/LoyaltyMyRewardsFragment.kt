/*
 * Shows the user's loyalty rewards in a horizontal list with images loaded through Glide. Tapping
 * a reward arrives as an EventBus event that logs analytics and opens the reward's link. Scroll
 * settling and the first non-empty load of rewards are also reported to analytics.
 */
package com.vellalia.app.fragments

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.Navigator
import com.vellalia.app.R
import com.vellalia.app.adapters.MyRewardAdapter
import com.vellalia.app.databinding.MyRewardsBinding
import com.vellalia.app.event.MyRewardsClickEvent
import com.vellalia.app.glide.GlideApp
import com.vellalia.app.models.MyReward
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.viewmodel.MyRewardsViewModel
import com.vellalia.app.views.RecyclerViewWithPadding
import org.greenrobot.eventbus.Subscribe

class LoyaltyMyRewardsFragment :
    BaseDatabindingFragment<MyRewardsViewModel, MyRewardsBinding>(
        R.layout.fragment_loyalty_my_rewards,
        MyRewardsViewModel::class
    ) {

    /**
     * Last first-visible position seen when scrolling stopped; it starts at 0.
     */
    private var previousPosition = 0

    private val adapter: MyRewardAdapter by lazy {
        // Glide requests bound to this fragment follow its lifecycle.
        MyRewardAdapter(
            GlideApp.with(this)
        )
    }

    companion object {
        fun newInstance(): LoyaltyMyRewardsFragment {
            return LoyaltyMyRewardsFragment()
        }
    }

    @Subscribe
    fun onEvent(event: MyRewardsClickEvent) {
        // A missing title is reported as "Undefined"; the description is passed as is.
        AnalyticsTracker.trackRewardDetailViewed(event.choosedReward.title ?: "Undefined", event.choosedReward.description)
        Navigator.openUri(context!!, Uri.parse(event.choosedReward.link))
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        val layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.HORIZONTAL, false)
        view!!.findViewById<RecyclerViewWithPadding>(R.id.myRewardsRecyclerView)!!.layoutManager = layoutManager
        view!!.findViewById<RecyclerViewWithPadding>(R.id.myRewardsRecyclerView)!!.adapter = adapter
        // Turning off nested scrolling keeps this list from passing its scroll to a scrolling
        // parent.
        view!!.findViewById<RecyclerViewWithPadding>(R.id.myRewardsRecyclerView)!!.isNestedScrollingEnabled = false

        view!!.findViewById<RecyclerViewWithPadding>(R.id.myRewardsRecyclerView)!!.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // When scrolling stops, true is reported only if the first visible item moved
                // toward the start, e.g. from 4 to 2; moving from 2 to 5 or staying put reports
                // false.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // get snapped position:
                    val currentPosition = layoutManager.findFirstVisibleItemPosition()
                    // track
                    viewModel.trackAnalytics(currentPosition < previousPosition)

                    previousPosition = currentPosition
                }
            }
        })
    }

    override fun onViewModelReady(viewModel: MyRewardsViewModel, savedInstanceState: Bundle?) {
        viewModel.rewardsLiveData.observe(this, Observer<List<MyReward>?> {
            adapter.setRewards(it ?: listOf())

            // A null Bundle means a fresh creation rather than a restore, so the viewed event is
            // sent for every non-empty emission while the fragment was not restored.
            if (savedInstanceState == null) {
                if (!it.isNullOrEmpty()) {
                    AnalyticsTracker.trackRewardsViewed()
                }
            }
        })

        // Called after the observer is attached, so the loaded rewards reach the adapter.
        viewModel.loadMyRewards()
    }
}
