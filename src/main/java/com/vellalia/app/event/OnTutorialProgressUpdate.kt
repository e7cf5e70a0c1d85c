/*
 * Carries an integer progress value, which defaults to 0 when omitted.
 */
package com.vellalia.app.event

data class OnTutorialProgressUpdate(val progress: Int = 0)
