package com.vellalia.app.exoplayer

import android.content.Context
import android.net.Uri
import com.vellalia.app.R
import com.vellalia.app.util.SimplePlayerEventListener
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.util.Util
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * ExoPlayerManager is a singleton that provides a player for a given video URI.
 * If a player for that URI has already been created, the existing player will be
 * given back rather than instantiating a new one.
 *
 * Note that cached players are not released automatically.
 * So, please call release(videoUri) explicitly, e.g. on fragment onPause or onDestroy.
 */
object ExoPlayerManager {

    /**
     * Values are nullable because release stores null instead of removing the key, so a present
     * key does not mean a live player.
     */
    private val players = HashMap<Uri, ExoPlayerHandlerWrapper?>()

    /**
     * Main function to get the video controller. This will either create a new one based on
     * given param or provide a cached controller. Cached controller maps to the same URI as given.
     */
    fun getPlayer(
        context: Context,
        videoUri: Uri,
        playerCallbacks: PlayerCallbacks? = null,
        repeatMode: Int = 0
    ): ExoPlayerHandlerWrapper {
        var player: ExoPlayerHandlerWrapper? = null
        if (players.containsKey(videoUri)) player = players[videoUri]

        // A cached player is returned unchanged, so the callbacks and repeatMode passed in this
        // call are ignored for it.
        if (player != null) return player
        else {
            val trackSelector = DefaultTrackSelector(AdaptiveTrackSelection.Factory())
            val exoPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultRenderersFactory(context), trackSelector)

            // Disable every renderer except the video ones (track type 2)
            (0 until exoPlayer.rendererCount).filter {
                exoPlayer.getRendererType(it) != 2 }.forEach {
                trackSelector.setParameters(trackSelector.buildUponParameters().setRendererDisabled(it, true).build())
            }

            prepareVideo(context, exoPlayer, videoUri, repeatMode)
            player = ExoPlayerHandlerWrapper(exoPlayer, playerCallbacks)
            // The player is cached before the async preparation finishes, so the state listener
            // can find this entry by URI.
            players[videoUri] = player
        }

        return player
    }

    /**
     * Release the respective video player that is cached against the given URI address
     */
    fun release(videoUri: Uri) {
        players[videoUri]?.player?.release()
        // The key stays mapped to null, so the next getPlayer for this URI builds a fresh player.
        players[videoUri] = null
    }

    // Private Functions
    private fun prepareVideo(context: Context, player: SimpleExoPlayer, uri: Uri, repeatMode: Int) {
        // The media source is built off the main thread, and the player is only touched afterwards
        // inside uiThread.
        doAsync {
            val mediaSource: ExtractorMediaSource

            // Any other scheme, including a null one, is read as a raw resource.
            if(uri.scheme != "https" && uri.scheme != "http") {
                val dataSource = RawResourceDataSource(context)
                dataSource.open(DataSpec(uri))
                dataSource.close()

                val rawDataSource = object : DataSource.Factory {
                    // Every call returns the same data source instance, opened and closed above.
                    override fun createDataSource(): RawResourceDataSource = dataSource
                }

                // This is the MediaSource representing the media to be played.
                mediaSource = ExtractorMediaSource.Factory(rawDataSource)
                    .also { it.setExtractorsFactory(DefaultExtractorsFactory()) }.createMediaSource(uri)
            } else {
                val dataSourceFactory = DefaultHttpDataSourceFactory(
                    Util.getUserAgent(context,
                        context.getString(R.string.app_name)))

                // This is the MediaSource representing the media to be played.
                mediaSource = ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
            }

            uiThread {
                player.apply {
                    volume = 0f
                    setRepeatMode(repeatMode)
                    addListener(object: SimplePlayerEventListener() {
                        // Playback states: 2 = buffering, 3 = ready, 4 = ended
                        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                            // Callbacks are looked up at event time, so after release they are
                            // dropped. Other states fire nothing.
                            if (playbackState == 2) {
                                players[uri]?.eventHandler?.onPause()
                            } else if (playbackState == 3) {
                                players[uri]?.eventHandler?.onPlay()
                            } else if (playbackState == 4) {
                                players[uri]?.eventHandler?.onStop()
                            }
                        }
                    })
                    prepare(mediaSource)
                    playWhenReady = false
                }
            }
        }
    }
}
