package com.obvefen.core.api;

/**
 * Told once the SDK has started, with the error that stopped the start or null.
 */
public interface StartupListener {
    void onStarted(ObveFenError error);
}
