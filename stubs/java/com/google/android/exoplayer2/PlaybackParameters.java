// Stands in for ExoPlayer 2.9's PlaybackParameters: the stand-in player always plays at normal speed, so this is only a type.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
