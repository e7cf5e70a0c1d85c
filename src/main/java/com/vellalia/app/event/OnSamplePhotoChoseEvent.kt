/*
 * Event reporting which sample photo was chosen, identified by its drawableRes string.
 */
package com.vellalia.app.event

data class OnSamplePhotoChoseEvent(val drawableRes: String)
