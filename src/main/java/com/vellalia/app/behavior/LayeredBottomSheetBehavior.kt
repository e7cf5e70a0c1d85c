/*
 * Makes stacked bottom sheets in a CoordinatorLayout recede behind the one above them. Each
 * layered sheet depends on its next sibling in child order, so when that sibling moves, the lower
 * sheet scales down, lifts, fades its handle and raises its own scrim. Client callbacks are stored
 * and forwarded by an internal wrapper, which also fades in a status bar tint as the sheet nears
 * the top. On the topmost sheet, a touch that starts outside it is consumed, and its ACTION_UP
 * hides the sheet.
 */
package com.vellalia.app.behavior

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.vellalia.app.R
import com.vellalia.app.util.extension.dp
import com.vellalia.app.util.extension.children
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.math.min

class LayeredBottomSheetBehavior<V : View>(context: Context, attrs: AttributeSet) : BottomSheetBehavior<V>(context, attrs) {

    val backgroundSheetVerticalOffset = context.resources.getDimension(R.dimen.background_sheet_vertical_offset)

    val scrimColor = ContextCompat.getColor(context, R.color.layered_bottom_sheet_scrim)
    val statusBarColor = ContextCompat.getColor(context, R.color.layered_bottom_sheet_status_bar)
    val bottomSheetCornerRadius =
        context.resources.getDimensionPixelSize(R.dimen.bottom_sheet_corner_radius)

    // Set when ACTION_DOWN lands outside the topmost bottom sheet; the following ACTION_UP then hides the sheet.
    var isActionDownOutsideBottomSheet = false

    var callback: BottomSheetCallback? = null

    /**
     * Registered with super in init; because setBottomSheetCallback is overridden, this wrapper
     * stays the only registered callback and forwards to whatever the client set.
     */
    val callbackWrapper = object : BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            callback?.onSlide(bottomSheet, slideOffset)
            (bottomSheet.parent as? CoordinatorLayout)?.let {
                it.setStatusBarBackgroundColor(statusBarColor)
                // Alpha runs from 255 at top 0 down to 0 once top reaches the corner radius; with
                // a radius of 24 and top 12 it is (1 - 0.5) * 255 = 127.
                it.statusBarBackground!!.alpha =
                    ((1 - min(bottomSheetCornerRadius, bottomSheet.top)
                        .toFloat() / bottomSheetCornerRadius) * 255f).toInt()
                if (it.willNotDraw()) {
                    it.setWillNotDraw(false)
                }
                it.invalidate()
            }
            (bottomSheet.parent as? CoordinatorLayout)?.invalidate()
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            callback?.onStateChanged(bottomSheet, newState)
        }
    }

    init {
        peekHeight = PEEK_HEIGHT_PX
        super.setBottomSheetCallback(callbackWrapper)
    }

    override fun getScrimOpacity(parent: CoordinatorLayout, child: V): Float {
        val boundedChildHeight = min(child.height, peekHeight)
        // Full scrim alpha when the sheet's top sits one bounded height above the parent's bottom,
        // zero at the bottom; with parent height 2000 and bounded height 480, top 1760 gives
        // factor 0.5.
        return Color.alpha(scrimColor).toFloat() / 255 *
                (1.0f - (child.top - (parent.height - boundedChildHeight)).toFloat() / boundedChildHeight)
    }

    @SuppressLint("RestrictedApi")
    override fun layoutDependsOn(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        // Because && binds tighter than ||, a layered sheet depends on the sibling placed right
        // after it, and every other pair falls back to super.
        return (child.layoutParams as CoordinatorLayout.LayoutParams).behavior is LayeredBottomSheetBehavior<*> &&
                parent.children.indexOf(child) == parent.children.indexOf(dependency) - 1 ||
                super.layoutDependsOn(parent, child, dependency)
    }

    // Shrinks and lifts this sheet while the sheet laid out above it slides over it.
    override fun onDependentViewChanged(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        // A sheet already at the top is not scaled; only its handle fades and its scrim rises as
        // the dependency climbs from the parent's bottom (0) to its top (1).
        if (child.top <= 0) {
            val transitionRange = 1f - dependency.top.toFloat() / parent.height
            child.scaleX = 1f
            child.scaleY = 1f
            child.translationY = 0f
            child.findViewById<View>(com.vellalia.newapp.R.id.bottomSheetHandle).alpha = 1f - transitionRange
            child.findViewById<View>(R.id.bottomSheetScrim).alpha = transitionRange
        } else {
            val transitionRange = parent.height.toFloat() - child.top
            // Fraction of the gap between this sheet's top and the parent's bottom that the
            // dependency has covered; a zero gap gives 0 rather than dividing by zero. With parent
            // 2000, child top 1000 and dependency top 1500 it is 0.5.
            val denominator = if (transitionRange == 0f) 0f else 1f - (dependency.top - child.top) / transitionRange
            // Width shrinks by twice the offset at full cover, so with width 1000, offset 16 and
            // fraction 1 the scale is 968 / 1000.
            val scale = (child.width - backgroundSheetVerticalOffset * 2f * denominator) / child.width
            // Scaling about the top edge keeps the sheet's top anchored while it lifts by the
            // offset.
            child.pivotY = 0f
            child.scaleX = scale
            child.scaleY = scale
            child.translationY = -denominator * backgroundSheetVerticalOffset
            child.findViewById<View>(com.vellalia.newapp.R.id.bottomSheetHandle).alpha = 1f - denominator
            // At full cover the scrim only reaches 1 / 1.75, about 0.57.
            child.findViewById<View>(R.id.bottomSheetScrim).alpha = denominator / LAYERED_SCRIM_OPACITY_DIVIDER
        }
        return true
    }

    /**
     * Restores the unscaled look once the sheet above is gone.
     */
    override fun onDependentViewRemoved(parent: CoordinatorLayout, child: V, dependency: View) {
        child.scaleX = 1f
        child.scaleY = 1f
        child.translationY = 0f
        child.findViewById<View>(com.vellalia.newapp.R.id.bottomSheetHandle).alpha = 1f
        child.findViewById<View>(R.id.bottomSheetScrim).alpha = 0f
        super.onDependentViewRemoved(parent, child, dependency)
    }

    /**
     * Accepts nested scrolls on any axis and of any type.
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        return true
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        // Only the last child, which is drawn on top, watches for outside touches, and only while
        // it is shown.
        if (parent.children.last() == child && state != STATE_HIDDEN) {
            val rect = Rect()
            child.getGlobalVisibleRect(rect)
            // Both the global visible rect and the raw coordinates are in screen space, so they
            // can be compared directly.
            if ((isActionDownOutsideBottomSheet || !rect.contains(event.rawX.toInt(), event.rawY.toInt()))
                && event.action == MotionEvent.ACTION_DOWN
            ) {
                isActionDownOutsideBottomSheet = true
                return true
            }
        }
        return super.onInterceptTouchEvent(parent, child, event)
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        // After an outside down, the whole gesture is consumed here, and no event reaches super.
        if (parent.children.last() == child && isActionDownOutsideBottomSheet) {
            if (event.action == MotionEvent.ACTION_UP) {
                if (isActionDownOutsideBottomSheet) {
                    state = BottomSheetBehavior.STATE_HIDDEN
                }
                isActionDownOutsideBottomSheet = false
            }
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL
            ) {
                isActionDownOutsideBottomSheet = false
            }
            return true
        }
        return super.onTouchEvent(parent, child, event)
    }

    /**
     * Stores without calling super, so the wrapper stays registered.
     */
    override fun setBottomSheetCallback(callback: BottomSheetCallback?) {
        this.callback = callback
    }

    override fun getScrimColor(parent: CoordinatorLayout, child: V): Int = scrimColor

    /**
     * Touches never pass through to views below the sheet.
     */
    override fun blocksInteractionBelow(parent: CoordinatorLayout, child: V): Boolean = true

    companion object {
        // Determines at what rate the opacity of the foreground scrim increases relative to the background sheets
        // that are receding.
        private const val LAYERED_SCRIM_OPACITY_DIVIDER = 1.75f
        /**
         * Applied as the peek height in init and used to bound the scrim opacity range.
         */
        private val PEEK_HEIGHT_PX = 480f.dp
    }
}
