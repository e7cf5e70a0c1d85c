/*
 * Pads both sides so that a card of the standard card size plus half a horizontal margin sits
 * centred in the screen width.
 */
package com.vellalia.app.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.R

class RecyclerViewWithPadding @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {
    private val screenWidthLazy = lazy { context.resources.displayMetrics.widthPixels }
    private val screenWidth by screenWidthLazy
    private val halfMargin = context.resources.getDimension(R.dimen.half_activity_horizontal_margin)
    private val cardWidth = (context.resources.getDimension(R.dimen.standard_card_view_size) + halfMargin).toInt()

    init {
        (((screenWidth - cardWidth) / 2).let {
            setPadding(it, paddingTop, it, paddingBottom)
        })
    }
}
