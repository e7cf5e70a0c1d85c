/*
 * Replaces the layout's own inset handling with a listener registered in init, which sends each
 * incoming insets object to every child separately. Each child gets a copy with the system window
 * sides zeroed that its layout params ask to ignore. If any child reports its copy consumed, the
 * layout returns the insets with system window insets consumed; otherwise it returns them
 * unchanged. The received insets are kept so that dispatchDraw can size the status bar background
 * to the top inset. The layout-param overrides make sure every child carries the subclass params
 * that hold the four ignore flags.
 */
package androidx.coordinatorlayout.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.vellalia.app.R
import com.vellalia.app.util.extension.children

/**
 * A CoordinatorLayout which dispatches inner system window insets on a per-child basis based on
 * attributes set within child layout params.
 */
class MultiInsetDispatchingCoordinatorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CoordinatorLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the insets as received, before any per-child zeroing; it stays null until the first
     * dispatch, so no status bar background is drawn before then.
     */
    var lastInsets: WindowInsetsCompat? = null

    fun applyInsets(insets: WindowInsetsCompat): WindowInsetsCompat {

        // One consuming child is enough: with three children where only the second consumes, the
        // whole result is returned consumed.
        var applyInsets = false

        children.forEach { childView ->

            val childLayoutParams = childView.layoutParams as LayoutParams

            // each child gets the insets with the sides it asked to ignore set to zero
            val consumeSystemInsets = insets.replaceSystemWindowInsets(
                if (childLayoutParams.ignoreLeftInset) 0 else insets.systemWindowInsetLeft,
                if (childLayoutParams.ignoreTopInset) 0 else insets.systemWindowInsetTop,
                if (childLayoutParams.ignoreRightInset) 0 else insets.systemWindowInsetRight,
                if (childLayoutParams.ignoreBottomInset) 0 else insets.systemWindowInsetBottom)

            val sentInsets = ViewCompat.dispatchApplyWindowInsets(childView, consumeSystemInsets)

            if (sentInsets.isConsumed()) {
                applyInsets = true
            }
        }

        // Stores the original insets, not any child's zeroed copy, so the top inset used for
        // drawing ignores the per-child flags.
        lastInsets = insets
        return if (applyInsets) insets.consumeSystemWindowInsets() else insets
    }

    init {
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            applyInsets(insets)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Children are drawn first, so the status bar background paints over them; with a top
        // inset of 63 px its bounds become 0, 0, width, 63.
        super.dispatchDraw(canvas)

        // The local copy lets the nullable property be smart-cast for the checks below.
        val lastInsets = lastInsets
        if (lastInsets == null || lastInsets.systemWindowInsetTop <= 0) {
            // the status bar background is only drawn when there is an inset at the top
            return
        }
        getStatusBarBackground()?.setBounds(0, 0, width, lastInsets.systemWindowInsetTop)
        getStatusBarBackground()?.draw(canvas)
    }

    /**
     * Returning false makes ViewGroup convert incoming params through
     * generateLayoutParams(ViewGroup.LayoutParams), which leaves all four flags false.
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        return p is MultiInsetDispatchingCoordinatorLayout.LayoutParams
    }

    override fun generateLayoutParams(attrs: AttributeSet): MultiInsetDispatchingCoordinatorLayout.LayoutParams {
        return MultiInsetDispatchingCoordinatorLayout.LayoutParams(
            getContext(),
            attrs
        )
    }

    override fun generateLayoutParams(layoutParams: ViewGroup.LayoutParams): MultiInsetDispatchingCoordinatorLayout.LayoutParams {
        return MultiInsetDispatchingCoordinatorLayout.LayoutParams(layoutParams)
    }

    override fun generateDefaultLayoutParams(): MultiInsetDispatchingCoordinatorLayout.LayoutParams {
        return MultiInsetDispatchingCoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }


    class LayoutParams : CoordinatorLayout.LayoutParams {

        var ignoreLeftInset = false
            private set
        var ignoreTopInset = false
            private set
        var ignoreRightInset = false
            private set
        var ignoreBottomInset = false
            private set

        /**
         * Each flag defaults to false when its attribute is absent.
         */
        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs) {
            val a = c.obtainStyledAttributes(
                attrs,
                R.styleable.MultiInsetDispatchingLayout
            )
            ignoreLeftInset =
                a.getBoolean(
                    1,
                    false
                )
            ignoreTopInset =
                a.getBoolean(
                    3,
                    false
                )
            ignoreRightInset =
                a.getBoolean(
                    2,
                    false
                )
            ignoreBottomInset =
                a.getBoolean(
                    0,
                    false
                )
            // Recycling returns the TypedArray to its pool, so it must come after every read.
            a.recycle()
        }

        constructor(width: Int, height: Int) : super(width, height)
        constructor(source: ViewGroup.LayoutParams) : super(source)
    }
}
