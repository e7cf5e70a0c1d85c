/*
 * Immutable event carrying one Direction; it has no equals or hashCode, so instances compare by
 * identity.
 */
package com.vellalia.app.event;

public final class DirectionEvent {
    private final Direction direction;

    public final Direction getDirection() {
        return this.direction;
    }

    public DirectionEvent(Direction direction) {
        this.direction = direction;
    }
}
