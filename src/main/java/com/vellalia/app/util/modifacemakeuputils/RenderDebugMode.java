/*
 * Two render modes, DEBUG and RELEASE; no behavior is attached to them here.
 */
package com.vellalia.app.util.modifacemakeuputils;

public enum RenderDebugMode {
    DEBUG,
    RELEASE,
}
