/*
 * Shows a video player's output inside an aspect-ratio frame, with an image shutter covering the
 * frame until the first frame renders. The player setter moves one shared PlayerListener and the
 * TextureView from the old player to the new one, and it brings the shutter back at once. The
 * listener then reshapes the content frame on each video size report and fades the shutter out on
 * the first rendered frame. Child views are found through findCachedView, which keeps each found
 * view by id. In edit mode no layout is inflated, and the texture view and listener stay null.
 */
package com.vellalia.app.views

import android.annotation.TargetApi
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.vellalia.app.R
import com.vellalia.app.util.extension.animateGone
import com.vellalia.app.util.extension.animateVisible
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.video.VideoListener

@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
class VideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val textureView: TextureView?
    private val listener: PlayerListener?
    private var viewCache: HashMap<Int, View>? = null
    var player: SimpleExoPlayer? = null
        set(value) {
            val currentPlayer = field
            // Assigning the same player again returns early, so listeners are not added twice and
            // the shutter is not shown again.
            if (currentPlayer === value) return

            // The old player is unhooked before the field changes, so it stops drawing into this
            // view's texture and stops calling the shared listener.
            currentPlayer?.let {
                it.removeListener(listener as Player.EventListener?)
                it.removeVideoListener(listener as VideoListener?)
                it.clearVideoTextureView(textureView)
            }
            field = value
            // A zero duration shows the shutter at once, hiding the old picture until the new
            // player renders. This also runs when the new value is null.
            shutterView.animateVisible(duration = 0L)
            value?.let {
                it.setVideoTextureView(textureView)
                it.addVideoListener(listener as VideoListener?)
                it.addListener(listener as Player.EventListener?)
                checkPlayer()
            }
        }

    val shutterView: ImageView
        get() = findCachedView(unit = R.id.shutterView) as ImageView

    private fun checkPlayer() {
        if(player == null) {
        }
    }

    init {
        if (isInEditMode) {
            textureView = null
            listener = null
        } else {
            // Inflating with this view as the parent adds the layout's views as its children,
            // which is what findCachedView searches.
            LayoutInflater.from(context).inflate(R.layout.view_video, this)
            listener = PlayerListener()
            descendantFocusability = FOCUS_AFTER_DESCENDANTS
            applyResizeMode(
                findCachedView(unit = R.id.contentFrameLayout) as AspectRatioFrameLayout,
                AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            )
            // The texture view goes in at index 0 of the content frame, so children already in
            // that frame draw above it.
            textureView = TextureView(context)
            (findCachedView(unit = R.id.contentFrameLayout) as FrameLayout).addView(textureView, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    fun findCachedView(unit: Int): View? {
        if(viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        val parentView = viewCache?.get(unit)
        if (parentView == null) {
            // An id not found in the hierarchy returns null and is not cached, so the next call
            // searches for it again.
            val view = findViewById<View>(unit) ?: return null
            viewCache?.put(unit, view)
            return view
        }
        return parentView
    }

    fun setResizeMode(resizeMode: Int) {
        (findCachedView(R.id.contentFrameLayout) as AspectRatioFrameLayout).setResizeMode(resizeMode)
    }

    private inner class PlayerListener : VideoListener, Player.EventListener {

        override fun onLoadingChanged(isLoading: Boolean) {
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        }

        override fun onPlayerError(e: ExoPlaybackException) {
        }

        override fun onPositionDiscontinuity(reason: Int) {
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        }

        override fun onTimelineChanged(timeline: Timeline?, manifest: Any?, reason: Int) {
        }

        override fun onSeekProcessed() {
        }

        override fun onTracksChanged(tracks: TrackGroupArray, selections: TrackSelectionArray) {
        }

        // Keeps the content frame's aspect ratio in line with the reported video size
        override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
            // A zero height falls back to a ratio of 1. Otherwise 1920x1080 with a pixel ratio of
            // 1.0 gives about 1.78.
            val widthHeightRatio = if (height == 0) 1F else width * pixelWidthHeightRatio / height
            (findCachedView(unit = R.id.contentFrameLayout) as AspectRatioFrameLayout).setAspectRatio(widthHeightRatio)
        }

        // Hides the placeholder shutter
        override fun onRenderedFirstFrame() {
             (findCachedView(unit = R.id.shutterView) as ImageView).animateGone(duration = 200L)
        }
    }

    companion object {

        private fun applyResizeMode(aspectRatioFrame: AspectRatioFrameLayout, resizeMode: Int) {
            aspectRatioFrame.setResizeMode(resizeMode)
        }
    }
}
