// Stands in for ExoPlayer 2.9's TrackGroupArray: the stand-in player selects no tracks, so this is only a type.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
