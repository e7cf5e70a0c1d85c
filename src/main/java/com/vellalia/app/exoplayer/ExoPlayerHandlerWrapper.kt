/*
 * Pairs a fixed player with optional, reassignable playback callbacks.
 */
package com.vellalia.app.exoplayer

import com.google.android.exoplayer2.SimpleExoPlayer

data class ExoPlayerHandlerWrapper(
    val player: SimpleExoPlayer,
    var eventHandler: PlayerCallbacks?
)
