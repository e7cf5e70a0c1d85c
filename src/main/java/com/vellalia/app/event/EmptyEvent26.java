package com.vellalia.app.event;

/**
 * Has no fields, and equality stays identity because equals is not overridden.
 */
public final class EmptyEvent26 {
    public final boolean isEnabled() {
        throw null;
    }

    public EmptyEvent26() {
    }
}
