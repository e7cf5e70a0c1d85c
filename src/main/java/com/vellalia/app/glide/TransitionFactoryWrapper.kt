package com.vellalia.app.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory

/**
 * TransitionFactory wrapper class that wrap real TransitionFactory and create [TransitionWrapper] with real transition made by real TransitionFactory.
 */
internal class TransitionFactoryWrapper<T : Drawable>(private val transitionFactory: TransitionFactory<Drawable>) : TransitionFactory<T> {
    /**
     * Every transition this factory builds gets wrapped, so each one centers its previous drawable
     * through PaddingViewAdapter.
     */
    override fun build(dataSource: DataSource, isFirstResource: Boolean): Transition<T> =
            TransitionWrapper(transitionFactory.build(dataSource, isFirstResource))
}
