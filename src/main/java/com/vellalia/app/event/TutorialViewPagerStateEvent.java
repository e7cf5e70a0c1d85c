/*
 * Event type with no fields, built through a public no-argument constructor.
 */
package com.vellalia.app.event;

public final class TutorialViewPagerStateEvent {
    public final boolean isEnabled() {
        throw null;
    }

    /**
     * Sets no state, so every instance built here is alike.
     */
    public TutorialViewPagerStateEvent() {
    }
}
