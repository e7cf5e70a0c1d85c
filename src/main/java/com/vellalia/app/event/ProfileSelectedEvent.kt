/*
 * Stateless marker event; equality falls back to object identity.
 */
package com.vellalia.app.event

class ProfileSelectedEvent
