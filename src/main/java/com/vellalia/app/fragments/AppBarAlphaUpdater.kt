/*
 * Each animation frame, makes the view fully transparent while its z is exactly zero, otherwise
 * fully opaque.
 */
package com.vellalia.app.fragments

import android.view.View
import androidx.core.view.ViewPropertyAnimatorUpdateListener

internal object AppBarAlphaUpdater : ViewPropertyAnimatorUpdateListener {
    override fun onAnimationUpdate(view: View) {
        view.alpha = if (view.z == 0f) 0f else 1f
    }
}
