package com.vellalia.app.util

import com.google.android.exoplayer2.Player

/**
 * Player listener for callers that override only the events they handle.
 */
abstract class SimplePlayerEventListener : Player.EventListener
