/*
 * Binds a dashboard onboarding card to one of five onboarding steps and ties a muted, looping
 * video player to the card's time on screen. bindStep picks the placeholder image, video URI,
 * button text and label visibilities for the step. Attaching the view calls startPlayback, which
 * shows the placeholder on the shutter, builds a player that has only its video renderers enabled,
 * and hands off to prepareVideo. prepareVideo builds the media source on a background thread and
 * prepares the player back on the UI thread. Detaching releases the player, and button clicks post
 * EventBus events that carry the bound step.
 */
package com.vellalia.app.viewholder

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.R
import com.vellalia.app.databinding.DashboardVideoCardBinding
import com.vellalia.app.event.DashboardVideoCardButtonClickEvent
import com.vellalia.app.event.OnboardingCardChooseRoutineEvent
import com.vellalia.app.event.DashboardOnboardingStepEvent
import com.vellalia.app.livedata.CurrentDashboardOnbardingStepLiveData.DashboardOnboardingStep
import com.vellalia.app.livedata.CurrentDashboardOnbardingStepLiveData.DashboardOnboardingStep.*
import com.vellalia.app.models.UserRoutine
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.extension.animateVisible
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class DashboardVideoCardViewHolder(val binding: DashboardVideoCardBinding) : RecyclerView.ViewHolder(binding.root), View.OnAttachStateChangeListener {

    /**
     * Raw video resource for the bound step; while it is null, prepareVideo returns without
     * preparing the player.
     */
    private var videoResourceId: Int? = null
    /**
     * Derived from videoResourceId in bindStep, so it is null whenever that is null.
     */
    var videoUri: Uri? = null
        private set
    /**
     * Drawable shown on the player's shutter; startPlayback does nothing until bindStep has set
     * it.
     */
    private var placeholderResId: Int? = null
    private var videoPrepared = false

    init {
        // The player is created on attach and released on detach, so one exists only while the
        // card is in a window.
        itemView.addOnAttachStateChangeListener(this)

        binding.setCardHandler(ClickHandler())
    }

    /**
     * Runs on every attach and needs bindStep to have run first; without a placeholder it returns
     * before any player is created.
     */
    private fun startPlayback() {
        if (placeholderResId == null) return
        if (videoPrepared) return

        videoPrepared = true

        // Zero duration shows the shutter at once, so the placeholder covers the view before any
        // frame is rendered.
        binding.videoView.shutterView.animateVisible(duration = 0L)

        val videoShutter = binding.videoView.shutterView
        videoShutter.setImageResource(placeholderResId!!)

        val adaptiveTrackSelectionFactory = AdaptiveTrackSelection.Factory()
        // Kept in a local so the renderer-disabling loop below can rebuild its parameters.
        val trackSelector = DefaultTrackSelector(adaptiveTrackSelectionFactory)

        val player = ExoPlayerFactory.newSimpleInstance(itemView.context,
                DefaultRenderersFactory(itemView.context), trackSelector)

        // Disable every renderer that is not a video renderer
        (0 until player.rendererCount)
                .filter { player.getRendererType(it) != C.TRACK_TYPE_VIDEO }
                .forEach { trackId -> trackSelector.setParameters(trackSelector.buildUponParameters().setRendererDisabled(trackId, true).build()) }

        // The player must be on the view before prepareVideo, which reads it back from
        // binding.videoView on the UI thread.
        binding.videoView.player = player
        // Cleared once the player is built, so a later attach after a detach builds a fresh
        // player.
        videoPrepared = false
        prepareVideo(true)
    }

    private fun prepareVideo(autoPlay: Boolean) {
        if (videoResourceId == null) return

        // Opening the raw resource and building the source run off the UI thread; only the player
        // calls go back to it.
        doAsync {
            val rawResourceDataSource = RawResourceDataSource(itemView.context)
            rawResourceDataSource.open(DataSpec(videoUri))
            rawResourceDataSource.close()

            // Every call returns the same source, opened and closed above.
            val factory = DataSource.Factory { rawResourceDataSource }

            val videoSource = ExtractorMediaSource.Factory(factory)
            videoSource.setExtractorsFactory(DefaultExtractorsFactory())

            val mediaSource = videoSource.createMediaSource(videoUri)

            // The player is read again here and may be null if the card was detached meanwhile;
            // the null-checked calls then skip preparation.
            uiThread {
                val player = binding.videoView.player
                // Muted and looping; autoPlay decides whether playback starts once the source is
                // ready.
                player?.volume = 0f
                player?.repeatMode = Player.REPEAT_MODE_ALL
                player?.prepare(mediaSource)
                player?.playWhenReady = autoPlay
            }
        }
    }

    /**
     * Each of the five listed steps clears the video and sets a placeholder, label, button text
     * and skip visibility; any other step throws NotImplementedError. Because the outer branch
     * lists only these five, the inner else branches are not reached.
     */
    fun bindStep(dashboardOnboardingStep: DashboardOnboardingStep, userRoutines:List<UserRoutine>) {
        when (dashboardOnboardingStep) {
            SKIN_QUIZ,
            GUIDED_TUTORIAL,
            QUICK_START_GUIDE_DEVICE_CARE,
            QUICK_START_GUIDE_FEATURES,
            EXPLORE_MORE_ROUTINES ->{

                // TODO: No videos
                videoResourceId = null

                videoUri = videoResourceId?.let { RawResourceDataSource.buildRawResourceUri(it) }

                placeholderResId = when (dashboardOnboardingStep) {
                    SKIN_QUIZ -> R.drawable.dashboard_card_skin_quiz
                    GUIDED_TUTORIAL -> R.drawable.dashboard_card_guided_tutorial_cleansing
                    QUICK_START_GUIDE_FEATURES -> R.drawable.dashboard_card_quick_start_guide_features
                    QUICK_START_GUIDE_DEVICE_CARE -> R.drawable.dashboard_card_quick_start_guide_device_care
                    EXPLORE_MORE_ROUTINES -> R.drawable.dashboard_card_exlpore_more_routines
                    else -> throw NotImplementedError()
                }

                binding.orChooseARoutineLabel.visibility = when(dashboardOnboardingStep){
                    // For example, SKIN_QUIZ with an empty routine list shows the label; with one
                    // routine the label is hidden.
                    SKIN_QUIZ -> if(userRoutines.isEmpty()) View.VISIBLE else View.GONE
                    GUIDED_TUTORIAL -> View.GONE
                    QUICK_START_GUIDE_FEATURES -> View.GONE
                    QUICK_START_GUIDE_DEVICE_CARE -> View.GONE
                    EXPLORE_MORE_ROUTINES -> View.GONE
                    else -> throw NotImplementedError()
                }

                // Set button text
                binding.buttonText.setText(when (dashboardOnboardingStep) {
                    SKIN_QUIZ -> R.string.dashboard_card_button_take_skin_quiz
                    GUIDED_TUTORIAL -> R.string.dashboard_card_button_guided_tutorial
                    QUICK_START_GUIDE_FEATURES -> R.string.dashboard_card_button_quick_start_guide_features
                    QUICK_START_GUIDE_DEVICE_CARE -> R.string.dashboard_card_button_quick_start_guide_device_care
                    EXPLORE_MORE_ROUTINES -> R.string.dashboard_card_button_explore_more_routines
                    else -> throw NotImplementedError()
                })

                binding.skipButton.visibility = when (dashboardOnboardingStep) {
                    SKIN_QUIZ -> View.GONE
                    GUIDED_TUTORIAL -> View.VISIBLE
                    QUICK_START_GUIDE_FEATURES -> View.VISIBLE
                    QUICK_START_GUIDE_DEVICE_CARE -> View.VISIBLE
                    EXPLORE_MORE_ROUTINES -> View.VISIBLE
                    else -> throw NotImplementedError()
                }

                // Recorded every time GUIDED_TUTORIAL is bound, including rebinds of a recycled
                // holder.
                if(dashboardOnboardingStep == GUIDED_TUTORIAL){
                    AnalyticsTracker.trackScreenViewed("Guided Tutorials", "assistance page")
                }

                // ClickHandler reads the step back from the binding, so it must be set before any
                // click; executePendingBindings applies it now instead of on the next frame.
                binding.setOnboardingStep(dashboardOnboardingStep)
                binding.executePendingBindings()
            }
            else -> throw NotImplementedError()
        }
    }

    /**
     * After release the player is cleared from the view, so a pending prepareVideo callback finds
     * null and the next attach builds a new one.
     */
    override fun onViewDetachedFromWindow(v: View) {
        binding.videoView.player?.release()
        binding.videoView.player = null
    }

    override fun onViewAttachedToWindow(v: View) {
        startPlayback()
    }

    /**
     * Each handler posts its own event type with the clicked view and bound step; the !! throws if
     * a click arrives before bindStep.
     */
    inner class ClickHandler {

        fun onFirstClick(view: View) {
            EventBus.getDefault().post(DashboardVideoCardButtonClickEvent(view, binding.onboardingStep!!))
        }

        fun onSecondClick(view: View) {
            EventBus.getDefault().post(DashboardOnboardingStepEvent(view, binding.onboardingStep!!))
        }

        fun onThirdClick(view: View) {
            EventBus.getDefault().post(OnboardingCardChooseRoutineEvent(view, binding.onboardingStep!!))
        }
    }

    companion object {

        /**
         * Inflated with attachToRoot false because RecyclerView adds the item view itself.
         */
        fun create(parent: ViewGroup): DashboardVideoCardViewHolder {

            val binding = DashboardVideoCardBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false)

            return DashboardVideoCardViewHolder(binding)
        }
    }
}
