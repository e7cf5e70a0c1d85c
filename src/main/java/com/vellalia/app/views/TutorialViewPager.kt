/*
 * A ViewPager that animates each page change in a fixed 350 ms. When touch is enabled, it turns
 * quick taps into navigation: the left half of the screen steps back and the right half steps
 * forward. Taps past the first or last page are posted as DirectionEvents. It also passes the
 * window insets to every child page.
 */
package com.vellalia.app.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.ViewPager
import com.vellalia.app.R
import com.vellalia.app.event.Direction
import com.vellalia.app.event.DirectionEvent
import com.vellalia.app.util.extension.children
import org.greenrobot.eventbus.EventBus

class TutorialViewPager @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var touchDownX = 0f
    private var touchDownY = 0f
    private var touchDownTime = 0L
    /**
     * This x coordinate splits the screen in half; taps at or left of it go back.
     */
    private val leftHalfOfScreenLazy = lazy { context.resources.displayMetrics.widthPixels / 2f }
    private val leftHalfOfScreen by leftHalfOfScreenLazy
    var lastInsets: WindowInsetsCompat? = null
    private var touchEnabled = false

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.TutorialViewPager)
        // Index 0 of the TutorialViewPager styleable; it is false when unset, so touch stays off
        // unless the layout enables it.
        touchEnabled = attributes.getBoolean(0, false)
        attributes.recycle()
        injectScroller()
        ViewCompat.setOnApplyWindowInsetsListener(this, { _, insets -> dispatchInsets(insets) })
    }

    private fun injectScroller() {
        try {
            // Swaps the ViewPager field named "mScroller" for a scroller with a fixed duration. On failure
            // the error is only printed and the pager keeps its own scroller.
            val scrollerField = ViewPager::class.java.getDeclaredField("mScroller")
            scrollerField.isAccessible = true
            scrollerField.set(this, FixedDurationScroller(context))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun dispatchInsets(insets: WindowInsetsCompat): WindowInsetsCompat {
        var consumed = false
        // Every child gets the same insets, so one page consuming them does not hide them from the
        // rest. If any child consumes them, the parent sees them consumed.
        children.forEach {
            if (ViewCompat.dispatchApplyWindowInsets(it, insets).isConsumed) {
                consumed = true
            }
        }
        lastInsets = insets
        return if (consumed) insets.consumeSystemWindowInsets() else insets
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // With touch off, the pager never takes gestures from its pages.
        return touchEnabled && super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (touchEnabled) {
            // ev.action is compared unmasked, so multi-pointer actions skip both branches and
            // reach the final return.
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownX = ev.x
                    touchDownY = ev.y
                    touchDownTime = System.currentTimeMillis()
                    return touchEnabled && super.onTouchEvent(ev)
                }
                MotionEvent.ACTION_UP -> {
                    // A tap is an up at exactly the down coordinates within 150 ms; any movement
                    // or a longer press goes to the pager's own drag handling.
                    return if (touchDownX == ev.x && touchDownY == ev.y && System.currentTimeMillis() - touchDownTime < 150) {
                        handleTap(ev)
                    } else {
                        touchEnabled && super.onTouchEvent(ev)
                    }
                }
            }
        }
        return touchEnabled && super.onTouchEvent(ev)
    }

    private fun handleTap(ev: MotionEvent): Boolean {
        when {
            // With 3 pages, a right-half tap on page 1 moves to page 2, and the same tap on page 2
            // posts Forward. With no adapter, the count is 0, so a right-half tap posts Forward.
            currentItem == 0 && ev.x <= leftHalfOfScreen -> EventBus.getDefault().post(DirectionEvent(Direction.Backward))
            currentItem > 0 && ev.x <= leftHalfOfScreen -> setCurrentItem(currentItem - 1)
            currentItem < (adapter?.count ?: 0) - 1 && ev.x > leftHalfOfScreen -> setCurrentItem(currentItem + 1)
            currentItem >= (adapter?.count ?: 0) - 1 && ev.x > leftHalfOfScreen -> EventBus.getDefault().post(DirectionEvent(Direction.Forward))
        }

        return touchEnabled
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        // Requests insets again so that a newly added page receives them through dispatchInsets.
        ViewCompat.requestApplyInsets(this)
    }

    /**
     * at the moment, only prevents scrolling, not stop click listeners
     */
    fun setOnTouchEnable(enable: Boolean) {
        // handleTap runs only while this is true, so turning it off also stops tap navigation.
        touchEnabled = enable
    }

    inner class FixedDurationScroller(context: Context) : Scroller(context, DecelerateInterpolator()) {
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            // The duration ViewPager requests is ignored.
            super.startScroll(startX, startY, dx, dy, 350)
        }
    }

}
