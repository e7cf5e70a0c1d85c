/*
 * Shows one video step of a guided tutorial: the step and its page index arrive as arguments,
 * onLayoutReady wires a VideoPlayerController, a bottom sheet and a tips list, and setupData fills
 * them. Playback starts in handleScreenAppears, which runs on resume when tips are enabled, after
 * the swipe overlay is confirmed, or when the pager settles back on this page. It plays the video
 * and starts a poll that reports progress over EventBus and advances the tutorial once the bar is
 * full. Pausing, scrolling and the start of a swipe on this page stop the poll and the player, and
 * isPaused records whether a swipe caused the stop.
 */
package com.vellalia.app.fragments

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.R
import com.vellalia.app.adapters.StringAdapter
import com.vellalia.app.databinding.VideoStepBinding
import com.vellalia.app.event.OnChooseTheSamePageAfterSwipeEvent
import com.vellalia.app.event.OnStartSwipeViewPagerEvent
import com.vellalia.app.event.OnTutorialProgressUpdate
import com.vellalia.app.event.SwipeOverlayOkClickEvent
import com.vellalia.app.exoplayer.ExoPlayerManager
import com.vellalia.app.models.VideoStep
import com.vellalia.app.util.ResourceUtils
import com.vellalia.app.viewmodel.GuidedTutorialViewModel
import com.vellalia.app.views.VideoView
import com.vellalia.app.widgets.VideoPlayerController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class VideoStepFragment: BaseGuidedTutorialFragment<GuidedTutorialViewModel, VideoStepBinding>(
    R.layout.fragment_guided_tutorial_video_step,
    GuidedTutorialViewModel::class,
    Handler::class,
    IS_ON_TOUCH_ENABLED
), LifecycleObserver {

    companion object {

        private const val VIDEO_STEP = "VIDEO_STEP"
        private const val PAGE_NUMBER = "PAGE_NUMBER"
        private const val IS_ON_TOUCH_ENABLED = true

        /**
         * This is how the arguments get set; onLayoutReady and onDestroyView cast the VIDEO_STEP
         * argument to VideoStep, so a fragment built without it fails there, and pageNumber is
         * matched against pager positions in the swipe events.
         */
        fun newInstance(videoStep: VideoStep, pageNumber: Int) =
            VideoStepFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(VIDEO_STEP, videoStep)
                    putInt(PAGE_NUMBER, pageNumber)
                }
            }
    }

    private var containerBottomSheetBehaviour: BottomSheetBehavior<View>? = null
    /**
     * True only after a swipe or scroll paused playback; handleScreenAppears reads it to decide
     * whether to rewind and then clears it.
     */
    private var isPaused: Boolean = false
    private var videoViewWrapper: VideoPlayerController? = null
    private var isOnTouchEnable: Boolean = IS_ON_TOUCH_ENABLED
    override fun isOnTouchEnable() = isOnTouchEnable
    override fun setOnTouchEnable(isOnTouchEnable: Boolean) {
        this.isOnTouchEnable = isOnTouchEnable
    }

    private val tipsAdapter by lazy { StringAdapter() }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * every poll tick runs on that thread.
     */
    private val osHandler = android.os.Handler()
    /**
     * Milliseconds between polls, so about ten progress updates per second.
     */
    private val syncPeriod: Long = 100
    /**
     * Lazy so that resources are read only after the fragment has a context, on the first poll.
     */
    private val maxProgress: Int by lazy {
        context?.resources?.getInteger(R.integer.screen_welcome_progress_bar_max_value) ?: 0
    }

    // Polls the player position; once the progress bar is full the tutorial moves on
    private val updatePlayerPositionRunnable = object : Runnable {
        override fun run() {
            // The next tick is scheduled before the position is read; it is cancelled once the
            // step advances.
            osHandler.postDelayed(this, syncPeriod)
            val position: Long = videoViewWrapper?.progress ?: 0
            // With no wrapper the position reads as 0. If maxProgress fell back to 0, the first
            // tick advances the step.
            if (position >= maxProgress) {
                // Cancels the tick already scheduled at the top of run, so the poll stops for good
                // once the step advances.
                osHandler.removeCallbacks(this)
                viewModel.advanceStep()
            } else
                EventBus.getDefault().post(OnTutorialProgressUpdate(position.toInt()))
        }
    }

    /**
     * startPlayer(!isPaused): after a swipe (isPaused true) the video continues where it stopped;
     * otherwise it restarts from the beginning if it had moved.
     */
    private fun handleScreenAppears() {
        startPlayer(!isPaused)
        isPaused = false
        osHandler.post(updatePlayerPositionRunnable)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onScreenDissapear() {
        // Clearing the flag here means the next appearance after a lifecycle pause rewinds, even
        // if a swipe had set it earlier.
        isPaused = false
        osHandler.removeCallbacks(updatePlayerPositionRunnable)
        videoViewWrapper?.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onScreenStop() {
        // Removed on every stop and added again in onStart, so the observer is registered once per
        // start/stop cycle.
        lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onScreenVisibleForUser() {
        // xor(false) leaves the value as it is, so playback starts only when tutorialTipsEnabled
        // is true; null counts as false.
        if ((viewModel.tutorialTipsEnabled.value ?: false).xor(false)) {
            handleScreenAppears()
        }
    }

    private fun setupData(step: VideoStep) {
        requireView().findViewById<TextView>(R.id.textViewStepTitle)!!.apply {
            text = step.tip?.title
            requireView().findViewById<TextView>(R.id.textViewDescription)!!
                .apply {
                    text = step.tip?.subtitle
                }
            // videoURL must be non-null here; the same string is parsed again in onDestroyView to
            // release the player.
            videoViewWrapper?.load(Uri.parse(step.videoURL!!))
            val steps = step.tip?.steps.orEmpty()

            tipsAdapter.setItems(steps)
            requireView().findViewById<View>(R.id.resultBottomSheetHandle)!!.visibility = if(steps.isEmpty()) View.GONE else View.VISIBLE
            // Posted so that the views have been measured; before the first layout their heights
            // read 0. The null check returns early if the view was destroyed before the post ran,
            // since requireView would throw.
            binding.root.post {
                if (this@VideoStepFragment.view == null) return@post
                this.let {
                    // Peek height shows the handle, the title and the description with their margins
                    containerBottomSheetBehaviour?.let { behaviour ->
                        behaviour.peekHeight =
                            (requireView().findViewById<View>(R.id.resultBottomSheetHandle)?.height ?: 0) +
                                ((requireView().findViewById<View>(R.id.resultBottomSheetHandle)?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                                    ?: 0) +
                                (requireView().findViewById<TextView>(R.id.textViewStepTitle)?.height ?: 0) +
                                ((requireView().findViewById<TextView>(R.id.textViewStepTitle)?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                                    ?: 0) +
                                (requireView().findViewById<TextView>(R.id.textViewDescription)?.height ?: 0) +
                                ((requireView().findViewById<TextView>(R.id.textViewDescription)?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                                    ?: 0) +
                                ((requireView().findViewById<TextView>(R.id.textViewDescription)
                                    ?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                                    ?: 0)
                    }
                    requireView().findViewById<VideoView>(R.id.playerView)!!
                        .apply {
                            val params =
                                layoutParams as ConstraintLayout.LayoutParams
                            // Example: a peek height of 172 px and a 16 px corner radius give a
                            // margin of 156 px, so the player reaches under the sheet's rounded
                            // top by the radius; with no behaviour the margin is 0.
                            params.bottomMargin =
                                containerBottomSheetBehaviour?.let { behaviour ->
                                    behaviour.peekHeight - this@VideoStepFragment.resources.getDimensionPixelSize(
                                        R.dimen.bottom_sheet_corner_radius
                                    )
                                } ?: 0
                            layoutParams = params
                        }
                }
            }
        }
    }
    /**
     * Returns early if already playing, so a second call never rewinds a running video; rewinds
     * only when asked to and the position is past 0.
     */
    private fun startPlayer(withReset: Boolean) {
        if (videoViewWrapper?.isPlaying == true) {
            return
        }

        if (withReset && (videoViewWrapper?.position ?: 0) > 0)
            videoViewWrapper?.rewind()

        videoViewWrapper?.play()
    }

    override fun onDestroyView() {
        videoViewWrapper?.pause()
        // Releases the player that ExoPlayerManager keeps for this step's URL, parsed the same way
        // as in setupData, before the view goes away.
        ExoPlayerManager.release(Uri.parse((arguments?.getSerializable(VIDEO_STEP) as VideoStep).videoURL!!))
        super.onDestroyView()
    }

    @Subscribe
    fun onEvent(event: SwipeOverlayOkClickEvent) {
        // Only a resumed fragment starts playback on this event.
        if (isResumed) handleScreenAppears()
    }

    inner class Handler {
        /**
         * Closes the tutorial by finishing the hosting activity; the base class receives this
         * class as Handler::class.
         */
        fun onClickClose(view: View) {
            activity?.finish()
        }
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {

        val step = arguments?.getSerializable(VIDEO_STEP) as VideoStep

            // The preview drawable id comes from ResourceUtils using step.preview and is handed to
            // the controller together with the player view.
            videoViewWrapper =
                VideoPlayerController(
                    requireView().findViewById(R.id.playerView)!!,
                    ResourceUtils.getDrawableId(step?.preview)
                )


        // Must be set before setupData, whose posted block uses it for the peek height and the
        // player margin.
        containerBottomSheetBehaviour = BottomSheetBehavior.from(binding.stepsContainer)

        requireView().findViewById<RecyclerView>(R.id.videoStepRecyclerView)!!.apply {
            val context = context
            layoutManager = LinearLayoutManager(context)
            adapter = tipsAdapter
        }

        // Runs last because it needs videoViewWrapper and containerBottomSheetBehaviour.
        setupData(step)
    }

    /**
     * Same stop as a swipe start, and also collapses the sheet; isPaused makes the next appearance
     * resume instead of rewinding.
     */
    override fun onScreenScrolling() {
        isPaused = true
        osHandler.removeCallbacks(updatePlayerPositionRunnable)
        videoViewWrapper?.pause()
        containerBottomSheetBehaviour?.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    override fun onStart() {
        super.onStart()
        // The lifecycle observer is only registered while the fragment is attached.
        if (isAdded)
            lifecycle.addObserver(this)
    }

    @Subscribe
    fun onEvent(event: OnStartSwipeViewPagerEvent) {
        // Only the fragment whose PAGE_NUMBER equals the pager's current item, the page being
        // swiped away from, stops playback.
        arguments?.takeIf {
            it.getInt(PAGE_NUMBER) == event.viewPagerCurrentItem
        }?.apply {
            isPaused = true
            osHandler.removeCallbacks(updatePlayerPositionRunnable)
            videoViewWrapper?.pause()
            containerBottomSheetBehaviour?.setState(BottomSheetBehavior.STATE_COLLAPSED)
        }
    }

    @Subscribe
    fun onEvent(event: OnChooseTheSamePageAfterSwipeEvent) {
        // The swipe ended on the same page; isPaused is still true from the swipe start, so
        // handleScreenAppears resumes without rewinding.
        arguments?.takeIf {
            it.getInt(PAGE_NUMBER) == event.currentPagerPosition
        }?.apply {
            handleScreenAppears()
        }
    }
}
