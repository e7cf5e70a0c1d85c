/*
 * Immutable event recording the pager position current when a swipe settles on the same page;
 * equals, hashCode and toString all use that one int, so events with equal positions compare
 * equal.
 */
package com.vellalia.app.event;

public final class OnChooseTheSamePageAfterSwipeEvent {
    private final int currentPagerPosition;

    public final int getCurrentPagerPosition() {
        return this.currentPagerPosition;
    }

    public OnChooseTheSamePageAfterSwipeEvent(int currentPagerPosition) {
        this.currentPagerPosition = currentPagerPosition;
    }

    @Override
    public String toString() {
        return "OnChooseTheSamePageAfterSwipeEvent(currentPagerPosition=" + this.currentPagerPosition + ")";
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the position unchanged, so position 2 hashes to 2 and stays
        // consistent with equals.
        return Integer.hashCode(this.currentPagerPosition);
    }

    @Override
    public boolean equals(Object other) {
        // The same instance is equal at once; otherwise only another event of this class with the
        // same position is equal, and null gives false.
        if(this != other) {
            if(other instanceof OnChooseTheSamePageAfterSwipeEvent) {
                OnChooseTheSamePageAfterSwipeEvent event = (OnChooseTheSamePageAfterSwipeEvent)other;
                if(this.currentPagerPosition == event.currentPagerPosition) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
