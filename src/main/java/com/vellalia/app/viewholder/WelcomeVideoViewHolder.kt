/*
 * Plays one welcome screen item as a video or a cropped thumbnail and drives a progress bar,
 * reporting progress and the screen's end through EventBus. A Runnable ticker reposts itself every
 * 100 ms on a Handler while not paused, taking progress from the player controller or from
 * wall-clock time minus time held. A press pauses; the release resumes or ends the screen toward
 * the tapped half. Callers bind, then play, and detaching the row releases the player.
 */
package com.vellalia.app.viewholder

import android.net.Uri
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnAttachStateChangeListener
import android.view.View.OnTouchListener
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.vellalia.app.R
import com.vellalia.app.databinding.WelcomeVideoItemBinding
import com.vellalia.app.event.VideoProgressChangedEvent
import com.vellalia.app.event.WelcomeScreenEndEvent
import com.vellalia.app.glide.GlideRequests
import com.vellalia.app.widgets.VideoPlayerController
import org.greenrobot.eventbus.EventBus

/**
 * Welcome video view holder
 */

class WelcomeVideoViewHolder(val binding: WelcomeVideoItemBinding,
                             private val requestManager: GlideRequests) : RecyclerView.ViewHolder(
        binding.root), OnAttachStateChangeListener {
    private val playerController = VideoPlayerController(binding.videoView)
    private val handler: Handler = Handler()
    private val progressInterval: Long = 100
    private val maxProgress = itemView.context.resources.getInteger(R.integer.screen_welcome_progress_bar_max_value)
    /**
     * While stopped it posts no progress and reschedules only if not paused. Otherwise it
     * reschedules until progress reaches maxProgress; the time-based path then resets timing and
     * posts an end event with 1, the value a right-half tap uses.
     */
    private val progressTicker = object : Runnable {
        override fun run() {
            val progress: Long
            if (stopped) {
                if (!paused) {
                    handler.postDelayed(this, progressInterval)
                }
                return
            }

            if (isPlayable(videoUri)) {
                progress = playerController.progress
            } else {
                progress = computeProgress()
            }

            if (progress >= maxProgress) {
                if (!isPlayable(videoUri)) {
                    startTime = -1L
                    holdDuration = 0L
                    elapsedTime = -1L

                    EventBus.getDefault().post(WelcomeScreenEndEvent(1))
                }
            } else if (!paused) {
                handler.postDelayed(this, progressInterval)
            }
            // Also posted on the tick that reaches maxProgress, so listeners see the final value.
            EventBus.getDefault().post(VideoProgressChangedEvent(progress))

        }
    }
    private var videoUri: Uri? = null
    private var autoPlay: Boolean = true
    private var startTime: Long = -1L
    private var durationMillis: Long = 7000L
    private var elapsedTime: Long = 0L
    /**
     * Total milliseconds the screen was held, subtracted in computeProgress so a hold does not
     * advance time-based progress.
     */
    private var holdDuration: Long = 0L
    /**
     * stopped is set by pause(); paused is set only by a touch press and cleared by play, a resume
     * or resetState.
     */
    private var stopped: Boolean = false
    private var paused: Boolean = false
    private var hideLogo: Boolean = false

    init {
        itemView.addOnAttachStateChangeListener(this)
        binding.rootLayout.setOnTouchListener(createTouchListener())
    }

    fun play() {
        startTime = System.currentTimeMillis()
        startProgress(true)
        // paused is cleared after startProgress posts the ticker; when called on the handler's
        // thread the post runs on a later looper pass, so the first tick already sees it false.
        paused = false
    }

    fun pause() {
        stopped = true
        playerController.pause()
        handler.removeCallbacks(progressTicker)
    }

    /**
     * Example with maxProgress 1000: started at 0, held 1500 ms, now 5000 gives elapsed 3500, and
     * 3500/7000 of 1000 is 500. Elapsed is clamped to durationMillis and the result to
     * maxProgress.
     */
    private fun computeProgress(): Long {
        elapsedTime = System.currentTimeMillis() - (startTime + holdDuration)
        if (elapsedTime > durationMillis) {
            elapsedTime = durationMillis
        }
        return ((1f * elapsedTime * 100f) / durationMillis / 100f * maxProgress).toLong().let {
            if (it >= maxProgress) maxProgress.toLong() else it // don't let it go above maxProgress
        }
    }

    private fun createTouchListener(): OnTouchListener {
        return object : OnTouchListener {


            private val HOLD_PAUSE_THRESHOLD: Long = 500
            private var downTime: Long = 0

            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                // With autoPlay off the touch is not consumed, so no pause or end event happens.
                if (!autoPlay) return false
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    downTime = System.currentTimeMillis()
                    pause()
                    // paused keeps a stopped ticker from rescheduling; returning true lets the
                    // view receive the matching release.
                    paused = true
                    return true
                } else if (event != null && (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL)) {
                    val duration = System.currentTimeMillis() - downTime
                    // right half of the view gives 1, left half -1
                    val swipeValue = if (event.x > binding.rootLayout.width / 2) 1 else -1
                    // && binds first. A cancelled gesture, a left-half tap with the logo shown, or
                    // any hold past the threshold, resumes. Other taps end the screen in the tapped direction.
                    if (event.action == MotionEvent.ACTION_CANCEL || swipeValue == -1 && !hideLogo || duration > HOLD_PAUSE_THRESHOLD) {
                        // Example: an 800 ms hold adds 800 to holdDuration, so time-based progress
                        // resumes where it stood at the press.
                        holdDuration += (System.currentTimeMillis() - downTime)
                        downTime = 0L
                        paused = false
                        startProgress()
                    } else {
                        resetState()
                        EventBus.getDefault().post(WelcomeScreenEndEvent(swipeValue))
                    }
                    return true
                }
                return false
            }
        }
    }

    private fun resetState() {
        startTime = -1L
        holdDuration = 0L
        elapsedTime = -1L
        stopped = false
        paused = false
    }

    /**
     * Releasing and dropping the player frees it when the row is detached, and pending ticks are
     * removed so none run afterwards.
     */
    override fun onViewDetachedFromWindow(view: View) {
        binding.videoView.player?.release()
        binding.videoView.player = null
        handler.removeCallbacks(progressTicker)
    }

    override fun onViewAttachedToWindow(view: View) {
    }


    fun bind(videoUri: Uri, autoPlay: Boolean, logoVisibility: Int) {
        this.videoUri = videoUri
        this.autoPlay = autoPlay

        // any non-zero value hides the logo
        binding.playIcon.visibility = if (logoVisibility != 0) View.INVISIBLE else View.VISIBLE

        // With the logo hidden, a quick left-half tap ends the screen with -1 instead of resuming.
        hideLogo = logoVisibility != 0

        if (isPlayable(videoUri)) {
            binding.thumbnailImage.visibility = View.GONE
            binding.videoView.visibility = View.VISIBLE
            playerController.load(videoUri)
        } else {
            binding.videoView.visibility = View.GONE
            binding.thumbnailImage.visibility = View.VISIBLE
            requestManager.load(videoUri)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.thumbnailImage)
        }

        // Alphas are reset before animating so a recycled row fades in again: the title over 2 s
        // after 0.5 s, the overlay from 1 to 0.5 over 2 s.
        binding.titleText.alpha = 0f
        binding.titleText.animate().alpha(1f).setDuration(2000).setStartDelay(500).start()

        binding.overlayView.alpha = 1f
        binding.overlayView.animate().alpha(0.5f).setDuration(2000).start()

    }

    private fun isPlayable(uri: Uri?): Boolean {
        return true
    }

    /**
     * Starts the player only if it is not already playing, rewinding only on a restart with a
     * position past 0, then runs the first tick right away.
     */
    private fun startProgress(isRestart: Boolean = false) {
        stopped = false
        if (!playerController.isPlaying) {
            if (isRestart && playerController.position > 0) {
                playerController.rewind()
            }
            playerController.play()
        }
        handler.post(progressTicker)
    }

    inner class ViewState

    companion object Factory {
        fun create(parent: ViewGroup, requestManager: GlideRequests): WelcomeVideoViewHolder {
            val binding = WelcomeVideoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return WelcomeVideoViewHolder(binding, requestManager)
        }
    }

}
