/*
 * Hosts the loyalty screen: on layout it fills two containers with child fragments, uppercases the
 * toolbar title and makes the navigation icon open the support center. An app bar offset listener
 * switches the icon tint, ripple color and status bar style when the bar crosses the collapsing
 * toolbar's scrim trigger, and isCollapsedIconColorSet holds the current state so each switch runs
 * once per crossing. Once the view model is ready, its loading flag drives the progress bar and
 * tier status loading starts. Handler's click methods open information screens and log analytics
 * events.
 */
package com.vellalia.app.fragments

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.vellalia.app.Navigator
import com.vellalia.app.R
import com.vellalia.app.databinding.LoyaltyBinding
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.extension.animateTint
import com.vellalia.app.util.extension.setNavIconRippleColor
import com.vellalia.app.util.extension.showDarkStatusBar
import com.vellalia.app.util.extension.showLightStatusBar
import com.vellalia.app.util.extension.toVisibilityIfTrue
import com.vellalia.app.viewmodel.TierStatusViewModel
import com.google.android.material.appbar.AppBarLayout
import kotlinx.android.synthetic.main.fragment_loyalty.*

class LoyaltyFragment : BaseDatabindingFragment<TierStatusViewModel, LoyaltyBinding>(
    R.layout.fragment_loyalty, TierStatusViewModel::class, LoyaltyFragment.Handler::class) {

    // Starts false to match the expanded bar at first layout; the listener acts only when this
    // flag disagrees with the computed state, so repeated offset callbacks within one state do
    // nothing.
    private var isCollapsedIconColorSet: Boolean = false
    // These lazy colors resolve on first use, which must happen while the fragment is attached,
    // since context!! throws otherwise.
    private val expandedTextColor by lazy { ContextCompat.getColor(context!!, R.color.text_primary_inverse) }
    private val collapsedTextColor by lazy { ContextCompat.getColor(context!!, R.color.text_primary) }
    private val expandedRippleColor by lazy { ContextCompat.getColor(context!!, R.color.ripple_dark) }
    private val collapsedRippleColor by lazy { ContextCompat.getColor(context!!, R.color.ripple_light) }

    companion object {
        fun newInstance() = LoyaltyFragment()
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        childFragmentManager.beginTransaction()
            .replace(R.id.myRewardsContainer, LoyaltyMyRewardsFragment.newInstance())
            .replace(R.id.myPurchasesContainer, LoyaltyMyPurchasesFragment.newInstance())
            .commit()

        rewardToolbar.title = rewardToolbar.title.toString().toUpperCase()
        rewardToolbar.setNavigationOnClickListener { onClickSupport() }
        // The expanded tint is set up front to agree with the initial false flag.
        rewardToolbar.navigationIcon?.setTint(expandedTextColor)
        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            // The toolbar counts as expanded while the visible app bar height is above the scrim trigger
            val isCollapsedIconColorShouldBeSet = appBar.height + verticalOffset >= collapsingToolbarLayout.scrimVisibleHeightTrigger

            // With a 600 px bar and a trigger of 200, offset -350 leaves 250 visible, so the bar
            // counts as expanded; offset -450 leaves 150, so the collapsed branch below runs if
            // the flag is still false.
            if (isCollapsedIconColorSet && isCollapsedIconColorShouldBeSet) {
                isCollapsedIconColorSet = false
                // The tint animation uses the scrim's own duration, so the icon color change lasts
                // as long as the scrim fade.
                rewardToolbar.navigationIcon?.animateTint(
                    collapsedTextColor,
                    expandedTextColor,
                    collapsingToolbarLayout.scrimAnimationDuration
                )
                rewardToolbar.setNavIconRippleColor(expandedRippleColor)

                activity?.let {
                    it.showDarkStatusBar()
                }
            } else if (!isCollapsedIconColorSet && !isCollapsedIconColorShouldBeSet) {
                isCollapsedIconColorSet = true
                rewardToolbar.navigationIcon?.animateTint(
                    expandedTextColor,
                    collapsedTextColor,
                    collapsingToolbarLayout.scrimAnimationDuration
                )
                rewardToolbar.setNavIconRippleColor(collapsedRippleColor)

                activity?.let {
                    it.showLightStatusBar()
                }
            }
        })

        // A dark status bar matches the expanded starting state the listener assumes.
        activity?.let {
            it.showDarkStatusBar()
        }

        AnalyticsTracker.trackScreenViewed("My Rewards")
    }

    private fun onClickSupport() {
        Navigator.openSupportCenter(context!!)
    }

    override fun onViewModelReady(viewModel: TierStatusViewModel) {
        // Passing the fragment as lifecycle owner stops updates once it is destroyed.
        viewModel.loading.observe(this, Observer { progressBar.visibility = it.toVisibilityIfTrue() })
        viewModel.loadTierStatus()
    }

    inner class Handler {
        fun onClickProgramBenefits(it: View) {
            // context!! throws if a click arrives after the fragment has detached.
            Navigator.openLoyaltyProgramBenefits(context!!)
            AnalyticsTracker.trackProgramBenefitsSelected()
        }

        fun onClickFaq(it: View) {
            Navigator.openFrequentlyAskedQuestions(context!!)
            AnalyticsTracker.trackFaqSelected()
        }

        fun onClickTermsAndConditions(it: View) {
            Navigator.openTermsOfUse(context!!)
            AnalyticsTracker.trackTermsAndConditionsSelected()
        }
    }
}
