/*
 * Shows a routine's settings as a horizontal, snapping card carousel above the selected skin goal,
 * using ids and quiz answer titles that newInstance packs into the fragment arguments. The
 * argument getters re-read that bundle on every access. onLayoutReady wires the carousel, scroll
 * and inset listeners and the button visibility. onViewModelReady registers observers for the
 * routine, skin goal and completion event before starting the load. A present skin goal id
 * switches on the sync button, swipe and video analytics, and enabling buttons only once data has
 * loaded. The Handler click methods sync, track and finish the activity.
 */
package com.vellalia.app.fragments

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.R
import com.vellalia.app.adapters.VellaliaRoutineSettingAdapter
import com.vellalia.app.adapters.SkinGoalAdapter
import com.vellalia.app.ble.VellaliaBluetoothGatt
import com.vellalia.app.databinding.SkinQuizResultBinding
import com.vellalia.app.event.BackPressedEvent
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.IrisAnalytics
import com.vellalia.app.util.extension.onGlobalLayout
import com.vellalia.app.util.extension.toBooleanOrFalse
import com.vellalia.app.viewmodel.SkinQuizResultViewModel
import com.vellalia.app.views.CenterItemLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import org.greenrobot.eventbus.Subscribe

class SkinQuizResultFragment : RoutineDetailsBaseFragment<SkinQuizResultViewModel, SkinQuizResultBinding>(
    R.layout.fragment_skin_quiz_result,
    SkinQuizResultViewModel::class,
    Handler::class
) {

    /**
     * Last known "can scroll up" state; compared on each scroll event so the elevation animation
     * only starts when the state actually flips.
     */
    private var canScrollUp: Boolean = false
    private val routineWalkthroughAdapter by lazy { VellaliaRoutineSettingAdapter() }
    private val skinGoalAdapter by lazy { SkinGoalAdapter() }
    /**
     * Adapter position of the last snapped card, starting at 0; compared on scroll idle to tell
     * the swipe direction.
     */
    private var previousPage = 0

    /**
     * getInt returns 0 for a missing key, so containsKey is what tells "not passed" (null) from a
     * real 0. The !! means this throws when the fragment has no arguments bundle.
     */
    private val skinGoalId: Int?
        get() = if (arguments!!.containsKey(ARG_SKIN_GOAL_ID)) {
            arguments!!.getInt(ARG_SKIN_GOAL_ID)
        } else {
            null
        }

    private val cleanserId: Int?
        get() = if (arguments!!.containsKey(ARG_CLEANSER_ID)) {
            arguments!!.getInt(ARG_CLEANSER_ID)
        } else {
            null
        }

    /**
     * Unlike the optional ids, there is no containsKey check, so a missing routine id reads as 0.
     */
    private val routineId: Int
        get() = arguments!!.getInt(ARG_ROUTINE_ID)

    /**
     * Quiz answer titles default to null in newInstance. A null experience title hides the
     * secondary toolbar and skips trackSkinQuizResult entirely.
     */
    private val selectedExperienceTitle: String?
        get() = arguments!!.getString("skin_quiz_answer_vellalia_experience")

    private val selectedBrushHeadTitle: String?
        get() = arguments!!.getString("skin_quiz_answer_brush_head")

    private val selectedSkinTypeTitle: String?
        get() = arguments!!.getString("skin_quiz_answer_skin_type")

    private val selectedSkinGoalTitle: String?
        get() = arguments!!.getString("skin_quiz_answer_skin_goal")

    private val selectedfocusAreaTitles: String?
        get() = arguments!!.getString("skin_quiz_focus_areas")

    /**
     * Animates translationZ to the app_bar_elevation dimension or to 0. AppBarAlphaUpdater then
     * sets alpha from the bar's resulting z on every frame.
     */
    private fun animateAppBarElevated(elevated: Boolean) {
        val targetElevation = if (elevated) {
            resources.getDimensionPixelSize(R.dimen.app_bar_elevation).toFloat()
        } else {
            0f
        }
        ViewCompat.animate(requireView().findViewById<AppBarLayout>(R.id.appBar)!!).run {
            translationZ(targetElevation)
            setUpdateListener(AppBarAlphaUpdater)
            start()
        }
    }

    /**
     * A null device or null isBluetooth becomes false, so an unknown device also finishes the
     * activity.
     */
    private fun finishIfNoBluetoothDeviceIsPaired() {
        if (!viewModel.currentDevice.value?.isBluetooth.toBooleanOrFalse()) {
            activity?.finish()
        }
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        // Screen and card widths are handed to CenterItemLayoutManager together with the
        // horizontal orientation.
        val displayMetrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels
        val cardWidth = resources.getDimensionPixelSize(R.dimen.routine_walkthrough_card_view_size)
        val linearLayoutManager = CenterItemLayoutManager(
            activity,
            LinearLayoutManager.HORIZONTAL,
            false,
            screenWidth,
            cardWidth
        )
        requireView().findViewById<RecyclerView>(R.id.routineWalkthroughRecyclerView)!!.run {
            layoutManager = linearLayoutManager
            adapter = routineWalkthroughAdapter
        }
        // The snap helper settles the carousel on one card; the same instance is later asked which
        // view it snapped to.
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(
            requireView().findViewById<RecyclerView>(R.id.routineWalkthroughRecyclerView)
        )
        // Swipe analytics are only registered when a skin goal id was passed.
        if (skinGoalId != null) {
            requireView().findViewById<RecyclerView>(R.id.routineWalkthroughRecyclerView)!!.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // When the carousel comes to rest, the snapped card's position is compared
                        // with previousPage. For example, 1 to 2 reports false and 2 to 1 reports
                        // true. An unchanged position reports nothing.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            val snapView = snapHelper.findSnapView(linearLayoutManager)!!
                            val truePosition = linearLayoutManager.getPosition(snapView)
                            when {
                                truePosition > previousPage -> {
                                    AnalyticsTracker.trackRoutineSwipedInQuiz(
                                        false,
                                        viewModel.routine.value?.title ?: "Undefined"
                                    )
                                }
                                truePosition < previousPage -> {
                                    AnalyticsTracker.trackRoutineSwipedInQuiz(
                                        true,
                                        viewModel.routine.value?.title ?: "Undefined"
                                    )
                                }
                            }
                            // Updated on every idle, including when no swipe was reported, so the
                            // next comparison starts from the current card.
                            previousPage = truePosition
                        }
                    }
                }
            )
        }
        setupSkinGoalAdapter()
        // Initialize button visibility and enabled state
        val deviceIsPaired = VellaliaBluetoothGatt.isDevicePaired()
        requireView().findViewById<MaterialButton>(R.id.syncButton)!!.isVisible = deviceIsPaired && skinGoalId != null
        requireView().findViewById<MaterialButton>(R.id.makeThisMyRoutineButton)!!.isVisible = !deviceIsPaired || skinGoalId == null
        // Called before any data arrives, so with a skin goal both buttons start disabled.
        updateButtonStates()
        // Sets the bottom system inset as the sync layout's bottom padding while keeping its other
        // paddings. Each dispatch replaces the padding rather than adding to it. Returning the
        // insets unconsumed lets other views receive them too.
        requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayout)!!.setOnApplyWindowInsetsListener { _, insets ->
            requireView().findViewById<FrameLayout>(R.id.syncButtonLayout)!!.setPadding(
                requireView().findViewById<FrameLayout>(R.id.syncButtonLayout)!!.paddingLeft,
                requireView().findViewById<FrameLayout>(R.id.syncButtonLayout)!!.paddingTop,
                requireView().findViewById<FrameLayout>(R.id.syncButtonLayout)!!.paddingRight,
                insets.systemWindowInsetBottom
            )
            return@setOnApplyWindowInsetsListener insets
        }

        requireView().findViewById<LinearLayout>(R.id.secondaryToolbarLayout)!!.isVisible = selectedExperienceTitle != null

        // canScrollVertically(-1) is true once the content has been scrolled away from the top,
        // which is when the app bar gets elevated.
        requireView().findViewById<NestedScrollView>(R.id.scrollView)!!.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                val nestedScrollView = requireView().findViewById<NestedScrollView>(R.id.scrollView)!!
                val canScrollVerticallyUp = nestedScrollView.canScrollVertically(SCROLL_DIRECTION_UP)
                if (canScrollUp == canScrollVerticallyUp) return@OnScrollChangeListener

                canScrollUp = canScrollVerticallyUp
                animateAppBarElevated(canScrollVerticallyUp)
            }
        )
        requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayout)!!.onGlobalLayout {
            // Request another layout pass once the layout is done
            requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayout)!!.requestLayout()
        }

        // Only tracked on first creation with a skin goal, so a recreation with saved state does
        // not log the screen view again.
        if (savedInstanceState == null && skinGoalId != null) {
            AnalyticsTracker.trackScreenViewed("Skin Quiz Results", "assistance page")
        }

    }

    override fun onViewModelReady(viewModel: SkinQuizResultViewModel) {
        super.onViewModelReady(viewModel)

        // A null routine clears the carousel through an empty list. Button states are recomputed
        // because the routine is half of the enable condition.
        viewModel.routine.observe(this, Observer {
            val settings = it?.settings ?: emptyList()
            routineWalkthroughAdapter.setRoutineSettings(settings.toList())
            updateButtonStates()
        })

        // listOfNotNull turns a null goal into an empty list and a loaded goal into a single-item
        // list.
        viewModel.selectedSkinGoal.observe(this, Observer {
            updateButtonStates()
            skinGoalAdapter.setSkinGoals(listOfNotNull(it))
        })

        viewModel.completionEvent.observe(this, Observer {
            activity?.finish()
        })
        // The load starts after all observers are registered, so its results reach them.
        viewModel.loadVellaliaRoutineAndSkinGoal(routineId, skinGoalId, cleanserId)
    }

    private fun setupSkinGoalAdapter() {
        requireView().findViewById<RecyclerView>(R.id.skinGoalRecyclerView)!!.run {
            layoutManager = LinearLayoutManager(
                activity,
                LinearLayoutManager.VERTICAL,
                false
            )
            adapter = skinGoalAdapter
        }
    }

    /**
     * Only runs when an experience title exists. It then requires a loaded routine with a title
     * and all the other answer titles, because each is read with !!. The accepted event is only
     * sent when isPaired is true.
     */
    private fun trackSkinQuizResult(isPaired: Boolean) {
        selectedExperienceTitle?.let {
            if (isPaired) {
                AnalyticsTracker.trackRoutineAcceptedInQuiz(viewModel.routine.value!!.title!!)
            }
            AnalyticsTracker.trackSkinQuizCompleted(
                it,
                selectedBrushHeadTitle!!,
                selectedSkinTypeTitle!!,
                selectedSkinGoalTitle!!,
                selectedfocusAreaTitles!!,
                viewModel.routine.value!!.title!!,
                isPaired
            )
            IrisAnalytics.trackSkinQuizComplete(viewModel.routine.value!!, viewModel.cleanserLiveData.value)
        }
    }

    /**
     * Without a skin goal id this does nothing, leaving the buttons' default enabled state. With
     * one, both buttons are enabled only when the routine and the selected skin goal are both
     * loaded.
     */
    private fun updateButtonStates() {
        if (skinGoalId != null) {
            val isEnabled = viewModel.routine.value != null && viewModel.selectedSkinGoal.value != null
            requireView().findViewById<MaterialButton>(R.id.syncButton)!!.isEnabled = isEnabled
            requireView().findViewById<MaterialButton>(R.id.makeThisMyRoutineButton)!!.isEnabled = isEnabled
        }
    }

    /**
     * Without a skin goal the base behaviour is kept. With one, the click first logs the video as
     * watched, which requires a loaded routine title, and then navigates.
     */
    override fun setUpVideoClickListener() {
        if (skinGoalId == null) {
            super.setUpVideoClickListener()
        } else {
            requireView().findViewById<MaterialCardView>(R.id.videoPreview)!!.setOnClickListener {
                AnalyticsTracker.trackSkinQuizVideoWatched(viewModel.routine.value!!.title!!)
                navigateToVideo()
            }
        }
    }

    /**
     * A back press records the routine as viewed with false, and passes a null title through
     * as-is.
     */
    @Subscribe
    fun onEvent(event: BackPressedEvent) {
        AnalyticsTracker.trackRoutineViewed(viewModel.routine.value?.title, false)
    }

    /**
     * Click callbacks; the base class receives this class through Handler::class.
     */
    inner class Handler {
        fun onClickClose(view: View) {
            AnalyticsTracker.trackRoutineViewed(viewModel.routine.value?.title, false)
            activity?.finish()
        }
        /**
         * Order: start the sync, send the quiz result as paired, record the view, then close the
         * screen only when the current device is not Bluetooth.
         */
        fun onClickSyncToDevice(view: View) {
            viewModel.syncRoutine()
            trackSkinQuizResult(true)
            AnalyticsTracker.trackRoutineViewed(viewModel.routine.value?.title, false)
            finishIfNoBluetoothDeviceIsPaired()
        }
    }

    companion object {
        private const val ARG_ROUTINE_ID = "routine_id"
        private const val ARG_SKIN_GOAL_ID = "skin_goal_id"
        private const val ARG_CLEANSER_ID = "cleanser_id"
        /**
         * A negative direction makes canScrollVertically test scrolling toward the top.
         */
        private const val SCROLL_DIRECTION_UP = -1

        fun newInstance(
            routineId: Int,
            skinGoalId: Int?,
            cleanserId: Int?,
            selectedExperienceTitle: String? = null,
            selectedBrushHeadTitle: String? = null,
            selectedSkinTypeTitle: String? = null,
            selectedSkinGoalTitle: String? = null,
            selectedFocusAreaTitles: String? = null
        ): SkinQuizResultFragment {
            // The optional ids are only stored when non-null, so the containsKey getters read them
            // back as null. Null titles are stored as null and also read back as null.
            return SkinQuizResultFragment().apply {
                val args = Bundle()
                skinGoalId?.let {
                    args.putInt(ARG_SKIN_GOAL_ID, it)
                }
                cleanserId?.let {
                    args.putInt(ARG_CLEANSER_ID, it)
                }
                args.putInt(ARG_ROUTINE_ID, routineId)
                args.putString("skin_quiz_answer_vellalia_experience", selectedExperienceTitle)
                args.putString("skin_quiz_answer_brush_head", selectedBrushHeadTitle)
                args.putString("skin_quiz_answer_skin_type", selectedSkinTypeTitle)
                args.putString("skin_quiz_answer_skin_goal", selectedSkinGoalTitle)
                args.putString("skin_quiz_focus_areas", selectedFocusAreaTitles)
                arguments = args
            }
        }
    }
}
