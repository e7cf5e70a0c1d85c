/*
 * Wraps a Glide view adapter so that a transition starts from a drawable padded to the size of the
 * incoming image. View access and drawable setting are passed to the real adapter, and the current
 * drawable is returned inside an inset that centres it within the target width and height.
 */
package com.vellalia.app.glide

import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Build
import android.view.View
import com.bumptech.glide.request.transition.Transition
import kotlin.math.max

/**
 * ViewAdapter wrapper class with extra padding in [getCurrentDrawable] method for arranging TransitionDrawable to central position.
 */
class PaddingViewAdapter(private val realAdapter: Transition.ViewAdapter, private val targetWidth: Int, private val targetHeight: Int) : Transition.ViewAdapter {
    override fun setDrawable(drawable: Drawable) {
        // On API 23 and above, stack padding mode draws the transition's layers over each other
        // rather than nesting one inside the other's padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && drawable is TransitionDrawable) {
            drawable.setPaddingMode(TransitionDrawable.PADDING_MODE_STACK)
        }
        realAdapter.setDrawable(drawable)
    }

    override fun getView(): View = realAdapter.view

    override fun getCurrentDrawable(): Drawable? {
        var drawable: Drawable? = realAdapter.currentDrawable
        if (drawable != null) {
            // Half the spare space goes on each side, clamped at zero. For example, a target of
            // 200 and an intrinsic width of 120 gives 40 on the left and 40 on the right.
            var insetX = max(0, targetWidth - drawable.intrinsicWidth) / 2
            var insetY = max(0, targetHeight - drawable.intrinsicHeight) / 2
            // When neither axis has spare space, the real adapter's drawable is returned
            // unwrapped.
            if (insetX > 0 || insetY > 0) {
                drawable = InsetDrawable(drawable, insetX, insetY, insetX, insetY)
            }
        }
        return drawable
    }
}
