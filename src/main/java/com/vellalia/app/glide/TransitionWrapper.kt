package com.vellalia.app.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.transition.Transition

/**
 * Transition wrapper class that wrap real transition and replaces ViewAdapter in it to [PaddingViewAdapter].
 */
class TransitionWrapper<T : Drawable>(private val realTransition: Transition<in T>) : Transition<T> {
    /**
     * Padding is sized from the incoming drawable's intrinsic size, so a smaller outgoing drawable
     * is inset to sit centered.
     */
    override fun transition(current: T, adapter: Transition.ViewAdapter): Boolean {
        return realTransition.transition(current, PaddingViewAdapter(adapter, current.intrinsicWidth, current.intrinsicHeight))
    }
}
