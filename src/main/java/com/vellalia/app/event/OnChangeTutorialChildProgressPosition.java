/*
 * Immutable event carrying one int position; equals, hashCode and toString all depend on that
 * single value, so two events with the same position are interchangeable.
 */
package com.vellalia.app.event;

public final class OnChangeTutorialChildProgressPosition {
    private final int position;

    public final int getPosition() {
        return this.position;
    }

    public OnChangeTutorialChildProgressPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "OnChangeTutorialChildProgressPosition(position=" + this.position + ")";
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so position 3 hashes to 3.
        return Integer.hashCode(this.position);
    }

    @Override
    public boolean equals(Object other) {
        // The same instance returns true at once; null or another class falls through to false.
        if(this != other) {
            if(other instanceof OnChangeTutorialChildProgressPosition) {
                OnChangeTutorialChildProgressPosition event = (OnChangeTutorialChildProgressPosition)other;
                if(this.position == event.position) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
