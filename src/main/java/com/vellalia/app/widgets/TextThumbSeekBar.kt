/*
 * The current progress is drawn as text centred over the thumb in onDraw. Room for the label is
 * made by adding the text size to the top padding at construction. The label colour comes from the
 * theme's textColorPrimary, and setStringFormat redraws with the new format.
 */
package com.vellalia.app.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * Seek bar that writes its value above the thumb, formatted with the string set through
 * setStringFormat (one %d argument). Without a format the plain number is shown.
 */
class TextThumbSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    /**
     * 0 marks that no format is set; valid resource ids are never 0.
     */
    @StringRes
    private var stringFormat: Int = 0

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        // 12 sp converted to pixels, for example a scaledDensity of 3 gives 36 px.
        textSize = 12 * resources.displayMetrics.scaledDensity
    }

    var realProgress: Int
        get() = progress
        set(value) {
            progress = value
        }

    init {
        textPaint.color = currentTextColor()
        // The top padding grows by the text size, for example 36 px, so the label whose baseline
        // is at y = textSize sits above the track.
        setPadding(paddingLeft, paddingTop + textPaint.textSize.toInt(), paddingRight, paddingBottom)
    }

    fun setStringFormat(@StringRes stringFormat: Int) {
        this.stringFormat = stringFormat
        invalidate()
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // For example, a progress of 40 is passed as the format's argument, or shown as "40"
        // without a format.
        val text = if (stringFormat != 0) context.getString(stringFormat, realProgress) else realProgress.toString()
        val thumbCenter = thumb?.bounds?.centerX() ?: 0
        // The thumb bounds are relative to the padded track, so paddingLeft minus thumbOffset
        // converts the thumb centre to canvas x; the baseline sits one text size from the top.
        canvas.drawText(text, (paddingLeft - thumbOffset + thumbCenter).toFloat(), textPaint.textSize, textPaint)
    }

    private fun currentTextColor(): Int {
        val a = context.obtainStyledAttributes(intArrayOf(android.R.attr.textColorPrimary))
        // Falls back to opaque black when the theme lacks the attribute.
        val color = a.getColor(0, 0xFF000000.toInt())
        // The TypedArray must be recycled after the colour is read and before it is returned.
        a.recycle()
        return color
    }
}
