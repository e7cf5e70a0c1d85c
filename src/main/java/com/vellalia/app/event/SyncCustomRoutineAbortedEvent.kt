/*
 * Marker event carrying nothing; two instances are never equal.
 */
package com.vellalia.app.event

class SyncCustomRoutineAbortedEvent
