/*
 * Builds the dashboard screen: a RecyclerView whose shared adapter is fed by the view model's
 * LiveData streams, under a toolbar whose background, elevation and shadow fade in and out as the
 * list leaves or returns to its top. onViewModelReady wires each stream into the adapter.
 * onLayoutReady sets up the toolbar menu, the list and a scroll listener that drives a
 * ValueAnimator. The animator's update listener repaints the app bar from the shared
 * currentToolbarBackgroundAlpha field. EventBus subscribers handle routine clicks and a sticky
 * request to smooth-scroll to the first goal card.
 */
package com.vellalia.app.fragments

import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Outline
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.R
import com.vellalia.app.adapters.DashboardAdapter
import com.vellalia.app.databinding.CounterToolbarBinding
import com.vellalia.app.event.AddRoutineClickEvent
import com.vellalia.app.event.MenuClickEvent
import com.vellalia.app.event.ScrollToFirstGoalEvent
import com.vellalia.app.event.SyncRoutineClickEvent
import com.vellalia.app.event.SyncUserRoutineRequestedEvent
import com.vellalia.app.glide.GlideApp
import com.vellalia.app.livedata.CurrentDashboardOnbardingStepLiveData.DashboardOnboardingStep
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.extension.showLightStatusBar
import com.vellalia.app.viewmodel.DashboardViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class DashboardFragment : BaseDatabindingFragment<DashboardViewModel, CounterToolbarBinding>(
        R.layout.fragment_dashboard, DashboardViewModel::class, isSharedViewModel = true
), Toolbar.OnMenuItemClickListener {

    /**
     * One adapter for the fragment's lifetime, reattached to the list in onLayoutReady and updated
     * by every observer.
     */
    private val adapter by lazy { DashboardAdapter(GlideApp.with(this)) }

    /**
     * Resolved on first use, so it needs the fragment to be attached to a context by then; its
     * alpha is the target of the fade-in animation.
     */
    private val elevatedToolbarBackgroundColor by lazy {
        ContextCompat.getColor(context!!, R.color.background_material_card_95)
    }
    private val elevatedToolbarElevation by lazy {
        resources.getDimensionPixelSize(R.dimen.double_app_bar_elevation)
    }
    /**
     * True once the list has scrolled off its top and the fade-in has started; the scroll listener
     * flips it so each direction animates once per transition.
     */
    private var isToolbarElevated = false

    private val toolbarShadowInterpolator =
            AccelerateInterpolator(TOOLBAR_SHADOW_ANIMATION_ENTER_ACCELERATION_FACTOR)
    @SuppressLint("NewApi")
    private val toolbarOutlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRect(0, 0, view.width, view.height)
            outline.alpha = (currentToolbarBackgroundAlpha / 255F *
                    (Color.alpha(elevatedToolbarBackgroundColor) / 255F))
                            .run(toolbarShadowInterpolator::getInterpolation)
        }
    }

    private var toolbarValueAnimator: ValueAnimator? = null
    /**
     * Last animated alpha (0 to the color's alpha); the outline provider reads it too, so the
     * animator listener writes it first.
     */
    private var currentToolbarBackgroundAlpha = 0
    /**
     * Each frame sets the background alpha and scales the elevation by the same fraction, e.g.
     * alpha 128 gives about half of elevatedToolbarElevation.
     */
    private val toolbarValueAnimatorListener = ValueAnimator.AnimatorUpdateListener {
        currentToolbarBackgroundAlpha = toolbarValueAnimator?.animatedValue as Int

        requireView().findViewById<FrameLayout>(R.id.appBar)?.setBackgroundColor(
                ColorUtils.setAlphaComponent(elevatedToolbarBackgroundColor,
                        currentToolbarBackgroundAlpha))
        requireView().findViewById<FrameLayout>(R.id.appBar)?.elevation =
                currentToolbarBackgroundAlpha / 255F * elevatedToolbarElevation

        // A flat app bar drops the custom outline and gets the full elevation back
        if (requireView().findViewById<FrameLayout>(R.id.appBar)?.elevation == 0F) {
            requireView().findViewById<FrameLayout>(R.id.appBar)!!.outlineProvider = null
            requireView().findViewById<FrameLayout>(R.id.appBar)!!.elevation =
                    elevatedToolbarElevation.toFloat()
        } else if (requireView().findViewById<FrameLayout>(R.id.appBar)?.outlineProvider == null) {
            requireView().findViewById<FrameLayout>(R.id.appBar)?.outlineProvider = toolbarOutlineProvider
        } else {
            requireView().findViewById<FrameLayout>(R.id.appBar)?.invalidateOutline()
        }
    }

    companion object {
        private const val TOOLBAR_ELEVATION_ANIMATION_DURATION_MILLISECONDS = 350L

        private const val TOOLBAR_SHADOW_ANIMATION_ENTER_ACCELERATION_FACTOR = 2F
        private const val SCROLL_DIRECTION_UP = -1

        /**
         * Held in the companion, so the randomly chosen default texts stay the same across
         * fragment instances in one process.
         */
        private var defaultOnboardingStepHeading: String? = null
        private var defaultOnboardingStepSubheading: String? = null
    }

    /**
     * Called by both the user and onboarding-step observers, since the texts depend on the first
     * name and on the step. A null step or missing resource id gives an empty string.
     */
    private fun updateWelcomeText() {
        val onboardingStep = viewModel.onboardingStepLiveData.value
        val firstName = viewModel.currentUserLiveData.value?.firstName
        adapter.setGreetingName(viewModel.onboardingStepLiveData.value?.headingResourceId?.let {
            // The NONE step uses the cached random heading as a format string; other steps format
            // their own string resource with the first name.
            if (onboardingStep == DashboardOnboardingStep.NONE) {
                String.format(defaultOnboardingStepHeading!!, firstName)
            } else {
                getString(it, firstName)
            }
        } ?: "")
        // The adapter's avatarUrl receives the subheading text: the cached default for NONE,
        // otherwise the step's string resource.
        adapter.avatarUrl = (viewModel.onboardingStepLiveData.value?.subheadingResourceId?.let {
            if (onboardingStep == DashboardOnboardingStep.NONE) {
                defaultOnboardingStepSubheading
            } else {
                getString(it)
            }
        } ?: "")
    }

    /**
     * Observers are bound to the fragment's lifecycle, so updates stop when it is stopped; null
     * lists are passed to the adapter as empty lists.
     */
    override fun onViewModelReady(viewModel: DashboardViewModel) {
        super.onViewModelReady(viewModel)

        viewModel.currentUserLiveData.observe(this@DashboardFragment, Observer {
            adapter.setUser(it)
            updateWelcomeText()
        })

        viewModel.onboardingStepLiveData.observe(this@DashboardFragment, Observer {

            // Each flag is true for exactly one step (the device card for two), so only the
            // current step's card shows.
            adapter.setShowRegisterDevice(it == DashboardOnboardingStep.REGISTRATION || it == DashboardOnboardingStep.PAIRING)

            adapter.setShowSkinQuizCard(it == DashboardOnboardingStep.SKIN_QUIZ)

            adapter.setShowQuickStartFeatures(it == DashboardOnboardingStep.QUICK_START_GUIDE_FEATURES)
            adapter.setShowQuickStartDeviceCare(it == DashboardOnboardingStep.QUICK_START_GUIDE_DEVICE_CARE)

            adapter.setShowGuidedTutorial(it == DashboardOnboardingStep.GUIDED_TUTORIAL)
            adapter.setShowExploreMoreRoutines(it == DashboardOnboardingStep.EXPLORE_MORE_ROUTINES)
            // Any active onboarding step left-aligns the profile header; NONE centres it.
            adapter.profileStage = if (it != DashboardOnboardingStep.NONE) Gravity.START else Gravity.CENTER_HORIZONTAL

            updateWelcomeText()

        })

        viewModel.skinGoalsLiveData.observe(this@DashboardFragment, Observer { skinGoalsData ->
            adapter.setSkinGoals(skinGoalsData ?: emptyList())
        })

        viewModel.defaultLiveData.observe(this@DashboardFragment, Observer { deviceDataList ->
            adapter.setDevices(deviceDataList ?: emptyList())
        })

        viewModel.availableRoutinesLiveData.observe(this@DashboardFragment, Observer {
            adapter.setRoutineCards(it ?: emptyList())
        })

        viewModel.userRoutinesLiveData.observe(this@DashboardFragment, Observer {
            adapter.setRoutines(it ?: emptyList())
        })

        viewModel.remindersLiveData.observe(this@DashboardFragment, Observer {
            adapter.setReminders(it ?: emptyList())
        })

        viewModel.currentDeviceLiveData.observe(this@DashboardFragment, Observer {
            // The progress card shows only for a current device that is Bluetooth; no device hides
            // it.
            adapter.showProgressCard = it?.isBluetooth ?: false
        })
    }

    @Subscribe
    fun onEvent(event: AddRoutineClickEvent) {
        viewModel.createCustomRoutineAndSync(event.routine, "Dashboard")
    }

    @Subscribe
    fun onEvent(event: SyncRoutineClickEvent) {
        // Re-posted as a sync request for whichever subscriber performs the sync.
        EventBus.getDefault().post(SyncUserRoutineRequestedEvent(event.customRoutine))
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        // The elvis keeps an existing choice, so the random pick from each string array happens
        // only once.
        defaultOnboardingStepHeading = defaultOnboardingStepHeading
                ?: resources.getStringArray(DashboardOnboardingStep.NONE.headingResourceId).random()
        defaultOnboardingStepSubheading = defaultOnboardingStepSubheading
                ?: resources.getStringArray(DashboardOnboardingStep.NONE.subheadingResourceId).random()


        with(requireView().findViewById<Toolbar>(R.id.toolbar)!!) {
            inflateMenu(R.menu.dashboard)
            setOnMenuItemClickListener(this@DashboardFragment)
        }

        with(requireView().findViewById<RecyclerView>(R.id.recyclerView)!!) {
            layoutManager = LinearLayoutManager(this@DashboardFragment.context)
            adapter = this@DashboardFragment.adapter
            // Reacts only when the ability to scroll up changes: at the top it fades the bar out,
            // away from the top it fades in.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                private var canScrollUp = false

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val canScrollUpNow = recyclerView.canScrollVertically(SCROLL_DIRECTION_UP)
                    if (canScrollUp != canScrollUpNow) {
                        canScrollUp = canScrollUpNow

                        if (!canScrollUp && isToolbarElevated) {
                            isToolbarElevated = false
                            // Cancelling before replacing stops two animators from writing the
                            // alpha at once; starting from the current alpha makes a reversal
                            // mid-fade continue smoothly.
                            toolbarValueAnimator?.cancel()

                            toolbarValueAnimator = ValueAnimator.ofInt(currentToolbarBackgroundAlpha, 0)
                            toolbarValueAnimator?.addUpdateListener(toolbarValueAnimatorListener)
                            toolbarValueAnimator?.duration = TOOLBAR_ELEVATION_ANIMATION_DURATION_MILLISECONDS

                            toolbarValueAnimator?.start()
                        } else if (canScrollUp && !isToolbarElevated) {
                            isToolbarElevated = true
                            toolbarValueAnimator?.cancel()

                            toolbarValueAnimator = ValueAnimator.ofInt(currentToolbarBackgroundAlpha, Color.alpha(elevatedToolbarBackgroundColor))
                            toolbarValueAnimator?.addUpdateListener(toolbarValueAnimatorListener)
                            toolbarValueAnimator?.duration = TOOLBAR_ELEVATION_ANIMATION_DURATION_MILLISECONDS

                            toolbarValueAnimator?.start()
                        }
                    }
                }
            })
        }

        activity?.showLightStatusBar()

        // Skipped when restoring state, so a recreated screen is not counted as a new view.
        if (savedInstanceState == null) {
            AnalyticsTracker.trackScreenViewed("Dashboard", "my account")
        }
    }

    override fun onDestroyView() {
        // Stops pending frames, whose listener calls requireView and would fail once the view is
        // gone.
        toolbarValueAnimator?.cancel()
        toolbarValueAnimator = null
        super.onDestroyView()
    }

    /**
     * Only the navigation item is consumed and posts the toolbar for the menu; any other item
     * returns false.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navigationMenu -> {
                AnalyticsTracker.trackHamburgerMenuShown()
                EventBus.getDefault().post(MenuClickEvent(requireView().findViewById(R.id.toolbar)!!))
                return true
            }
            else -> return false
        }
    }

    /**
     * Sticky, so a request posted before the fragment registers is still delivered; it is removed
     * at once so it is handled only once.
     */
    @Subscribe(sticky = true)
    fun onEvent(event: ScrollToFirstGoalEvent) {
        EventBus.getDefault().removeStickyEvent(ScrollToFirstGoalEvent::class.java)

        // Nothing scrolls when the adapter has no goal position, but the event is still consumed.
        this@DashboardFragment.adapter.getFirstGoalPosition()?.let { position ->
            object : LinearSmoothScroller(context) {
                override fun getVerticalSnapPreference() = SNAP_TO_START

                // Adding the app bar height to the snap-to-start offset makes the goal stop one
                // app-bar height below the list's top edge.
                override fun calculateDyToMakeVisible(view: View?, snapPreference: Int): Int {
                    return super.calculateDyToMakeVisible(view, snapPreference) + requireView().findViewById<FrameLayout>(R.id.appBar)!!.height
                }
            }.apply {
                targetPosition = position
            }
                    .let { requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager?.startSmoothScroll(it) }
        }
    }
}
