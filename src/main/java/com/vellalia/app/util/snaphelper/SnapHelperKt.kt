/*
 * Helpers that find a SnapHelper's current snap position and attach a listener that reports when
 * it changes.
 */
package com.vellalia.app.util.snaphelper

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Yields RecyclerView.NO_POSITION when there is no layout manager or findSnapView returns null.
 */
fun SnapHelper.getSnapPosition(recyclerView: RecyclerView) =
  recyclerView.layoutManager?.let { layoutManager ->
    findSnapView(layoutManager)?.let {
      layoutManager.getPosition(it)
    }
  } ?: RecyclerView.NO_POSITION

fun RecyclerView.attachSnapHelperWithListener(
  snapHelper: SnapHelper,
  behavior: SnapOnScrollListener.Behavior = SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
  onSnapPositionChangeListener: SnapPositionChangeListener
) {
  snapHelper.attachToRecyclerView(this)
  this.addOnScrollListener(SnapOnScrollListener(snapHelper, behavior, onSnapPositionChangeListener))
}
