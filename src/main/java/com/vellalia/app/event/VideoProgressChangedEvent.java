/*
 * Immutable event carrying a long playback progress value, with equals, hashCode and toString
 * based on that value.
 */
package com.vellalia.app.event;

public final class VideoProgressChangedEvent {
    private final long progress;

    public final long getProgress() {
        return this.progress;
    }

    public VideoProgressChangedEvent(long progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        return "VideoProgressChangedEvent(progress=" + this.progress + ")";
    }

    @Override
    public int hashCode() {
        // Long.hashCode XORs the upper and lower 32 bits, so 5 hashes to 5 while 4294967296 (2^32)
        // hashes to 1.
        return Long.hashCode(this.progress);
    }

    @Override
    public boolean equals(Object other) {
        // The same instance is equal at once; null or another class gives false.
        if(this != other) {
            if(other instanceof VideoProgressChangedEvent) {
                VideoProgressChangedEvent event = (VideoProgressChangedEvent)other;
                if(this.progress == event.progress) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
