/*
 * Immutable event carrying one int value, with equals, hashCode and toString derived from it, so
 * events with equal values compare equal.
 */
package com.vellalia.app.event;

public final class WelcomeScreenEndEvent {
    private final int value;

    public final int getValue() {
        return this.value;
    }

    public WelcomeScreenEndEvent(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "WelcomeScreenEndEvent(value=" + this.value + ")";
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, keeping it consistent with equals.
        return Integer.hashCode(this.value);
    }

    @Override
    public boolean equals(Object other) {
        // The same instance returns true; null, another class or a different value returns false.
        if(this != other) {
            if(other instanceof WelcomeScreenEndEvent) {
                WelcomeScreenEndEvent event = (WelcomeScreenEndEvent)other;
                if(this.value == event.value) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
