/*
 * Shows a row of equal-width AnimatedProgressBar children, one per page. Bars before currentPage
 * are full, the current bar shows currentProgress, and later bars are empty. Setting
 * maxPageIndicatorsCount rebuilds the row, and setting currentPage snaps every bar to full or
 * empty without animation. progressColor re-tints all existing bars and is also used for bars
 * created later.
 */
package com.vellalia.app.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.vellalia.app.R
import com.vellalia.app.util.extension.children

/**
 * Row of progress bars, one per page, showing completed pages and the progress of the
 * current page
 */
open class PageIndicatorProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : LinearLayout(context, attrs, defStyleAttr) {

    // region: Fields

    var maxPageIndicatorsCount: Int = 1
        set(value) {
            field = value

            // The row is rebuilt from scratch, and the new bars take their fill from the current
            // currentPage.
            removeAllViews()
            addProgressBars(value)
        }

    var progressColor: Int = 0
        set(value) {
            field = value
            applyProgressColor()
        }

    /**
     * The same maximum is used for every bar and is the value that counts as a completed page.
     */
    private val maxProgress = resources.getInteger(R.integer.screen_welcome_progress_bar_max_value)
    private val barPadding = resources.getDimension(R.dimen.quarter_activity_horizontal_margin).toInt()

    var currentPage = 0
        set(currentNewPage) {
            field = currentNewPage

            // Fill progress bar for those before current page to get completed state
            for (i in 0 until currentNewPage) {
                (getChildAt(i) as? AnimatedProgressBar)?.setProgressForce(maxProgress)
            }

            // Reset progress from the current page to the end
            var page = currentNewPage
            // Example with 4 bars and currentPage 2: indices 0 and 1 are forced full, and indices
            // 2 to 4 are forced to 0; index 4 has no child, so the safe cast skips it.
            if (page <= children.size) {
                do {
                    (getChildAt(page) as? AnimatedProgressBar)?.setProgressForce(0)
                    page++
                } while (page <= children.size)

            }
        }

    var currentProgress: Int = 0
        set(newProgress) {
            field = newProgress
            (getChildAt(currentPage) as? ProgressBar)?.progress = newProgress
        }

    // endregion: Fields

    // region: Initialization

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.PageIndicatorProgressView)

        // Reads index 0 of the styleable as the bar colour, defaulting to text_primary; no bars
        // exist yet, so this only sets the colour for bars created later.
        progressColor = a.getColor(
            0,
            ContextCompat.getColor(context, R.color.text_primary)
        )

        a.recycle()
    }

    // endregion: Initialization

    // region: Private Methods

    private fun addProgressBars(progressBarsNumber: Int) {
        for (i in 0 until progressBarsNumber) {
            val progressBar = AnimatedProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
            // Weight 1 gives every bar an equal share of the row's width.
            progressBar.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f
            )

            progressBar.setPadding(barPadding, 0, barPadding, 0)
            progressBar.max = maxProgress
            // This goes through AnimatedProgressBar's animated setProgress, so bars before the
            // current page animate up to full instead of snapping.
            progressBar.progress = if (i < currentPage) maxProgress else 0
            progressBar.progressTintList = ColorStateList.valueOf(progressColor)
            // The background track uses the same colour as the progress, so the drawable's own
            // styling must tell the filled part from the rest.
            progressBar.progressBackgroundTintList = ColorStateList.valueOf(progressColor)

            addView(progressBar)
        }
    }

    private fun applyProgressColor() {
        // Casts every child to ProgressBar, which holds because addProgressBars is the only place
        // that adds children.
        children.forEach { view ->
            (view as ProgressBar).apply {
                progressTintList = ColorStateList.valueOf(progressColor)
                progressBackgroundTintList = ColorStateList.valueOf(progressColor)
            }
        }
    }

    // endregion: Private Methods
}
