/*
 * Marker event class with no state; instances equal only themselves.
 */
package com.vellalia.app.event

class ExternalStoragePermissionDeniedEvent
