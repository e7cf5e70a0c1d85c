package com.vellalia.app.util.snaphelper

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.r

/**
 * Yields NO_POSITION when there is no layout manager or the lookup returns null.
 */
fun r.getSnapPosition(recyclerView: RecyclerView) =
  recyclerView.layoutManager?.let { layoutManager ->
    c(layoutManager)?.let {
      layoutManager.l(it)
    }
  } ?: RecyclerView.NO_POSITION

/**
 * Each call adds one more scroll listener, so calling it twice reports every change twice.
 */
fun RecyclerView.attachSnapHelperWithListener(
  snapHelper: r,
  behavior: SnapOnScrollListener.Behavior = SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
  onSnapPositionChangeListener: SnapPositionChangeListener
) {
  snapHelper.a(this)
  this.addOnScrollListener(SnapOnScrollListener(snapHelper, behavior, onSnapPositionChangeListener))
}
