/*
 * Tracks a RecyclerView's snap position and calls the listener with the new and previous positions
 * whenever it changes. Depending on behavior, it checks on every scroll callback or only when
 * scrolling goes idle.
 */
package com.vellalia.app.util.snaphelper

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

class SnapOnScrollListener(
  private val snapHelper: SnapHelper,
  private var behavior: Behavior,
  private var onSnapPositionChangeListener: SnapPositionChangeListener?
) : RecyclerView.OnScrollListener() {

  /**
   * Starts at NO_POSITION, so the first snap found is reported with NO_POSITION as its previous
   * position.
   */
  private var currentPosition = RecyclerView.NO_POSITION

  enum class Behavior {
    NOTIFY_ON_SCROLL,
    NOTIFY_ON_SCROLL_STATE_IDLE
  }

  override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    if (behavior == Behavior.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
      maybeNotifySnapPositionChange(recyclerView)
    }
  }

  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    if (behavior == Behavior.NOTIFY_ON_SCROLL) {
      maybeNotifySnapPositionChange(recyclerView)
    }
  }

  private fun maybeNotifySnapPositionChange(recyclerView: RecyclerView) {
    val snapPosition = snapHelper.getSnapPosition(recyclerView)
    val snapPositionChanged = currentPosition != snapPosition
    if (snapPositionChanged) {
      // Saved before being overwritten so the listener gets the old value; for example, moving
      // from 3 to 4 calls onSnapPositionChange(4, 3).
      val previousPosition = currentPosition
      currentPosition = snapPosition
      onSnapPositionChangeListener?.onSnapPositionChange(snapPosition, previousPosition)
    }
  }
}
