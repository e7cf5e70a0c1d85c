package com.vellalia.app.views

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/**
 * Simple wrapper around [ProgressBar] to use animation each time progress is applied
 */
class AnimatedProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : ProgressBar(context, attrs, defStyleAttr) {

    // region: Fields

    var progressValueAnimator: ValueAnimator? = null

    // endregion: Fields

    // region: Override Methods

    override fun onDetachedFromWindow() {
        // Stops the update listener from pushing progress into a detached view.
        progressValueAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun setProgress(progressValue: Int) {
        // Cancels the previous animation so only one animator writes progress at a time.
        progressValueAnimator?.cancel()
        // Starts from the progress on screen now, so an interrupted animation continues from where
        // it stopped.
        progressValueAnimator = ValueAnimator.ofInt(progress, progressValue)

        progressValueAnimator?.interpolator = FastOutSlowInInterpolator()
        progressValueAnimator?.addUpdateListener {
            // Calls super to avoid re-entering this override and starting a new animation on every
            // frame.
            super.setProgress(it.animatedValue as Int)
        }
        progressValueAnimator?.start()
    }

    // endregion: Override Methods

    // region: Public Methods

    /**
     * Cancels any running animation and simply changes value without
     * performing any animation of progress bar
     */
    fun setProgressForce(progressValue: Int) {
        progressValueAnimator?.cancel()
        super.setProgress(progressValue)
    }

    // endregion: Public Methods
}
