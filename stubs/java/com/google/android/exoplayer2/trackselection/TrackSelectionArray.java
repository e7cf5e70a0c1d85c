// Stands in for ExoPlayer 2.9's TrackSelectionArray: the stand-in player selects no tracks, so this is only a type.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
