package com.obvefen.core.api;

/**
 * Told once the SDK has stopped, with the error from stopping or null.
 */
public interface ShutdownListener {
    void onStopped(ObveFenError error);
}
