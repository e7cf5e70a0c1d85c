// Stands in for ExoPlayer 2.9's SimpleExoPlayer: plays its source's timeline on the clock, reporting the states and repeating as asked, without decoding.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoListener;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * prepare loads the source off the calling thread (BUFFERING), then reports READY. While ready
 * and asked to play, the position follows the clock; at the end of the media the player either
 * reports ENDED or, with a repeat mode, starts over. Listeners are called on the looper of the
 * thread that made the player (the main looper when that thread has none).
 *
 * No video is decoded, so no frame reaches a texture view and video listeners are never called.
 */
public class SimpleExoPlayer implements Player {

    private final int[] rendererTypes;
    private final Handler handler;
    private final CopyOnWriteArraySet<Player.EventListener> listeners = new CopyOnWriteArraySet<>();
    private final Runnable endOfMedia = this::onEndOfMedia;

    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private float volume = 1f;
    private long durationUs = C.TIME_UNSET;
    /** The position at positionTimeMs, on the SystemClock.elapsedRealtime clock. */
    private long positionMs;
    private long positionTimeMs;
    /** Counts prepares, so a load that finishes after a newer prepare or a release is dropped. */
    private int prepareCount;
    private boolean released;

    SimpleExoPlayer(DefaultRenderersFactory renderersFactory) {
        rendererTypes = renderersFactory.getRendererTypes();
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoListener(VideoListener listener) {
    }

    public void removeVideoListener(VideoListener listener) {
    }

    public void setVideoTextureView(TextureView textureView) {
    }

    public void clearVideoTextureView(TextureView textureView) {
    }

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    public void prepare(final MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        final int prepare = ++prepareCount;
        holdPosition();
        if (resetPosition) {
            positionMs = 0;
        }
        if (resetState) {
            durationUs = C.TIME_UNSET;
        }
        setPlaybackState(STATE_BUFFERING);
        for (Player.EventListener listener : listeners) {
            listener.onLoadingChanged(true);
        }
        new Thread(() -> {
            Timeline timeline = null;
            IOException error = null;
            try {
                timeline = mediaSource.loadTimeline();
            } catch (IOException e) {
                error = e;
            }
            final Timeline loadedTimeline = timeline;
            final IOException loadError = error;
            handler.post(() -> onSourceLoaded(prepare, loadedTimeline, loadError));
        }, "ExoPlayer:Loader").start();
    }

    private void onSourceLoaded(int prepare, Timeline timeline, IOException error) {
        if (released || prepare != prepareCount) {
            return;
        }
        for (Player.EventListener listener : listeners) {
            listener.onLoadingChanged(false);
        }
        if (error != null) {
            setPlaybackState(STATE_IDLE);
            ExoPlaybackException playbackException = ExoPlaybackException.createForSource(error);
            for (Player.EventListener listener : listeners) {
                listener.onPlayerError(playbackException);
            }
            return;
        }
        durationUs = timeline.getDurationUs();
        for (Player.EventListener listener : listeners) {
            listener.onTimelineChanged(timeline, null, TIMELINE_CHANGE_REASON_PREPARED);
        }
        positionTimeMs = SystemClock.elapsedRealtime();
        setPlaybackState(STATE_READY);
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        holdPosition();
        this.playWhenReady = playWhenReady;
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
        scheduleEndOfMedia();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        if (this.repeatMode == repeatMode) {
            return;
        }
        this.repeatMode = repeatMode;
        for (Player.EventListener listener : listeners) {
            listener.onRepeatModeChanged(repeatMode);
        }
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    public void setVolume(float volume) {
        // The volume is only stored, since nothing is played, whereas ExoPlayer applies it as a
        // gain to its audio renderers.
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(getCurrentWindowIndex(), positionMs);
    }

    /** There is only one window, so the index is not used. */
    @Override
    public void seekTo(int windowIndex, long positionMs) {
        // Any window index is accepted here, whereas ExoPlayer throws IllegalSeekPositionException
        // for an index outside the timeline.
        long durationMs = getDuration();
        this.positionMs = durationMs == C.TIME_UNSET ? Math.max(0, positionMs) : Math.max(0, Math.min(positionMs, durationMs));
        positionTimeMs = SystemClock.elapsedRealtime();
        // The seek finishes at once and onSeekProcessed runs before seekTo returns, whereas
        // ExoPlayer reports it later, after its playback thread has handled the seek.
        for (Player.EventListener listener : listeners) {
            listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        }
        if (playbackState == STATE_ENDED) {
            setPlaybackState(STATE_READY);
        }
        for (Player.EventListener listener : listeners) {
            listener.onSeekProcessed();
        }
        scheduleEndOfMedia();
    }

    @Override
    public int getCurrentWindowIndex() {
        return 0;
    }

    @Override
    public long getDuration() {
        return durationUs == C.TIME_UNSET ? C.TIME_UNSET : durationUs / 1000;
    }

    @Override
    public long getCurrentPosition() {
        long position = positionMs;
        if (isPlaying()) {
            position += SystemClock.elapsedRealtime() - positionTimeMs;
        }
        long durationMs = getDuration();
        return durationMs == C.TIME_UNSET ? position : Math.min(position, durationMs);
    }

    @Override
    public int getRendererCount() {
        return rendererTypes.length;
    }

    @Override
    public int getRendererType(int index) {
        return rendererTypes[index];
    }

    /** Listeners are not told of the release. */
    @Override
    public void release() {
        holdPosition();
        released = true;
        prepareCount++;
        handler.removeCallbacks(endOfMedia);
        playbackState = STATE_IDLE;
        listeners.clear();
    }

    private boolean isPlaying() {
        return playWhenReady && playbackState == STATE_READY;
    }

    private void holdPosition() {
        positionMs = getCurrentPosition();
        positionTimeMs = SystemClock.elapsedRealtime();
    }

    private void setPlaybackState(int playbackState) {
        if (this.playbackState == playbackState) {
            return;
        }
        this.playbackState = playbackState;
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
        scheduleEndOfMedia();
    }

    private void scheduleEndOfMedia() {
        handler.removeCallbacks(endOfMedia);
        if (isPlaying() && durationUs != C.TIME_UNSET) {
            handler.postDelayed(endOfMedia, Math.max(0, getDuration() - getCurrentPosition()));
        }
    }

    private void onEndOfMedia() {
        if (released) {
            return;
        }
        positionTimeMs = SystemClock.elapsedRealtime();
        if (repeatMode == REPEAT_MODE_OFF) {
            positionMs = getDuration();
            setPlaybackState(STATE_ENDED);
        } else {
            positionMs = 0;
            for (Player.EventListener listener : listeners) {
                listener.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
            }
            scheduleEndOfMedia();
        }
    }
}
