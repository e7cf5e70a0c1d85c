/*
 * Hosts a guided tutorial as a swipeable pager of fragments and keeps a page indicator, the
 * status-bar style and analytics in step with the current page. The view model's stepIndex moves
 * the pager, and the pager's onPageSelected writes the position back through setStepIndex, so
 * either side can change the page. EventBus events from child fragments step forward or back,
 * report progress, shift the indicator or open bottom sheets in a shared container. Routine ids
 * from the intent are loaded only after every observer is attached in onViewModelReady.
 */
package com.vellalia.app.activities

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.vellalia.app.R
import com.vellalia.app.adapters.GuidedTutorialPagerAdapter
import com.vellalia.app.databinding.AbstractGuidedTutorialBinding
import com.vellalia.app.event.Direction
import com.vellalia.app.event.DirectionEvent
import com.vellalia.app.event.ShowSamplePhotosEvent
import com.vellalia.app.event.ShowPhotoSourceDialogEvent
import com.vellalia.app.event.SelverelAnalyticsGoNextEvent
import com.vellalia.app.event.OnChangeTutorialChildProgressPosition
import com.vellalia.app.event.OnChooseTheSamePageAfterSwipeEvent
import com.vellalia.app.event.OnStartSwipeViewPagerEvent
import com.vellalia.app.event.OnTutorialProgressUpdate
import com.vellalia.app.event.SwipeOverlayOkClickEvent
import com.vellalia.app.event.TutorialViewPagerStateEvent
import com.vellalia.app.fragments.BaseGuidedTutorialFragment
import com.vellalia.app.fragments.BottomSheetFragment
import com.vellalia.app.fragments.GuidedTutorialReminderFragment
import com.vellalia.app.fragments.GuidedTutorialStepsFragment
import com.vellalia.app.fragments.PhotoSourceDialogFragment
import com.vellalia.app.fragments.SamplePhotosFragment
import com.vellalia.app.fragments.VideoStepFragment
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.extension.animateGone
import com.vellalia.app.util.extension.animateVisible
import com.vellalia.app.viewmodel.GuidedTutorialViewModel
import kotlinx.android.synthetic.main.activity_guided_tutorial.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GuidedTutorialActivity: BaseDatabindingActivity<GuidedTutorialViewModel, AbstractGuidedTutorialBinding>(
        R.layout.activity_guided_tutorial,
        GuidedTutorialViewModel::class, Handler::class) {

    companion object {
        private const val DEFAULT_VIEW_PAGER_POSITION = 0
    }

    /**
     * Either extra may be missing; each one that is present starts its own load in
     * onViewModelReady.
     */
    private val userRoutineId: String? by lazy { intent.getStringExtra("user_routine_id") }
    private val vellaliaRoutineId: String? by lazy { intent.getStringExtra("vellalia_routine_id") }
    private val maxProgress: Int by lazy { resources.getInteger(R.integer.screen_welcome_progress_bar_max_value) }
    /**
     * Set on the first drag and cleared on any later scroll state, so OnStartSwipeViewPagerEvent
     * is posted once per gesture.
     */
    private var scrollStarted = false

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        tutorialViewPager.adapter = tutorialAdapter
        // Keeps two pages on each side of the current one alive.
        tutorialViewPager.offscreenPageLimit = 2

        handleStatusBarColor(tutorialViewPager.currentItem)
        setUpOnClickListeners()
    }

    /**
     * The last selected page; an idle state on this same page means a swipe ended without changing
     * pages.
     */
    private var lastPosition = 0

    /**
     * The indicator value is the page position plus a child offset, plus routine step counts on
     * some pages. For example, with 4 routine steps a GuidedTutorialReminderFragment at position 5
     * gives 5 + 3 = 8. A swipe onto a GuidedTutorialStepsFragment returns before tracking and
     * leaves the indicator unchanged.
     */
    private fun changeProgressPosition(position: Int, additionalPosition: Int = 0, isSwipe:Boolean? = false) {
        var callPosition = additionalPosition + position
        val adapter = tutorialViewPager.adapter as GuidedTutorialPagerAdapter
        val currentFragment = adapter.getItem(position)
        if (currentFragment is GuidedTutorialStepsFragment && isSwipe == true) return
        if (currentFragment is GuidedTutorialReminderFragment) {
            callPosition += (viewModel.routineSteps.value?.size ?: 0) - 1
        }
        // Matches only position videoSteps size + 2, so with 3 video steps only page 5, and only
        // when that page is a VideoStepFragment.
        if (position == (viewModel.videoSteps.value?.size ?: 0) + 3 - 1 && currentFragment is VideoStepFragment) {
            callPosition += (viewModel.routineSteps.value?.size ?: 0) - 1
        }
        // Before a routine is loaded, the step is tracked under the category "Undefined".
        AnalyticsTracker.trackTutorialStep(viewModel.routine.value?.category ?: "Undefined", callPosition)
        pageIndicatorView.currentPage = callPosition
    }



    /**
     * The first and last pages use text_primary and other pages use background_material_80. With 6
     * pages, positions 0 and 5 take text_primary and positions 1 to 4 take the other color.
     */
    private fun handleToolbarColor(position: Int) {
        handleStatusBarColor(position)

        val colorId = when (position) {
            0 -> R.color.text_primary
            1 -> R.color.background_material_80
            else -> when (position) {
                (tutorialViewPager.adapter?.count ?: 0) - 1 -> R.color.text_primary
                else -> R.color.background_material_80
            }
        }

        pageIndicatorView.progressColor =
                ContextCompat.getColor(this@GuidedTutorialActivity, colorId)
    }

    /**
     * Assigning 0 clears every system UI flag, so middle pages lose the light status bar. Without
     * an adapter the count becomes 0, so the last-page test compares against -1.
     */
    private fun handleStatusBarColor(position: Int) {
        val decor = window.decorView
        when (position) {
            0 -> decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            else -> when (position) {
                (tutorialViewPager.adapter?.count ?: 0) - 1 -> decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

                else -> decor.systemUiVisibility = 0
            }
        }
    }

    /**
     * Forces full progress on the end pages; other pages keep the last value set by
     * OnTutorialProgressUpdate.
     */
    private fun setupProgressForFirstAndLastPages(position: Int) {
        if (position == 0 || position == (tutorialViewPager.adapter?.count ?: 0) - 1) {
            pageIndicatorView.currentProgress = maxProgress
        }
    }

    /**
     * The page that last got onScreenAppears, so it can get onScreenDisappears on the next
     * selection.
     */
    private var viewPagerPreviousPosition = 0

    private fun setUpOnClickListeners() {
        tutorialViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {
                when {
                    !scrollStarted && state == ViewPager.SCROLL_STATE_DRAGGING -> {
                        scrollStarted = true
                        EventBus.getDefault().post(OnStartSwipeViewPagerEvent(tutorialViewPager.currentItem))
                    }
                    state == ViewPager.SCROLL_STATE_IDLE -> {
                        scrollStarted = false
                        // onPageSelected does not fire when a swipe settles back on the same page,
                        // so this event is the only signal for that case.
                        if (tutorialViewPager.currentItem == lastPosition) {
                            EventBus.getDefault().post(OnChooseTheSamePageAfterSwipeEvent(tutorialViewPager.currentItem))
                        }
                    }
                    else -> scrollStarted = false
                }
            }

            // setStepIndex runs last; the stepIndex observer then sees that currentItem already
            // matches and does not move the pager again.
            override fun onPageSelected(position: Int) {
                changeProgressPosition(position, isSwipe = true)
                updateViewPagerTouchState(position)
                handleToolbarColor(position)
                setupProgressForFirstAndLastPages(position)

                viewModel.setStepIndex(position)
                lastPosition = position
            }
        })
    }

    /**
     * Every adapter item must be a BaseGuidedTutorialFragment, or these casts throw
     * ClassCastException. Touch is enabled or disabled according to the fragment being shown.
     */
    private fun updateViewPagerTouchState(position: Int) {
        val adapter = tutorialViewPager.adapter as GuidedTutorialPagerAdapter
        val currentFragment = adapter.getItem(position) as BaseGuidedTutorialFragment<*, *>
        val previousFragment = adapter.getItem(viewPagerPreviousPosition) as BaseGuidedTutorialFragment<*, *>

        tutorialViewPager.setOnTouchEnable(currentFragment.isOnTouchEnable())
        currentFragment.onScreenAppears()
        previousFragment.onScreenDisappears()
        viewPagerPreviousPosition = position
    }

    /**
     * Created on first access, which is the assignment in onLayoutReady.
     */
    private val tutorialAdapter: GuidedTutorialPagerAdapter by lazy {
        GuidedTutorialPagerAdapter(supportFragmentManager)
    }

    override fun onViewModelReady(viewModel: GuidedTutorialViewModel, savedInstanceState: Bundle?) {
        // Setting currentItem triggers onPageSelected, which posts the same index back; the
        // inequality check ends that loop. The tips overlay is shown on step 2 only while
        // tutorialTipsEnabled is false.
        viewModel.stepIndex.observe(this, Observer { stepIndex ->
            if (stepIndex == null || tutorialViewPager.currentItem != stepIndex) {
                tutorialViewPager.currentItem = stepIndex!!
            }
            if (stepIndex == 2 && viewModel.tutorialTipsEnabled.value == false) {
                tipsContainer.animateVisible()
            }
        })

        // A null count shows no indicators.
        viewModel.stepCount.observe(this, Observer { stepCount ->
            pageIndicatorView.maxPageIndicatorsCount = stepCount ?: 0
            setupProgressForFirstAndLastPages(tutorialViewPager.currentItem)
        })

        // The adapter takes video steps only while its list is empty; later emissions are ignored
        // once it holds steps.
        viewModel.videoSteps.observe(this, Observer { videoSteps ->
            if (tutorialAdapter.getVideoSteps().isNullOrEmpty()) {
                tutorialAdapter.setVideoSteps(videoSteps ?: emptyList())
            }
        })

        // The saved state lets the observer tell a fresh start from a recreation.
        viewModel.routine.observe(this, GuidedTutorialRoutineObserver(savedInstanceState))

        userRoutineId?.let { viewModel.loadUserCustomRoutine(it) }
        vellaliaRoutineId?.let { viewModel.loadVellaliaRoutine(it) }
    }

    /**
     * Uses add rather than replace, so sheets stack in the same container.
     */
    fun showBottomSheet(bottomSheet: BottomSheetFragment<*, *>) {
        supportFragmentManager.beginTransaction().add(com.vellalia.newapp.R.id.bottomSheetContentContainer, bottomSheet).commit()
    }

    /**
     * When a BottomSheetFragment is in the container, back hides it instead of leaving the screen.
     */
    override fun onBackPressed() {
        (supportFragmentManager.findFragmentById(com.vellalia.newapp.R.id.bottomSheetContentContainer) as? BottomSheetFragment<*, *>)?.let {
            it.hide()
        } ?: super.onBackPressed()
    }

    /**
     * Only this handler requests the main thread; the others run on the posting thread, which is
     * EventBus's default mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnTutorialProgressUpdate) {
        pageIndicatorView.currentProgress = event.progress
    }

    @Subscribe
    fun onEvent(event: DirectionEvent) {
        // Every direction other than Backward advances.
        if(event.direction == Direction.Backward) {
            viewModel.goBackStep()
        } else {
            viewModel.advanceStep()
        }
    }

    @Subscribe
    fun onEvent(event: SelverelAnalyticsGoNextEvent) {
        viewModel.advanceStep()
    }

    @Subscribe
    fun onEvent(event: OnChangeTutorialChildProgressPosition) {
        changeProgressPosition(tutorialViewPager.currentItem, event.position)
    }

    @Subscribe
    fun onEvent(toSamplePhotoEvent: ShowPhotoSourceDialogEvent) {
        showBottomSheet(PhotoSourceDialogFragment())
    }

    @Subscribe
    fun onEvent(eventRedirectTo: ShowSamplePhotosEvent) {
        showBottomSheet(SamplePhotosFragment.newInstance())
    }

    @Subscribe
    fun onEvent(event: TutorialViewPagerStateEvent) {
        tutorialViewPager
        event.isEnabled
        // This handler always fails once the event arrives
        throw NullPointerException()
    }

    /**
     * Click targets for the layout; the class is passed to the base constructor next to the view
     * model class.
     */
    @Suppress("UNUSED_PARAMETER")
    inner class Handler {

        fun onClickClose(view: View) {
            finish()
        }

        /**
         * Tips state is saved before the overlay hides, and the event carries the clicked view.
         */
        fun onClickSwipeOverlayOk(view: View) {
            viewModel.setUpTutorialTipsState()
            tipsContainer.animateGone()
            EventBus.getDefault().post(SwipeOverlayOkClickEvent(view))
        }
    }
}
