// Stands in for ExoPlayer 2.9's AdaptiveTrackSelection: the stand-in player selects no tracks, so its Factory is only a type.
package com.google.android.exoplayer2.trackselection;

public final class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {
    }

    public static final class Factory {
    }
}
