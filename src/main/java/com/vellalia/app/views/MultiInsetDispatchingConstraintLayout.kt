/*
 * A ConstraintLayout that passes window insets to each child separately, first zeroing the sides
 * that the child's LayoutParams flags ask to ignore. The listener installed in init routes the
 * system's inset dispatch to applyInsetsToChildren. The layout params overrides make every child
 * carry this class's LayoutParams, which hold those flags.
 */
package com.vellalia.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.vellalia.app.R
import com.vellalia.app.util.extension.children

class MultiInsetDispatchingConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // region: Fields

    var lastInsets: WindowInsetsCompat? = null
        private set

    // endregion: Fields

    // region: Initialization

    init {
        ViewCompat.setOnApplyWindowInsetsListener(this, object : androidx.core.view.OnApplyWindowInsetsListener {
            override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
                return applyInsetsToChildren(insets)
            }
        })
    }

    // endregion: Initialization

    // region: Public Methods

    fun applyInsetsToChildren(insets: WindowInsetsCompat): WindowInsetsCompat {
        // Becomes true once at least one child reports its insets as consumed.
        var applied = false
        for (v in children) {
            // This cast relies on checkLayoutParams and the generateLayoutParams overrides giving
            // every child this class's LayoutParams.
            val lp = v.layoutParams as LayoutParams
            var i = insets
            // Example: insets with top 24 and bottom 48 reach a child with ignoreTopInset set as
            // top 0 and bottom 48; each child starts again from the original insets.
            i = i.replaceSystemWindowInsets(
                if (lp.ignoreLeftInset) 0 else i.systemWindowInsetLeft,
                if (lp.ignoreTopInset) 0 else i.systemWindowInsetTop,
                if (lp.ignoreRightInset) 0 else i.systemWindowInsetRight,
                if (lp.ignoreBottomInset) 0 else i.systemWindowInsetBottom
            )

            if (ViewCompat.dispatchApplyWindowInsets(v, i).isConsumed) {
                applied = true
            }
        }

        // The unmodified insets are kept, not any per-child copy.
        lastInsets = insets

        // Insets are marked consumed for the parent if any child consumed them; otherwise they
        // pass through unchanged.
        return if (applied) insets.consumeSystemWindowInsets() else insets
    }

    // endregion: Public Methods

    // region: Inheritance Methods

    // Overridden so that children get this layout's LayoutParams
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams

    /**
     * Children added without params start at 0 by 0 with all ignore flags false.
     */
    override fun generateDefaultLayoutParams() = LayoutParams(0, 0)

    override fun generateLayoutParams(attrs: AttributeSet) = LayoutParams(context, attrs)

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams) = LayoutParams(lp)

    // endregion: Inheritance Methods

    /**
     * LayoutParams that has flags indicating which insets should be ignored by given child
     */
    class LayoutParams : ConstraintLayout.LayoutParams {

        // region: Fields

        var ignoreLeftInset: Boolean = false
            private set

        var ignoreTopInset: Boolean = false
            private set

        var ignoreRightInset: Boolean = false
            private set

        var ignoreBottomInset: Boolean = false
            private set

        // endregion: Fields

        // region: Initialization

        constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.MultiInsetDispatchingLayout)
            // The four flags are read by attribute index from the styleable and default to false;
            // only this XML constructor sets them, so the other constructors leave all four false.
            ignoreLeftInset = a.getBoolean(1, false)
            ignoreTopInset = a.getBoolean(3, false)
            ignoreRightInset = a.getBoolean(2, false)
            ignoreBottomInset = a.getBoolean(0, false)
            a.recycle()
        }

        constructor(width: Int, height: Int) : super(width, height)

        constructor(source: ViewGroup.LayoutParams) : super(source)

        // endregion: Initialization
    }
}
