/*
 * Plays one video full-screen with ExoPlayer and reports how much of it was watched to
 * AnalyticsTracker. The player is built in onResume and torn down in onPause, and teardown saves
 * the window index, position and play-when-ready flag so the next build resumes from them. The
 * video comes either from an id extra, looked up off the main thread with Video.findByUID so that
 * its record supplies URL, title and category, or from the URI, title and category extras passed
 * to the other newIntent. A view is reported when playback reaches the end, and otherwise on each
 * release until the end has been reached.
 */
package com.vellalia.app.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.vellalia.app.R
import com.vellalia.app.base.App
import com.vellalia.app.models.Video
import com.vellalia.app.util.AnalyticsTracker
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import timber.log.Timber

class VideoPlayerActivity : BaseActivity() {

    /**
     * Null from releasePlayer until the next initializePlayer; the UI-thread block checks it, so
     * nothing is prepared if the player was released while the lookup ran.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * This and the next two fields are written by releasePlayer and read by initializePlayer;
     * their start values make the first build begin at window 0, position 0, playing.
     */
    private var playWhenReady = true
    private var currentWindow: Int = 0
    private var playbackPosition: Long = 0
    /**
     * Set by the background lookup; when present, its fields win over the intent extras in the
     * getters below.
     */
    private var video: Video? = null

    /**
     * Set when playback ends and never cleared, so releasePlayer does not report the same viewing
     * a second time.
     */
    private var hasCompletedVideo = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_video_player)

    }

    override fun onBackPressed() {
        finish()
    }


    fun onClickExoClose(view: View) {

        finish()
    }

    /**
     * Progressive (non-adaptive) source; the two nulls pass no event handler and no event
     * listener.
     */
    fun buildMediaSource(uri: Uri): MediaSource {

        return ExtractorMediaSource(uri,
            DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name))),
            DefaultExtractorsFactory(), null, null)
    }

    override fun onPause() {
        super.onPause()

        releasePlayer()
    }

    override fun onResume() {
        super.onResume()

        initializePlayer()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideSystemUI()
        }
    }

    /**
     * A library with title "Yoga" and description "Morning" yields "Yoga - Morning"; without one,
     * the extra is used and may be null.
     */
    private fun getCategoryName() : String? {

        val cat = this.video?.videosLibrary
        if (cat != null) {
            return "${cat.title} - ${cat.description}"
        }

        return intent.getStringExtra(EXTRA_CATEGORY_NAME)
    }

    private fun getVideoTitle() : String? {

        this.video?.title?.let {
            return it
        }

        return intent.getStringExtra(EXTRA_VIDEO_TITLE)
    }

    /**
     * The record's relative URL is appended to App.contentBaseUrl; otherwise the URI extra is
     * required, and the !! throws when neither exists, e.g. an id-only intent whose lookup found
     * nothing.
     */
    private fun getVideoUri() : Uri {

        this.video?.videoURL?.let { url ->
            val videourl = App.contentBaseUrl + url
            return Uri.parse(videourl)
        }

        return intent.getParcelableExtra(EXTRA_VIDEO_URI)!!
    }

    /**
     * Only the id-based newIntent sets this extra.
     */
    private fun getVideoId() : String? {
        return intent.getStringExtra(EXTRA_VIDEO_ID)
    }

    /**
     * Called on every focus gain, so the bars hide again whenever the window gets focus back.
     */
    private fun hideSystemUI() {
        // Enables sticky immersive mode.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // Hide the nav bar and status bar
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    /**
     * Builds the player synchronously but attaches, positions and prepares it only after the
     * background lookup, because the URI may depend on the looked-up record.
     */
    private fun initializePlayer() {

        val trackSelector = DefaultTrackSelector()

        player = ExoPlayerFactory.newSimpleInstance(this, DefaultRenderersFactory(this), trackSelector, DefaultLoadControl())

        player!!.addListener(object : Player.EventListener {
            override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {}

            override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

            override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {}

            override fun onLoadingChanged(isLoading: Boolean) {
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

                if (playbackState == Player.STATE_ENDED) {
                    // Position 45000 ms of 60000 ms gives 75.0; the last argument is true only
                    // when position equals duration exactly.
                    val percentWathed = player!!.currentPosition.toDouble() * 100 / player!!.duration
                    AnalyticsTracker.trackVideoViewed(getVideoTitle(), getCategoryName(), player!!.duration, percentWathed, player!!.duration == player!!.currentPosition)
                    hasCompletedVideo = true
                }
            }

            override fun onRepeatModeChanged(repeatMode: Int) {}

            override fun onPlayerError(error: ExoPlaybackException) {}

            override fun onPositionDiscontinuity(reason: Int) {}

            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

            override fun onSeekProcessed() {}
        })

        // video is written on the background thread and read by the getters inside uiThread, after
        // the write.
        doAsync {
            getVideoId()?.let { uid ->
                Timber.d("Loading video id $uid")
                video = Video.findByUID(uid)
            }
            uiThread {
                player?.let { p ->

                    val playerView = findViewById<PlayerView>(R.id.playerView)!!
                    playerView.player = p
                    p.playWhenReady = playWhenReady
                    // Seeks to the state saved by releasePlayer before the media is prepared.
                    p.seekTo(currentWindow, playbackPosition)
                    p.prepare(buildMediaSource(getVideoUri()), true, false)

                    val playerView2 = findViewById<PlayerView>(R.id.playerView)!!
                    // Controls hide after 3000 ms without interaction.
                    playerView2.controllerShowTimeoutMs = 3000
                }
            }
        }
    }

    private fun releasePlayer() {
        player?.let { p ->

            if (!hasCompletedVideo) {
                val percentWathed = p.currentPosition.toDouble() * 100 / p.duration
                AnalyticsTracker.trackVideoViewed(getVideoTitle(), getCategoryName(), p.duration, percentWathed, p.duration == p.currentPosition)
            }

            // Captured before release, since the player cannot be queried afterwards.
            playbackPosition = p.currentPosition
            currentWindow = p.currentWindowIndex
            playWhenReady = p.playWhenReady
            p.release()

            player = null
        }
    }

    companion object {

        /**
         * Keys shared by the newIntent builders and the getters.
         */
        private var EXTRA_VIDEO_ID = "video_id"
        private var EXTRA_VIDEO_URI = "video_uri"
        private var EXTRA_VIDEO_TITLE = "video_title"
        private var EXTRA_CATEGORY_NAME = "category_name"

        /**
         * Carries no id, so video stays null and every getter falls back to these extras.
         */
        fun newIntent(context: Context, videoUri: Uri, title: String?, categoryName: String?): Intent {
            return Intent(context, VideoPlayerActivity::class.java)
                    .putExtra(EXTRA_VIDEO_URI, videoUri)
                    .putExtra(EXTRA_VIDEO_TITLE, title)
                    .putExtra(EXTRA_CATEGORY_NAME, categoryName)
        }

        /**
         * Only the id is passed; URI, title and category come from the record found by
         * Video.findByUID.
         */
        fun newIntent(context: Context, videoId: String): Intent {
            return Intent(context, VideoPlayerActivity::class.java)
                    .putExtra(EXTRA_VIDEO_ID, videoId)
        }
    }
}
