package com.vellalia.app.widgets

import android.net.Uri
import androidx.annotation.DrawableRes
import com.vellalia.app.R
import com.vellalia.app.event.WelcomeScreenEndEvent
import com.vellalia.app.exoplayer.ExoPlayerManager
import com.vellalia.app.exoplayer.PlayerCallbacks
import com.vellalia.app.views.VideoView
import org.greenrobot.eventbus.EventBus

/**
 * This class encapsulates playback logic including
 * play(), pause() and seeking. it also loads a video in to player.
 */
class VideoPlayerController(
    private val videoView: VideoView,
    @DrawableRes placeholderResId: Int =  R.drawable.placeholder_welcome_video_background
) {

    private var pendingPlay = false
    private var duration = 1L
    private var maxProgress = videoView.context
        .resources.getInteger(R.integer.screen_welcome_progress_bar_max_value)

    init {
        // The placeholder sits on the shutter, so it shows until the view hides the shutter.
        videoView.shutterView.setImageResource(placeholderResId)
    }

    val isPlaying: Boolean
        get() = videoView.player?.playWhenReady ?: false

    val position: Long
        get() = videoView.player?.currentPosition ?: 0

    val progress: Long
        get() {
            val position = this.position
            // Percentage of the duration, scaled to the progress bar's maximum
            return (position * 100 / duration / 100f * maxProgress).toLong()
        }

    fun pause() {
        // The flag is cleared before pausing and set after playing, so updateProgress only resumes
        // after an explicit play().
        pendingPlay = false
        videoView.player?.playWhenReady = false
    }

    fun play() {
        videoView.player?.playWhenReady = true
        pendingPlay = true
    }

    fun rewind() {
        videoView.player?.seekTo(0L)
    }

    fun load(videoUri: Uri) {
        val wrapper = ExoPlayerManager.getPlayer(videoView.context, videoUri)
        wrapper.eventHandler = createListener(videoUri)
        // Assigning the player lets the view's setter move the texture view and listener onto it.
        videoView.player = wrapper.player
    }

    private fun createListener(videoUri: Uri) = object : PlayerCallbacks {

        override fun onPlay() {
            updateProgress()
        }

        override fun onPause() {
            onStarted()
        }

        override fun onStop() {
            postEvent()
        }
    }

    private fun onStarted() {

    }

    private fun postEvent() {
        EventBus.getDefault().post(WelcomeScreenEndEvent(1))
    }

    private fun updateProgress() {
        // If play was requested but playback is not running, the request is repeated. The duration
        // is then refreshed, keeping its last value without a player.
        if (!isPlaying && pendingPlay) {
            play()
        }
        duration = videoView.player?.getDuration() ?: return
    }
}
