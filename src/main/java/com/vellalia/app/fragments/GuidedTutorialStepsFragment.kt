/*
 * Plays a guided makeup tutorial on a still photo and pages through its routine steps on a timer.
 * The makeup engine is built once the layout is ready and renders the saved photo. Playback starts
 * only after two events have both happened: the resume callback sets isScreenAppear, and the
 * engine's image callback sets isMakeupEngineRender. They may arrive in either order. Each step
 * posts nextStepTask after its duration and runs a CountDownTimer that publishes progress over
 * EventBus. A page swipe drops the pending advance and restarts timing for the chosen page, and
 * pause cancels both.
 */
package com.vellalia.app.fragments

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager.widget.ViewPager
import com.vellalia.app.R
import com.vellalia.app.adapters.RoutineStepPagerAdapter
import com.vellalia.app.databinding.GuidedTutorialStartBinding
import com.vellalia.app.event.Direction
import com.vellalia.app.event.DirectionEvent
import com.vellalia.app.event.OnChangeTutorialChildProgressPosition
import com.vellalia.app.event.OnTutorialProgressUpdate
import com.vellalia.app.glide.GlideApp
import com.vellalia.app.glide.GlideRequests
import com.vellalia.app.util.GradientDrawableFactory
import com.vellalia.app.util.LocaleUtil
import com.vellalia.app.util.ResourceUtils
import com.vellalia.app.util.extension.observeOnce
import com.vellalia.app.util.modifacemakeuputils.RenderDebugMode
import com.vellalia.app.viewmodel.GuidedTutorialViewModel
import com.vellalia.app.views.TutorialViewPager
import com.selverel.mfemakeupkit.MFEMakeupEngine
import com.selverel.mfemakeupkit.data.MFEMakeupRenderingParameters
import com.selverel.mfemakeupkit.data.MFETrackingData
import com.selverel.mfemakeupkit.effects.MFEMakeupLook
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorial
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialController
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorialPlayOptions
import com.selverel.mfemakeupkit.widgets.MFEMakeupView
import com.selverel.mfemakeupkit.widgets.MFEMakeupZoomArea
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import timber.log.Timber

class GuidedTutorialStepsFragment :
        BaseGuidedTutorialFragment<GuidedTutorialViewModel, GuidedTutorialStartBinding>(
                R.layout.fragment_guided_tutorial_steps, GuidedTutorialViewModel::class, GuidedTutorialStepsFragment.Handler::class, true), MFEMakeupEngine.MFEMakeupEngineErrorCallback, LifecycleObserver {

    companion object {
        private const val DEFAULT_PICTURE_NAME = "model_selfies_1"
        /**
         * Tick period of the progress timer in milliseconds, so a 5000 ms step reports roughly 25
         * progress updates.
         */
        private const val COUNT_DOWN_INTERVAL = 200.toLong()
        private const val MILLISECONDS_IN_SECOND = 1000L
        /**
         * Bundle key for the visible pager page, written in onSaveInstanceState and read back in
         * onViewStateRestored.
         */
        private const val PAGE_NUMBER_SAVE_STATE = "page_number_save_state"
        private const val IS_TOUCH_ENABLE_INITIAL_STATE = true

        fun newInstance(): Fragment = GuidedTutorialStepsFragment()
    }

    /**
     * Index of the current tutorial step; every place that changes it wraps it by the tutorial's
     * step count, or resets it to 0.
     */
    private var tutorialId: Int = 0
    private val stepsAdapter: RoutineStepPagerAdapter by lazy { RoutineStepPagerAdapter() }
    private val mTutorialController = MFEMakeupTutorialController()
    private var renderDebugMode = RenderDebugMode.RELEASE
    private var makeupEngine: MFEMakeupEngine? = null
    private var timer: CountDownTimer? = null
    private var isScreenAppear: Boolean = false
    private var isMakeupEngineRender: Boolean = false
    private var isOnTouchEnable: Boolean = IS_TOUCH_ENABLE_INITIAL_STATE
    override fun isOnTouchEnable() = isOnTouchEnable
    override fun setOnTouchEnable(isOnTouchEnable: Boolean) {
        this.isOnTouchEnable = isOnTouchEnable
    }

    /**
     * Upper bound of the progress values the timer posts; without a context it is 0, which makes
     * every reported progress 0.
     */
    internal val maxPageProgress: Int by lazy { context?.resources?.getInteger(R.integer.screen_welcome_progress_bar_max_value) ?: 0 }
    /**
     * Handler on the looper of the thread that constructs the fragment; its queued nextStepTask is
     * removed on page change, pause and detach.
     */
    private val tutorialHandler = android.os.Handler()

    // Moves on to the next step (wrapping around) and notifies when the last routine step is done
    private val nextStepTask = Runnable {
        // With 4 routine steps this fires only when tutorialId is 3, just before it wraps.
        if (tutorialId == (viewModel.routineSteps.value?.size ?: 0) - 1) {
            EventBus.getDefault().post(DirectionEvent(Direction.Forward))
        }
        // Wraps by the tutorial's step count, not the routine's: with 4 tutorial steps, 3 becomes
        // 0. The fallback of 1 keeps the modulo from dividing by zero.
        tutorialId = (tutorialId + 1) % (viewModel?.makeupTutorial?.value?.steps?.size ?: 1)
        requireView().findViewById<TutorialViewPager>(R.id.stepDescriptionViewPager)?.currentItem = tutorialId
        setTutorialStep()
    }

    private val glideRequests: GlideRequests by lazy {
        // Needs an attached context on first use, which happens when the first saved path is
        // observed.
        GlideApp.with(context!!)
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
            tutorialId = position % (viewModel?.makeupTutorial?.value?.steps?.size ?: 1)
            // setTutorialStep does not remove a queued advance itself, so dropping it here keeps
            // only one advance pending.
            tutorialHandler.removeCallbacks(nextStepTask)
            // The raw page position is reported, not the wrapped tutorialId.
            EventBus.getDefault().post(OnChangeTutorialChildProgressPosition(position))
            setTutorialStep()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onScreenDissapear() {
        // Clearing this flag stops a later engine callback from starting playback while paused.
        isScreenAppear = false
        timer?.cancel()
        timer = null
        tutorialHandler.removeCallbacks(nextStepTask)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onScreenStop() {
        // Pairs with addObserver in onStart, so the resume and pause callbacks only arrive between
        // a start and the next stop.
        lifecycle.removeObserver(this)
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        // Paints the scrim with a gradient built from the dark background color, anchored at the
        // top.
        requireView().findViewById<View>(R.id.scrimContentView)!!.background = GradientDrawableFactory.INSTANCE.createGradientDrawable(ContextCompat.getColor(context!!, R.color.background_dark_50), Gravity.TOP, 12, 2.5f)
        // runRender does nothing while makeupEngine is null, so the engine has to exist before any
        // render is requested.
        setupSelverelView()

        requireView().findViewById<TutorialViewPager>(R.id.stepDescriptionViewPager)!!.adapter = stepsAdapter
    }

    override fun onViewModelReady(viewModel: GuidedTutorialViewModel) {
        // Starts playback here only if the screen is resumed and the photo is already rendered;
        // otherwise displayAnimation starts it later.
        viewModel.makeupTutorial.observeOnce { tutorial ->
            if (isScreenAppear && isMakeupEngineRender && tutorial != null)
                startTutorial(tutorial)
        }
        viewModel.routineSteps.observe(this@GuidedTutorialStepsFragment, Observer { steps ->
            with(stepsAdapter) {
                this.onStringSelected(viewModel.routine.value?.category)
                // A null list shows no pages.
                this.setRoutineSteps(steps ?: emptyList())
            }
        })
        viewModel.savedPath.observe(this@GuidedTutorialStepsFragment, Observer {
            // With a null path the default picture appears only as the placeholder, because
            // runRender returns early and the engine renders nothing.
            glideRequests
                    .load(it
                            ?: ResourceUtils.getDrawableId(DEFAULT_PICTURE_NAME)).into(requireView().findViewById<ImageView>(R.id.placeHolder)!!)
            runRender()
        })
    }

    inner class Handler {
        /**
         * Finishes the whole host activity, not just this fragment.
         */
        fun onClickClose(view: View) {
            activity?.finish()
        }
    }

    /**
     * Decodes an existing file as ARGB_8888; otherwise treats the value as a drawable name.
     * Callers must make sure savedPath is non-null, as runRender does, because File is built from
     * it directly.
     */
    private fun getPhotoBitmap(): Bitmap? =
            if (File(viewModel.savedPath.value).exists()) {
                val options =
                        BitmapFactory.Options()
                options.inPreferredConfig =
                        Bitmap.Config.ARGB_8888
                BitmapFactory.decodeFile(viewModel.savedPath.value, options)
            } else {
                BitmapFactory.decodeResource(resources, ResourceUtils.getDrawableId(viewModel.savedPath.value
                        ?: DEFAULT_PICTURE_NAME))
            }

    private fun runRender() {
        if (viewModel.savedPath.value == null) {
            return
        }

        getPhotoBitmap()?.let {
            // The callback hops to the UI thread before displayAnimation touches any views.
            makeupEngine?.startRunningWithPhoto(it, false, null, object : MFEMakeupEngine.MFEMakeupEngineImageProcessedCallback {
                override fun onMFEMakeupFinishedProcessingImage(trackingData: MFETrackingData?) {
                    isMakeupEngineRender = true
                    activity?.runOnUiThread { displayAnimation() }
                }
            })
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun screenAppears() {
        // The placeholder stays visible until displayAnimation hides it after the engine has
        // rendered.
        requireView().findViewById<ImageView>(R.id.placeHolder)!!.visibility = View.VISIBLE
        // Removing the listener before adding it keeps a single listener registered across
        // repeated resumes.
        requireView().findViewById<TutorialViewPager>(R.id.stepDescriptionViewPager)!!.removeOnPageChangeListener(pageChangeListener)
        requireView().findViewById<TutorialViewPager>(R.id.stepDescriptionViewPager)!!.addOnPageChangeListener(pageChangeListener)
        EventBus.getDefault().post(OnChangeTutorialChildProgressPosition(requireView().findViewById<TutorialViewPager>(R.id.stepDescriptionViewPager)!!.currentItem))
        setLook()
        // Set before displayAnimation, so playback starts now if the engine has already rendered;
        // otherwise the render callback starts it.
        isScreenAppear = true
        displayAnimation()
    }

    private fun setLook() {
        makeupEngine?.setMakeupLook(MFEMakeupLook())
    }

    private fun setRenderParams() {
        // DEBUG and RELEASE differ only in the flag passed to the parameters; any other mode
        // leaves the engine's parameters untouched.
        when (renderDebugMode) {
            RenderDebugMode.DEBUG ->
                makeupEngine?.setMakeupRenderingParameters(MFEMakeupRenderingParameters(true))
            RenderDebugMode.RELEASE ->
                this.makeupEngine?.setMakeupRenderingParameters(MFEMakeupRenderingParameters(false))
            else -> {
            }
        }
    }

    private fun displayAnimation() {
        // Without a tutorial it asks the view model to configure one. On page 0 it starts the
        // tutorial from scratch; on any other page it restarts timing at the current tutorialId.
        if (isScreenAppear && isMakeupEngineRender) {
            requireView().findViewById<ImageView>(R.id.placeHolder)!!.visibility = View.GONE
            if (viewModel.makeupTutorial.value == null)
                viewModel.configureTutorial()
            else
                if (requireView().findViewById<TutorialViewPager>(R.id.stepDescriptionViewPager)!!.currentItem == 0)
                    startTutorial(viewModel.makeupTutorial.value!!)
                else
                    setTutorialStep()
        }
    }

    /**
     * runRender comes last, so the photo is processed only after the view, parameters, resources
     * and tutorial controller are in place.
     */
    private fun setupSelverelView() {
        val context = this.context!!
        makeupEngine = MFEMakeupEngine(context, LocaleUtil.makeupRegion, this)
        makeupEngine?.attachMakeupView(requireView().findViewById<MFEMakeupView>(R.id.selverelView)!!)
        setRenderParams()
        makeupEngine?.loadResources(context, LoadResourcesLogger)
        makeupEngine?.setMakeupTutorialController(mTutorialController)
        requireView().findViewById<MFEMakeupView>(R.id.selverelView)!!.zoomArea = MFEMakeupZoomArea.None
        setLook()
        runRender()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Skipped when the view is already gone, so no page is saved.
        view?.findViewById<TutorialViewPager>(R.id.stepDescriptionViewPager)?.let {
            outState.putInt(PAGE_NUMBER_SAVE_STATE, it.currentItem)
        }
    }

    override fun onStart() {
        super.onStart()
        lifecycle.addObserver(this)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            // Sets the page 250 ms later rather than at once; a missing key restores page 0.
            requireView().findViewById<TutorialViewPager>(R.id.stepDescriptionViewPager)!!.postDelayed({
                requireView().findViewById<TutorialViewPager>(R.id.stepDescriptionViewPager)?.apply {
                    currentItem = savedInstanceState.getInt(PAGE_NUMBER_SAVE_STATE)
                }
            }, 250)
        }
    }

    override fun onDetach() {
        // Prevents the timer and any queued advance from running after the fragment leaves its
        // activity.
        timer?.cancel()
        tutorialHandler.removeCallbacks(nextStepTask)
        super.onDetach()
    }

    /**
     * Logs each error separately; nothing else reacts to engine errors.
     */
    override fun onMakeupEngineError(errors: java.util.ArrayList<Throwable>) {
        for (error in errors) {
            Timber.tag("Test").e(error, "Makeup engine error")
        }
    }

    private fun startTutorial(mTutorial: MFEMakeupTutorial) {
        mTutorialController.resume()

        // The options start at step 0, with playCount -1 and an opaque white overlay.
        mTutorialController.setPlayOptions(object : MFEMakeupTutorialPlayOptions() {
            init {
                step = 0
                playCount = -1
                overlayColor = Color.argb(255, 255, 255, 255)
            }
        })
        // Reset so that setTutorialStep times the first routine step, matching the controller's
        // step 0.
        tutorialId = 0
        mTutorialController.start(mTutorial)
        setTutorialStep()
    }

    /**
     * Cancels the previous timer, points the controller at tutorialId, and schedules nextStepTask
     * after the step's duration. It then starts a progress timer; an advance that is already
     * queued is left in place.
     */
    fun setTutorialStep() {
        timer?.cancel()
        val playOptions = mTutorialController.playOptions
        // The options are read, changed and written back so that the setter applies the new step.
        playOptions.step = tutorialId % (viewModel?.makeupTutorial?.value?.steps?.size ?: 1)
        mTutorialController.playOptions = playOptions

        // Skipped until routineSteps is loaded; tutorialId is wrapped by its size.
        // Durations are seconds, e.g. 5 s gives 5000 ms.
        val routineSteps = viewModel.routineSteps.value
        if (routineSteps.isNullOrEmpty()) return
        val currentStepDuration = routineSteps[tutorialId % routineSteps.size].duration * MILLISECONDS_IN_SECOND
        tutorialHandler.postDelayed(nextStepTask, currentStepDuration)

        // Reports the progress of the current step while it plays
        timer = object : CountDownTimer(currentStepDuration, COUNT_DOWN_INTERVAL) {
            override fun onTick(millisUntilFinished: Long) {
                doAsync {
                    // Progress scales elapsed time to maxPageProgress: 5000 ms total, 2000 ms left
                    // and a max of 100 give 3000 × 100 / 5000 = 60.
                    val progress = ((currentStepDuration - millisUntilFinished) * maxPageProgress / currentStepDuration).toInt()
                    EventBus.getDefault().post(OnTutorialProgressUpdate(progress))
                }
            }

            override fun onFinish() {
                // No final full-progress update is posted; the last value comes from the final
                // tick.
                timer?.cancel()
            }
        }
        timer?.start()
    }

}
