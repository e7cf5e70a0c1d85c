/*
 * Pairs a View with an Image, and both fields drive data-class equality.
 */
package com.vellalia.app.event

import android.view.View

import com.vellalia.app.models.Image

data class ImageClickEvent(
    val view: View,
    val image: Image
) : EmptyEventContract
