/*
 * Holds an optional private Direction, null by default, that is still compared in equals.
 */
package com.vellalia.app.event

data class SelverelAnalyticsGoNextEvent(private val direction: Direction? = null)
