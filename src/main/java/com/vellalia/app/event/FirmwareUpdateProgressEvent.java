/*
 * Immutable event holding one float progress reading, with equals, hashCode and toString all based
 * on that value.
 */
package com.vellalia.app.event;

public final class FirmwareUpdateProgressEvent {
    private final float progress;

    public final float getProgress() {
        return this.progress;
    }

    public FirmwareUpdateProgressEvent(float progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        return "FirmwareUpdateProgressEvent(progress=" + this.progress + ")";
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.progress);
    }

    @Override
    public boolean equals(Object other) {
        // The same instance is equal at once; null or any other class falls through to false.
        if(this != other) {
            if(other instanceof FirmwareUpdateProgressEvent) {
                FirmwareUpdateProgressEvent event = (FirmwareUpdateProgressEvent)other;
                // Float.compare treats NaN as equal to NaN and keeps 0.0f and -0.0f apart, which
                // matches Float.hashCode.
                if(Float.compare(this.progress, event.progress) == 0) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
