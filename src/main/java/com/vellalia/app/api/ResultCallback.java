/*
 * Untyped result callback, so each receiver must cast the Object it receives.
 */
package com.vellalia.app.api;

public interface ResultCallback {
    void onResult(Object result);
}
