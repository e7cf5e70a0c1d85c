/*
 * Animates a drawable's tint between two colors with accelerate-decelerate easing.
 */
package com.vellalia.app.util.extension

import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.view.animation.AccelerateDecelerateInterpolator

/**
 * mutate() keeps the tint change off other drawables sharing its constant state. ofArgb
 * interpolates the colors in ARGB space through the tint property.
 */
fun Drawable.animateTint(fromTintColor: Int, toTintColor: Int, durationMs: Long) {
    val colorAnimator: ObjectAnimator = ObjectAnimator
            .ofArgb(
                    this.mutate(),
                    "tint",
                    *intArrayOf(fromTintColor, toTintColor)
            )
    colorAnimator.duration = durationMs
    colorAnimator.interpolator = AccelerateDecelerateInterpolator()
    colorAnimator
            .start()
}
