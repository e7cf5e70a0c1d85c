/*
 * Shows the user's profile with an achievements grid, a latest-achievement badge and a nested
 * selfie-progress fragment. The view model's LiveData streams feed the grid adapter and the badge,
 * and loading starts only after every observer is attached. EventBus carries clicks outward and
 * brings in achievement selections and a sticky request to scroll to the achievements. A scroll
 * listener remembers whether the content can scroll up and animates the app bar's elevation only
 * when that answer changes.
 */
package com.vellalia.app.fragments

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.vellalia.app.R
import com.vellalia.app.adapters.AchievementAdapter
import com.vellalia.app.databinding.ProfileFragmentBinding
import com.vellalia.app.event.AchievementSelectedEvent
import com.vellalia.app.event.EditAccountDetailsClickEvent
import com.vellalia.app.event.ScrollToAchievementsEvent
import com.vellalia.app.event.SkinGoalAchievementEvent
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.ResourceUtils
import com.vellalia.app.util.extension.onGlobalLayout
import com.vellalia.app.viewmodel.ProfileViewModel
import kotlinx.android.synthetic.main.fragment_profile.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Presents the User's profile.
 */
class ProfileFragment : BaseDatabindingFragment<ProfileViewModel, ProfileFragmentBinding>(R.layout.fragment_profile, ProfileViewModel::class, Handler::class), Toolbar.OnMenuItemClickListener {

    companion object {
        /**
         * Extra wait after layout completes before smooth-scrolling to the achievements section.
         */
        private const val DELAY_BEFORE_SMOOTH_SCROLLING_CONTENT_MILLISECONDS = 250L
        /**
         * A negative direction makes canScrollVertically ask whether the content can move up,
         * meaning it is not at the top.
         */
        private const val SCROLL_DIRECTION_UP = -1
    }

    /**
     * Last observed scroll state. It starts false, matching an unelevated app bar with the content
     * at the top.
     */
    private var canScrollUp = false

    /**
     * A single adapter instance: the grid is given it in onLayoutReady, and every view-model
     * observer pushes its list into the same object.
     */
    private val achievementAdapter: AchievementAdapter by lazy {
        AchievementAdapter()
    }

    inner class Handler {

        fun onClickLatestAchievement(view: View) {
            // The !! throws if the badge is clicked before latestAchievement has a value. If both
            // fields are non-null, both events are posted.
            viewModel.latestAchievement.value!!.run {
                achievement?.run { EventBus.getDefault().post(AchievementSelectedEvent(view, this)) }
                skinGoalAchievement?.run { EventBus.getDefault().post(SkinGoalAchievementEvent(view, this)) }
            }
        }
    }

    /**
     * Animates the elevation of the Fragment's app bar on or off
     */
    private fun animateAppBarElevated(isElevated: Boolean) {
        with(ViewCompat.animate(appBar)) {
            // The lift is animated through translationZ, up to the app_bar_elevation dimension or
            // back to zero.
            translationZ(if (isElevated) resources.getDimensionPixelSize(R.dimen.app_bar_elevation).toFloat() else 0f)
            start()
        }
    }

    @Subscribe
    fun onEvent(event: AchievementSelectedEvent) {
        // Selections posted from anywhere on the bus, including the badge handler, are passed to
        // the view model for logging.
        viewModel.logAchievementState(event.achievement)
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        toolbar.inflateMenu(R.menu.profile)
        toolbar.setOnMenuItemClickListener(this)
        // Lays the achievements out as a two-column grid.
        gridRecyclerView.layoutManager = GridLayoutManager(context, 2)
        gridRecyclerView.adapter = achievementAdapter
        achivementSectionTitle.text = getString(R.string.skin_quiz_result_all_achievements)

        scrollView.setOnScrollChangeListener { _: NestedScrollView?, _: Int, _: Int, _: Int, _: Int ->
            val canScrollUp = scrollView.canScrollVertically(SCROLL_DIRECTION_UP)
            // Skips repeated states so the elevation animation starts only on a change. Scrolling
            // further down while already elevated does nothing.
            if (this.canScrollUp == canScrollUp) {
                return@setOnScrollChangeListener
            }

            this.canScrollUp = canScrollUp
            animateAppBarElevated(canScrollUp)
        }

        childFragmentManager.beginTransaction().run {
            replace(R.id.fragment_my_selfie_progress, MySelfiesProgressFragment.newInstance(true), "MySelfiesProgressFragment")
            commit()
        }

        if (savedInstanceState == null) {
            // Tracked only on first creation, not on restore.
            AnalyticsTracker.trackScreenViewed("Achievements", "my account")
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Consumes the click and sends the toolbar along with the event. Other menu items
            // return false and are left unhandled here.
            R.id.editAccountDetails -> {
                EventBus.getDefault().post(EditAccountDetailsClickEvent(toolbar))
                true
            }
            else -> false
        }
    }

    /** Scrolls the achievements section into view once it has been laid out */
    @Subscribe(sticky = true)
    fun onEvent(event: ScrollToAchievementsEvent) {
        // Clearing the sticky event makes the scroll happen once. Otherwise, a later subscription
        // would receive it again and scroll again.
        EventBus.getDefault().removeStickyEvent(ScrollToAchievementsEvent::class.java)
        // Forces a layout pass so the global-layout callback runs with an up-to-date top position
        // for the section.
        achievementsLayout.requestLayout()
        achievementsLayout.onGlobalLayout {
            bottomSheet.postDelayed({ scrollView.smoothScrollTo(0, achievementsLayout.top) }, DELAY_BEFORE_SMOOTH_SCROLLING_CONTENT_MILLISECONDS)
        }
    }

    override fun onViewModelReady(viewModel: ProfileViewModel) {
        binding.setViewModel(viewModel)
        viewModel.run {
            // A null list from any of these streams is turned into an empty list before it reaches
            // the adapter.
            allAchievements.observe(this@ProfileFragment, Observer { achievements -> achievementAdapter.setAchievements(achievements ?: emptyList()) })
            userAchievements.observe(this@ProfileFragment, Observer { achievements -> achievementAdapter.setSelectedAchievements(achievements ?: emptyList()) })
            skinGoalAchievements.observe(this@ProfileFragment, Observer { achievements -> achievementAdapter.setSkinGoalAchievements(achievements ?: emptyList()) })
            userSkinGoals.observe(this@ProfileFragment, Observer { foundGoals -> achievementAdapter.setUserSkinGoals(foundGoals ?: emptyList()) })
            latestAchievement.observe(this@ProfileFragment, Observer { latestAchievement ->
                latestAchievement?.run {
                    // The badge drawable is looked up by resource name at runtime.
                    achievementView.setBadgeUnlockedColor(true, ResourceUtils.getDrawableId(this.imageResourceName), this.color)
                }
            })
            // These calls run after all observers are attached, so the loaded data reaches the
            // adapter and the badge.
            trackScreenOpen()
            loadAchievements()
        }
    }
}
