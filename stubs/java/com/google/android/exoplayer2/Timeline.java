// Stands in for ExoPlayer 2.9's Timeline: the one piece of media a source holds, and how long it plays.
package com.google.android.exoplayer2;

public class Timeline {

    private final long durationUs;

    /** @param durationUs C.TIME_UNSET when the media does not tell. */
    public Timeline(long durationUs) {
        this.durationUs = durationUs;
    }

    public long getDurationUs() {
        return durationUs;
    }
}
