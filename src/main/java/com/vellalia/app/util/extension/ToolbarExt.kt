/*
 * Recolors a Toolbar's navigation button ripple and centers its title over the full toolbar width.
 */
package com.vellalia.app.util.extension

import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import timber.log.Timber

fun Toolbar.setNavIconRippleColor(rippleColor: Int) {
    // The navigation button is the ImageButton child currently showing navigationIcon. first
    // throws if none matches, and the cast expects a RippleDrawable background.
    val view = children.first { it is ImageButton && it.drawable == navigationIcon }
    (view.background as RippleDrawable).setColor(ColorStateList.valueOf(rippleColor))
}

/**
 * Any exception is logged and ends the call, leaving whatever steps already ran in place. The
 * title stays INVISIBLE until its width is set after layout, so it is never shown at its
 * uncentered position.
 */
fun Toolbar.centerTitle() = try {
    // Toolbar's private title TextView, looked up by its field name
    val title = Toolbar::class.java.getDeclaredField("mTitleTextView")
    title.isAccessible = true
    val actionBarTextView = title.get(this) as TextView
    actionBarTextView.gravity = Gravity.CENTER
    setTitleMargin(0, 0, 0, 0)
    setContentInsetStartWithNavigation(0)
    actionBarTextView.visibility = View.INVISIBLE
    // Once laid out, widen the title symmetrically so it is centered over the whole toolbar
    onGlobalLayout {
        val params = actionBarTextView.layoutParams as Toolbar.LayoutParams
        // Leaves equal space on both sides; a width of 1080 with left 144 gives 792.
        params.width = width - actionBarTextView.left * 2
        actionBarTextView.layoutParams = params
        actionBarTextView.post { actionBarTextView.visibility = View.VISIBLE }
    }
} catch (e: Exception) {
    Timber.e(e)
}
