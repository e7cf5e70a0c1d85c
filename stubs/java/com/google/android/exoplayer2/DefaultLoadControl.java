// Stands in for ExoPlayer 2.9's DefaultLoadControl: the stand-in player buffers nothing, so this is only a type.
package com.google.android.exoplayer2;

public final class DefaultLoadControl {
}
