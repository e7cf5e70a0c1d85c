/*
 * Marker event class without fields, so equality is plain identity.
 */
package com.vellalia.app.event

class FirmwareUpdateEvent
