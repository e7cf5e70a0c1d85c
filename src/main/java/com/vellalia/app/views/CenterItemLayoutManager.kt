package com.vellalia.app.views

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Linear layout manager whose side padding lets the first and the last item scroll to the
 * middle of the screen, e.g. screen 1080 px and item 600 px give 240 px on each side.
 */
class CenterItemLayoutManager(
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean,
    private val screenWidth: Int,
    private val itemWidth: Int
) : LinearLayoutManager(context, orientation, reverseLayout) {

    private val sidePadding: Int
        get() = ((screenWidth - itemWidth) / 2).coerceAtLeast(0)

    override fun getPaddingLeft(): Int = sidePadding

    override fun getPaddingRight(): Int = sidePadding
}
