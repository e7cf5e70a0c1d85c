/*
 * View helpers for fade animations, click throttling, one-shot layout callbacks, the keyboard and
 * simulated presses. runWithCooldown and onClickWithCooldown share the file-level lastClickTime.
 * An accepted call through either one therefore blocks both, for every view, until the cooldown
 * passes.
 */
package com.vellalia.app.util.extension

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * Milliseconds of the last accepted action; at zero, the first call always passes.
 */
private var lastClickTime: Long = 0

fun View.animateVisible(
    startDelay: Long = 0,
    duration: Long = 300L,
    onEnd: (() -> Unit)? = null
) {
    // A view that is already visible fades from its current alpha instead of from transparent.
    if (this.visibility != View.VISIBLE) {
        this.alpha = 0f
    }
    animate()
        .setStartDelay(startDelay)
        .setDuration(duration)
        .alpha(1f)
        .setListener(object : AnimatorListenerAdapter() {
            // Visibility changes only when the fade starts, so the view stays hidden during
            // startDelay.
            override fun onAnimationStart(animation: Animator) {
                if (visibility != View.VISIBLE) {
                    visibility = View.VISIBLE
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                onEnd?.invoke()
            }
        })
}

fun View.animateGone(
    startDelay: Long = 0,
    duration: Long = 300L,
    onEnd: (() -> Unit)? = null
) {
    animate()
        .setStartDelay(startDelay)
        .setDuration(duration)
        .alpha(0f)
        .setListener(object : AnimatorListenerAdapter() {
            // The view becomes GONE only after the fade; onEnd runs after that.
            override fun onAnimationEnd(animation: Animator) {
                visibility = View.GONE
                onEnd?.invoke()
            }

        })
}

fun runWithCooldown(f: () -> Unit) =
    runWithCooldown(500, f)

fun runWithCooldown(coolDown: Int, f: () -> Unit) {
    // With 500, a call 400 ms after the last accepted one is dropped and one 600 ms after runs. A
    // dropped call leaves lastClickTime unchanged.
    if (System.currentTimeMillis() - lastClickTime > coolDown) {
        lastClickTime = System.currentTimeMillis()
        f()
    }
}

fun View.onClickWithCooldown(f: (v: View?) -> Unit) {
    onClick {
        // Ignore clicks that follow the previous one within 500 ms
        if (System.currentTimeMillis() - lastClickTime > 500) {
            lastClickTime = System.currentTimeMillis()
            f(it)
        }
    }
}

fun View.onGlobalLayout(f: () -> Unit) {
    this.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removed before f runs, so f fires once, on the first layout pass only.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            f.invoke()
        }
    })
}

fun View.hideKeyboard(): Boolean {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    return inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

fun View.simulateClick(delay: Long = 50) {
    // The click runs first, then the pressed state shows for delay ms before it is cleared.
    performClick()
    isPressed = true
    invalidate()
    postDelayed({
        invalidate()
        isPressed = false
    }, delay)
}
