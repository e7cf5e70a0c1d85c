/*
 * Playback notifications for play, pause and stop that a player's owner implements.
 */
package com.vellalia.app.exoplayer;

public interface PlayerCallbacks {
    void onPlay();

    void onPause();

    void onStop();
}
