/*
 * Runs a step-by-step skin quiz screen. A view model holds the questions, the current index and
 * the answer sets for each question, and this activity observes them. On each change it rebuilds a
 * ListView of responses, slides it out and back in, animates a gradient background and shows a
 * done-button bottom sheet for questions that accept several answers. Row taps write answers into
 * the view model and advance it, and the new index comes back through the observer, which compares
 * it with the last seen index to choose the slide direction. Once a recommended routine and a skin
 * goal are both published, a result fragment replaces the quiz and every answered question is
 * reported to analytics.
 */
package com.vellalia.app.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.LayoutTransition
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.vellalia.app.R
import com.vellalia.app.Navigator
import com.vellalia.app.adapters.SkinQuizQuestionResponseCheckBoxListAdapter
import com.vellalia.app.adapters.SkinQuizQuestionResponseListAdapter
import com.vellalia.app.api.iris.model.ActivityDataQuiz
import com.vellalia.app.api.iris.model.ActivityDataQuizQuestion
import com.vellalia.app.api.iris.model.ActivityDataQuizResponse
import com.vellalia.app.base.App
import com.vellalia.app.ble.BluetoothManager
import com.vellalia.app.ble.ConnectionState
import com.vellalia.app.databinding.SkinQuizQuestionBinding
import com.vellalia.app.event.EmptyEvent04
import com.vellalia.app.event.SyncRoutineFailedEvent
import com.vellalia.app.event.SyncCustomRoutineCompletedEvent
import com.vellalia.app.event.SyncCustomRoutineFailedEvent
import com.vellalia.app.fragments.SkinQuizResultFragment
import com.vellalia.app.livedata.ConnectionStateLiveData
import com.vellalia.app.livedata.CurrentUserLiveData
import com.vellalia.app.models.SkinQuizQuestionResponse
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.IrisAnalytics
import com.vellalia.app.util.extension.children
import com.vellalia.app.util.extension.onGlobalLayout
import com.vellalia.app.util.extension.showLightStatusBar
import com.vellalia.app.viewmodel.SkinQuizViewModel
import com.dynamitechetan.flowinggradient.FlowingGradientClass
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The base class receives the layout, the view model class and the Handler type declared at the
 * bottom of this class, whose only method advances the quiz.
 */
@Suppress("unused")
class SkinQuizQuestionActivity :
    BaseSyncRoutineActivity<SkinQuizViewModel, SkinQuizQuestionBinding>(
        R.layout.activity_skin_quiz_question,
        SkinQuizViewModel::class,
        Handler::class
    ) {
    companion object {
        /**
         * Handed to the binding's progress setter once the layout is ready.
         */
        private const val MAX_PROGRESS = 10000
    }

    /**
     * Lazy so the lookup waits until the layout exists; the first access is in onLayoutReady. Both
     * casts throw if the sheet's params or behavior have another type.
     */
    private val bottomSheetBehavior by lazy {
        ((findViewById<FrameLayout>(R.id.doneButtonBottomSheet)!!).layoutParams
                as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<*>
    }

    /**
     * Tint applied to the progress bars once the result fragment is shown.
     */
    private val lightThemeProgressColor by lazy { ContextCompat.getColor(this, R.color.text_primary) }

    /**
     * Inflated in onLayoutReady; every use happens later, otherwise the lateinit access would
     * throw.
     */
    private lateinit var listHeaderView: View

    /**
     * Its bottom padding is changed so the last rows can scroll clear of the bottom sheet or the
     * system bars.
     */
    private lateinit var listFooterView: View

    /**
     * Assigned only when a question allowing multiple responses is shown; the checkbox branch of
     * the click handler writes its selectedIds.
     */
    private lateinit var responseOptionsListAdapter: SkinQuizQuestionResponseCheckBoxListAdapter

    /**
     * Index seen by the previous observer callback; comparing the new index with it decides
     * whether the list slides forward, back or not at all.
     */
    private var lastQuestionIndex = 0

    /**
     * Both insets come from the root layout's window-insets listener and feed the padding
     * calculations.
     */
    private var systemWindowInsetTop: Int = 0

    private var systemWindowInsetBottom: Int = 0

    override val analyticsSourceName: String = "Skin Quiz Result"

    // direction: 1 moves to the next question, -1 to the previous one
    private fun animateBackground(direction: Int, duration: Int = 333) {
        // The view model's index has already changed when this runs. Forward uses the new index,
        // and back uses the inverse of the question just left, so 2→3 plays gradient_003 and 3→2
        // plays gradient_003_inverse.
        val gradientBackgroundAnimation = when (direction) {
            1 ->
                when (viewModel.currentQuestionIndexData.value) {
                    0 -> R.drawable.animation_gradient_000
                    1 -> R.drawable.animation_gradient_001
                    2 -> R.drawable.animation_gradient_002
                    3 -> R.drawable.animation_gradient_003
                    4 -> R.drawable.animation_gradient_004
                    else -> -1
                }
            -1 ->
                when (viewModel.currentQuestionIndexData.value) {
                    0 -> R.drawable.animation_gradient_001_inverse
                    1 -> R.drawable.animation_gradient_002_inverse
                    2 -> R.drawable.animation_gradient_003_inverse
                    3 -> R.drawable.animation_gradient_004_inverse
                    else -> -1
                }
            else -> -1
        }
        // Resource ids are positive, so -1 means no animation matched and the static gradient
        // below is used.
        if (gradientBackgroundAnimation > 0) {
            val flowingGradient = FlowingGradientClass()
            // A zero duration is used for the first question: no transition, just the drawable's
            // frame at index 1 set directly.
            if (duration == 0) {
                val frameAnimation = resources.getDrawable(gradientBackgroundAnimation, null) as AnimationDrawable

                (findViewById<RelativeLayout>(R.id.gradientBackgroundRelativeLayout)!!).background = frameAnimation.getFrame(1)
            } else {
                // Otherwise the gradient library runs the animation drawable on the layout over
                // the given number of milliseconds.
                flowingGradient.setBackgroundResource(gradientBackgroundAnimation)
                flowingGradient.onRelativeLayout(findViewById<RelativeLayout>(R.id.gradientBackgroundRelativeLayout))
                flowingGradient.setTransitionDuration(duration)
                flowingGradient.start()
            }
        } else {
            // Used for any index or direction with no animation, e.g. forward to index 5.
            val backgroundDrawable =
                R.drawable.gradient_005
            (findViewById<RelativeLayout>(R.id.gradientBackgroundRelativeLayout)!!).setBackgroundResource(backgroundDrawable)
        }
    }

    /**
     * Slides the list from its current offset back to 0. The scrollbar stays hidden during the
     * move, and the touch-blocking overlay is removed only when the slide ends.
     */
    private fun animateListView() {
        (findViewById<ListView>(R.id.listView)!!).isVerticalScrollBarEnabled = false
        (findViewById<ListView>(R.id.listView)!!).animate()
            .translationX(0F)
            .setDuration(333)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    (findViewById<View>(R.id.clickableOverlayView)!!).visibility = View.GONE
                    (findViewById<ListView>(R.id.listView)!!).isVerticalScrollBarEnabled = true
                }
            })
    }

    /**
     * Runs in two phases. First the list slides off screen against the direction of travel. Then
     * it jumps to the opposite side, gets the new adapter and slides in. With a width of 1080 and
     * direction 1, it goes 0 → -1080, jumps to +1080, then returns to 0.
     */
    private fun animateNextOrPrevious(direction: Int) {
        (findViewById<View>(R.id.clickableOverlayView)!!).visibility = View.VISIBLE
            // Slides only while the index is below the question count.
            if (viewModel.currentQuestionIndexData.value!! < viewModel.questionsData.value!!.size) {
                (findViewById<ListView>(R.id.listView)!!).isVerticalScrollBarEnabled = false
                (findViewById<ListView>(R.id.listView)!!).animate()
                    .translationX((direction * -1 * (findViewById<ListView>(R.id.listView)!!).width).toFloat())
                    .setDuration(333)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                            // The background transition starts with the slide-out, so both move
                            // together.
                            animateBackground(direction)
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            (findViewById<ListView>(R.id.listView)!!).isVerticalScrollBarEnabled = true
                            (findViewById<ListView>(R.id.listView)!!).animate().setListener(null)
                            (findViewById<ListView>(R.id.listView)!!).translationX = (direction * (findViewById<ListView>(R.id.listView)!!).width).toFloat()
                            // The layout animation is scheduled before the adapter swap, so the
                            // new rows animate in on the layout that the swap triggers.
                            runLayoutAnimation((findViewById<ListView>(R.id.listView)!!), direction)
                            updateListViewAdapter()
                            animateListView()
                        }
                    })
            }

    }

    /**
     * Hides the sheet and disables its button. The footer then only needs room for both system
     * insets.
     */
    private fun hideBottomSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        (findViewById<MaterialButton>(R.id.doneButton)!!).isEnabled = false
        listFooterView.setPadding(
            listFooterView.paddingLeft, listFooterView.paddingTop,
            listFooterView.paddingRight, systemWindowInsetBottom + systemWindowInsetTop)
    }

    /**
     * Replaces the quiz with the result fragment in this activity, passing the view model's answer
     * summaries. It then reports the answers and switches the progress bars and status bar to the
     * light theme.
     */
    private fun navigateToResultActivity(routineId: Int, skinGoalId: Int, versionId: Int?) {
        val transaction = this.supportFragmentManager.beginTransaction()

        transaction.setCustomAnimations(
            R.anim.fast_fade_in,
            R.anim.fast_fade_out
        )
            .replace(R.id.fragmentContainer,
                SkinQuizResultFragment.newInstance(
                    routineId, skinGoalId, versionId,
                    viewModel.getFirstQuestionSummary(),
                    viewModel.getSkinTypeSummary(),
                    viewModel.getAreaSummary(),
                    viewModel.getGoalQuestionSummary(),
                    viewModel.getConcernSummary()))
            .commit()
        trackIrisAnalyticsSkinQuizResponse()
        setProgressColor(lightThemeProgressColor)
        showLightStatusBar()
    }

    private fun navigateToResultActivityIfReady() {
        val routineId = viewModel.recommendedRoutineData.value
        val skinGoalId = viewModel.skinGoalData.value
        // Both observers call this, so whichever of the two values arrives second triggers the
        // result; the product version may stay null.
        if (routineId != null && skinGoalId != null) {

            val versionId = viewModel.recommendedProductData.value

            navigateToResultActivity(routineId, skinGoalId, versionId)
        }
    }

    /**
     * A row with a checkbox toggles one answer of a multi-answer question. Any other row replaces
     * the answer and moves on.
     */
    private fun onClickSkinQuizQuestionResponseItem(view: View, position: Int, responseId: Int) {

        (view.tag ?: return)

        // A null result here selects the single-choice branch below.
        val checkBox = view.findViewById<CheckBox>(R.id.checkBox_skin_quiz)

        // Logs the current index and the tapped response id before the answer set changes.
        AnalyticsTracker.trackSkinQuizStepAnswered(
            viewModel.currentQuestionIndexData.value.toString(),
            responseId.toString())

        if (checkBox != null) {
            checkBox.isChecked = !checkBox.isChecked

            // The adapter's selectedIds and the view model's answers are updated together so the
            // row state and the stored answers match.
            if (checkBox.isChecked) {
                responseOptionsListAdapter.selectedIds.add(responseId)
                viewModel.addAnswer(responseId)
            } else {
                responseOptionsListAdapter.selectedIds.remove(responseId)
                viewModel.removeAnswer(responseId)
            }

            (findViewById<ListView>(R.id.listView)!!).setItemChecked(position, checkBox.isChecked)
        } else {
            (findViewById<ListView>(R.id.listView)!!).setItemChecked(position, true)

            // Single choice: the answer set is cleared and then holds only this response.
            if (viewModel.currentQuestionIndexData.value!! <= viewModel.questionsData.value!!.size) {
                viewModel.clearAnswers()
                viewModel.addAnswer(responseId)
            }

            val index = viewModel.currentQuestionIndexData.value
            // On the first question, only response id 1 advances directly. Any other response goes
            // through the soft-start prompt, e.g. index 0 with id 2.
            if (index == null || index != 0 || responseId == 1) {
                viewModel.nextQuestion()
            } else {
                showSoftStartQuestionPopup()
            }
        }
    }

    /**
     * Direction 1 loads the from-right animation and any other value the from-left one; it plays
     * on the list's next layout pass.
     */
    private fun runLayoutAnimation(listView: ListView, direction: Int) {

        val controller = AnimationUtils.loadLayoutAnimation(
            this,
            if (direction == 1) R.anim.layout_animation_from_right else R.anim.layout_animation_from_left
        )

        listView.layoutAnimation = controller
        listView.scheduleLayoutAnimation()
    }

    /**
     * Progress and background get the same tint, so the bars show as one solid color.
     */
    private fun setProgressColor(progressColor: Int) {
        for (childView in (findViewById<ConstraintLayout>(R.id.progressLayout)!!).children) {
            if (childView is ProgressBar) {
                childView.progressTintList = ColorStateList.valueOf(progressColor)
                childView.progressBackgroundTintList = ColorStateList.valueOf(progressColor)
            }
        }
    }


    private fun showSoftStartQuestionPopup() {
        // The prompt appears only when a device is connected and reports soft start enabled; the
        // `!!` throws if that flag is null. Otherwise the quiz just advances.
        if (ConnectionStateLiveData.value == ConnectionState.CONNECTED && BluetoothManager.connectedDevice != null && BluetoothManager.connectedDevice!!.getSoftStartEnabled()!!) {

            val onClickListener = DialogInterface.OnClickListener { dialog, which ->
                when (which) {
                    // "Yes" turns soft start off on the device before advancing; "No" only
                    // advances. Dismissing the dialog in any other way leaves the quiz on the
                    // first question.
                    DialogInterface.BUTTON_POSITIVE -> {
                        BluetoothManager.connectedDevice?.setSoftStartEnabled(false)
                        viewModel.nextQuestion()
                    }
                    DialogInterface.BUTTON_NEGATIVE -> viewModel.nextQuestion()

                }
            }

            MaterialAlertDialogBuilder(this)
                .setMessage(R.string.routine_details_prompt_soft_start_question_popup)
            .setPositiveButton(R.string.button_alert_dialog_yes, onClickListener)
                .setNegativeButton(R.string.button_alert_dialog_no, onClickListener)
                .show()
        } else {
            viewModel.nextQuestion()
        }
    }

    /**
     * Clears the current answers before stepping back. On the first question it instead logs a
     * skip and closes the screen without a transition.
     */
    private fun toThePreviousQuestion() {
        val currentQuestion = viewModel.currentQuestionIndexData.value
        if (currentQuestion == null || currentQuestion != 0) {
            viewModel.clearAnswers()
            viewModel.previousQuestion()
        } else {
            IrisAnalytics.trackSkinQuizSkipped()
            finish() // we do not navigate to the dashboard when on the skin quiz question screen
            overridePendingTransition(0, 0)
        }
    }

    /**
     * Builds one entry per question with at least one answer, matching answersData positions to
     * question positions. For example, answers {5, 7} on question 2 give one entry with two
     * selected responses. The list is sent even when empty.
     */
    private fun trackIrisAnalyticsSkinQuizResponse() {
        val quizArray = mutableListOf<ActivityDataQuiz>()
        viewModel.questionsData.value?.let { skinQuizQuestions ->
            skinQuizQuestions.indices
                .forEach { questionIndex ->
                    val question = skinQuizQuestions[questionIndex]
                    val selectedResponseIds = viewModel.answersData.value?.get(questionIndex).orEmpty()
                    if (selectedResponseIds.isNotEmpty()) {
                        quizArray.add(
                        ActivityDataQuiz(
                            question = ActivityDataQuizQuestion(id = question.id.toString(),
                                text = question.title),
                            response = selectedResponseIds.map { selectedResponseId ->
                                val response = question.responses.firstOrNull { it.id == selectedResponseId }!!
                                ActivityDataQuizResponse(
                                    id = response.id.toString(),
                                    text = response.title,
                                    selected = true)
                            }))
                    }
                }
        }
        IrisAnalytics.trackSkinQuizResponse(quizArray)
    }

    /**
     * The sheet stays expanded only while the current question allows multiple responses and
     * already has an answer. Runs after index changes, answer changes and layout passes.
     */
    private fun updateBottomSheetState() {
        val currentQuestionIndex = viewModel.currentQuestionIndexData.value!!

        // An index beyond the answer list hides the sheet instead of reading an answer set.
        if (currentQuestionIndex > viewModel.answersData.value!!.size) {
            hideBottomSheet()
        } else if (viewModel.answersData.value!![currentQuestionIndex].size > 0
            && viewModel.questionsData.value!![currentQuestionIndex].multipleResponse!!) {

            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            (findViewById<MaterialButton>(R.id.doneButton)!!).isEnabled = true
            // The footer gets the top inset plus the sheet's measured height, so the last row can
            // scroll above the done button.
            listFooterView.setPadding(
                listFooterView.paddingLeft, listFooterView.paddingTop,
                listFooterView.paddingRight, systemWindowInsetTop +
                        (findViewById<FrameLayout>(R.id.doneButtonBottomSheet)!!).height)
        } else {
            hideBottomSheet()
        }
    }

    /**
     * Fills the header title and builds the adapter for the question at the current index. It
     * reads both LiveData values with `!!`, so questions must be loaded first.
     */
    private fun updateListViewAdapter() {

        val question = viewModel.questionsData.value!![viewModel.currentQuestionIndexData.value!!]

        listHeaderView.findViewById<TextView>(R.id.title)!!.apply {
            this.text = question.title
            // "{UserName}" is replaced with the user's first name, or with nothing when no user is
            // known.
            this.text = this.text.toString()
                .replace("{UserName}", CurrentUserLiveData.value?.firstName ?: "")
        }

        // Multiple-response questions use the checkbox adapter and multiple-choice mode; the
        // others use single-choice mode.
        val adapter : ArrayAdapter<*> = if (question.multipleResponse!!) {
            responseOptionsListAdapter = SkinQuizQuestionResponseCheckBoxListAdapter(
                this,
            R.layout.list_item_skin_quiz_question_response_checkbox,
                viewModel.getCurrentAvailableResponses())
            (findViewById<ListView>(R.id.listView)!!).choiceMode = ListView.CHOICE_MODE_MULTIPLE
            responseOptionsListAdapter
        } else {
        (findViewById<ListView>(R.id.listView)!!).choiceMode = ListView.CHOICE_MODE_SINGLE
            // The row background is found by name from the index plus 2: index 0 gives "..._002"
            // and index 8 gives "..._0010". getIdentifier returns 0 when no drawable has that
            // name.
            SkinQuizQuestionResponseListAdapter(
                this, R.layout.list_item_skin_quiz_question_response_checkbox, viewModel.getCurrentAvailableResponses(),
            resources.getIdentifier("list_item_skin_quiz_question_response_background_00" +
                (viewModel.currentQuestionIndexData.value!! + 2), "drawable",
            App.instance.packageName)
            )
        }
        (findViewById<ListView>(R.id.listView)!!).adapter = adapter

        // The screen name includes the current index, so each step is logged as its own screen.
        AnalyticsTracker.trackScreenViewed("Skin Quiz  <" + viewModel.currentQuestionIndexData.value!! + ">",
            "assistance page")
    }

    /**
     * The overlay blocks taps during the transition. If the first fragment is added, the result is
     * showing and the screen closes; otherwise the quiz steps back.
     */
    override fun onBackPressed() {
        (findViewById<View>(R.id.clickableOverlayView)!!).visibility = View.VISIBLE
        val fragments = supportFragmentManager.fragments
        if (fragments.size > 0) {
            val fragment = fragments[0]
            if (fragment.isAdded) {
                finish() // we do not navigate to the dashboard when on the skin quiz result screen
                overridePendingTransition(0, 0)
            } else {
                toThePreviousQuestion()
            }
        } else {
            toThePreviousQuestion()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun onClickSkip(view: View) {
        AnalyticsTracker.trackSkinQuizSkipped(
            viewModel.getFirstQuestionSummary(),
            viewModel.getSkinTypeSummary(),
            viewModel.getAreaSummary(),
            viewModel.getGoalQuestionSummary(),
            viewModel.getConcernSummary(),
            viewModel.currentQuestionIndexData.value!!
             )
        trackIrisAnalyticsSkinQuizResponse()
        IrisAnalytics.trackSkinQuizSkipped()
        Navigator.launchDashboard(this)
        finish()
    }

    /**
     * The base class handles the failure first, then the quiz closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: SyncCustomRoutineFailedEvent) {
        super.onEvent(event)

        finish()
    }

    /**
     * Sets up the static parts: progress, header and footer, the off-screen list start, click
     * routing, insets and the hidden sheet. Questions are not shown here; that waits for the index
     * observer.
     */
    override fun onLayoutReady(savedInstanceState: Bundle?) {
        super.onLayoutReady(savedInstanceState)

        binding.setProgress(MAX_PROGRESS)

        (findViewById<ConstraintLayout>(R.id.progressLayout)!!).layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        // Inflated without a parent so they can be added to the list as header and footer before
        // any adapter is set.
        listHeaderView = layoutInflater.inflate(R.layout.list_header_skin_quiz_question, null)
        listFooterView = layoutInflater.inflate(R.layout.list_footer_skin_quiz_question, null)

        (findViewById<ListView>(R.id.listView)!!).addHeaderView(listHeaderView)
        (findViewById<ListView>(R.id.listView)!!).addFooterView(listFooterView)

        // The list starts one screen width to the right, so the first animateListView slides it
        // in.
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        (findViewById<ListView>(R.id.listView)!!).translationX =
            displayMetrics.widthPixels.toFloat()
        (findViewById<ListView>(R.id.listView)!!).onItemClickListener =
            AdapterView.OnItemClickListener { parent: AdapterView<*>, view: View, position: Int, _: Long ->
                val item = parent.adapter.getItem(position)
                // Header and footer rows are not response items, so taps on them are ignored.
                if (item is SkinQuizQuestionResponse) {
                    onClickSkinQuizQuestionResponseItem(view, position, item.id!!)
                }
            }
        (findViewById<FrameLayout>(R.id.rootLayout)!!).setOnApplyWindowInsetsListener { _, insets ->
            systemWindowInsetBottom = insets.systemWindowInsetBottom
            systemWindowInsetTop = insets.systemWindowInsetTop

            (findViewById<FrameLayout>(R.id.doneButtonBottomSheet)!!).setPadding(
                (findViewById<FrameLayout>(R.id.doneButtonBottomSheet)!!).paddingLeft,
                (findViewById<FrameLayout>(R.id.doneButtonBottomSheet)!!).paddingTop,
                (findViewById<FrameLayout>(R.id.doneButtonBottomSheet)!!).paddingRight,
                systemWindowInsetBottom)
            insets
        }

        // The sheet starts hidden and hideable; reassigning the same params asks the view for a
        // new layout.
        with ((findViewById<FrameLayout>(R.id.doneButtonBottomSheet)!!).layoutParams as CoordinatorLayout.LayoutParams)
        {
            bottomSheetBehavior.isHideable = true
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            (findViewById<FrameLayout>(R.id.doneButtonBottomSheet)!!).layoutParams = this
        }

        // Recomputes the sheet on layout so the footer padding can use the sheet's measured
        // height.
        findViewById<View>(R.id.rootLayout)!!.onGlobalLayout {
            updateBottomSheetState()
        }

        // Logs the start only on a fresh launch, not when the activity is recreated.
        if (savedInstanceState == null) {
            AnalyticsTracker.trackSkinQuizStarted()
        }
    }

    /**
     * Closes the quiz when the custom routine sync completes; without a thread mode, EventBus
     * delivers on the posting thread.
     */
    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    fun onEvent(event: SyncCustomRoutineCompletedEvent) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: SyncRoutineFailedEvent) {
        super.onEvent(event)
        finish()
    }

    /**
     * Wires the observers that drive the screen, then loads questions if the view model has none
     * yet.
     */
    override fun onViewModelReady(viewModel: SkinQuizViewModel) {
        super.onViewModelReady(viewModel)

        viewModel.recommendedRoutineData.observe(this, Observer {
            navigateToResultActivityIfReady()
        })
        viewModel.skinGoalData.observe(
            this, Observer
            {
                navigateToResultActivityIfReady()
            })


        // On the first emission the list has no adapter yet, so it is built directly with a static
        // background frame and a slide-in. Later emissions slide by comparison with
        // lastQuestionIndex; an equal index causes no animation.
        viewModel.currentQuestionIndexData.observe(this, Observer {
            it?.let { currentQuestionIndex ->
                if ((findViewById<ListView>(R.id.listView)!!).adapter != null) {
                    if (lastQuestionIndex < currentQuestionIndex) {
                        animateNextOrPrevious(1)
                    } else if (lastQuestionIndex > currentQuestionIndex) {
                        animateNextOrPrevious(-1)
                    }
                } else {
                    updateListViewAdapter()
                    runLayoutAnimation((findViewById<ListView>(R.id.listView)!!), 1)
                    animateBackground(1, 0)
                    animateListView()
                }

                updateBottomSheetState()

                lastQuestionIndex = currentQuestionIndex
            }
        })

        viewModel.answersData.observe(this, Observer {
            updateBottomSheetState()
        })


        // A view model kept across recreation already has an index, so loading is skipped and
        // progress is kept.
        if (viewModel.currentQuestionIndexData.value == null) {
            viewModel.loadQuestions()
        }
    }


    @Subscribe
    fun onEvent(event: EmptyEvent04) {
        finish()
    }

    /**
     * Its done action only advances, because multi-answer choices are already stored in the view
     * model when each checkbox is toggled.
     */
    inner class Handler {
        @Suppress("UNUSED_PARAMETER")
        fun onClickDone(view: View) {
            viewModel.nextQuestion()
        }
    }
}
