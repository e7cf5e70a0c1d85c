// Stands in for ExoPlayer 2.9's MediaSource: the media a player is prepared with.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Timeline;

import java.io.IOException;

public interface MediaSource {

    /** Opens the media and reads its timeline. Called off the main thread. */
    Timeline loadTimeline() throws IOException;
}
