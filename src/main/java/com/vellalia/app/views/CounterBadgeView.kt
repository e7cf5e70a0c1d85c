package com.vellalia.app.views

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.vellalia.app.R
import com.vellalia.app.util.extension.inflateAndAttach
import com.vellalia.app.util.extension.toVisibilityIfTrue

/**
 * Simple view that displays a count number with a badge look. The count text is hidden if count
 * is 0 or lower.
 */
class CounterBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // region: Fields

    var count: Int = 0
        set(value) {
            field = value
            // The initial 0 goes straight to the backing field without this setter, so the text
            // shows the layout's value until the first assignment.
            findViewById<TextView>(R.id.countText)!!.text = "$value"
            findViewById<TextView>(R.id.countText)!!.visibility = (value > 0).toVisibilityIfTrue()
        }

    // endregion: Fields

    // region: Initialization

    init {
        inflateAndAttach(R.layout.view_counter_badge)
        // Animates the count text appearing and disappearing when visibility toggles.
        layoutTransition = LayoutTransition()
    }

    // endregion: Initialization
}
