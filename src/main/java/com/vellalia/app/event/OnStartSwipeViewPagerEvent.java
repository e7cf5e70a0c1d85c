/*
 * Immutable event capturing the pager's current item when a swipe starts, with equals, hashCode
 * and toString based on that single int.
 */
package com.vellalia.app.event;

public final class OnStartSwipeViewPagerEvent {
    private final int viewPagerCurrentItem;

    public final int getViewPagerCurrentItem() {
        return this.viewPagerCurrentItem;
    }

    public OnStartSwipeViewPagerEvent(int viewPagerCurrentItem) {
        this.viewPagerCurrentItem = viewPagerCurrentItem;
    }

    @Override
    public String toString() {
        return "OnStartSwipeViewPagerEvent(viewPagerCurrentItem=" + this.viewPagerCurrentItem + ")";
    }

    @Override
    public int hashCode() {
        // Integer.hashCode is the identity on ints, so current item 4 hashes to 4, matching
        // equals.
        return Integer.hashCode(this.viewPagerCurrentItem);
    }

    @Override
    public boolean equals(Object other) {
        // The same instance returns true; null, another type or a different item index returns
        // false.
        if(this != other) {
            if(other instanceof OnStartSwipeViewPagerEvent) {
                OnStartSwipeViewPagerEvent event = (OnStartSwipeViewPagerEvent)other;
                if(this.viewPagerCurrentItem == event.viewPagerCurrentItem) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
