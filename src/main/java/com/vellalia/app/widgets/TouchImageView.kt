/*
 * Shows a drawable fitted and centered in the view, then lets a two-finger pinch scale it and a
 * one-finger drag move it. fitImage builds one matrix, the pinch listener and onTouchEvent post
 * scales and moves onto it, and each change ends in applyMatrix, which pulls the image back to the
 * view's edges.
 */
package com.vellalia.app.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view that fits its image and lets the user zoom it with two fingers (1x to 4x) and move
 * the zoomed image with one finger. The image never leaves the view's edges.
 */
class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The image-to-view transform, built up by each gesture; only fitImage rebuilds it from
     * scratch.
     */
    private val imageMatrixValues = Matrix()
    private val lastTouch = PointF()
    /**
     * Zoom relative to the fitted size; fitImage resets it to 1.
     */
    private var scale = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val newScale = (scale * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
            // Only the clamped step is applied: at scale 3.5 a scaleFactor of 1.5 gives 5.25,
            // clamped to 4, so the matrix is scaled by 4 / 3.5, about 1.14.
            val factor = newScale / scale
            scale = newScale
            // Scaling about the pinch focus keeps the point between the fingers still on screen.
            imageMatrixValues.postScale(factor, factor, detector.focusX, detector.focusY)
            applyMatrix()
            return true
        }
    })

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        fitImage()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Also fits an image that was set while width and height were still zero.
        fitImage()
    }

    /**
     * Every event is consumed, so the view keeps getting the rest of a gesture after ACTION_DOWN.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Fed first, so isInProgress already reflects this event when the drag branch reads it.
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastTouch.set(event.x, event.y)
            // A drag moves the image only with one finger down and no pinch running, so a pinch
            // does not also pan.
            MotionEvent.ACTION_MOVE -> if (!scaleDetector.isInProgress && event.pointerCount == 1) {
                imageMatrixValues.postTranslate(event.x - lastTouch.x, event.y - lastTouch.y)
                applyMatrix()
                lastTouch.set(event.x, event.y)
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // actionIndex is the lifted finger; the other of the first two becomes the drag
                // anchor, so the next move does not jump.
                val remaining = if (event.actionIndex == 0) 1 else 0
                lastTouch.set(event.getX(remaining), event.getY(remaining))
            }
        }
        return true
    }

    private fun fitImage() {
        val image = drawable ?: return
        // A drawable without an intrinsic size gives a value of 0 or less, so it is left as it is.
        if (width == 0 || height == 0 || image.intrinsicWidth <= 0 || image.intrinsicHeight <= 0) {
            return
        }
        scaleType = ScaleType.MATRIX
        scale = 1f
        imageMatrixValues.setRectToRect(
                RectF(0f, 0f, image.intrinsicWidth.toFloat(), image.intrinsicHeight.toFloat()),
                RectF(0f, 0f, width.toFloat(), height.toFloat()),
                Matrix.ScaleToFit.CENTER)
        imageMatrix = imageMatrixValues
    }

    private fun applyMatrix() {
        val image = drawable ?: return
        val bounds = RectF(0f, 0f, image.intrinsicWidth.toFloat(), image.intrinsicHeight.toFloat())
        imageMatrixValues.mapRect(bounds)
        imageMatrixValues.postTranslate(edgeCorrection(bounds.left, bounds.right, width), edgeCorrection(bounds.top, bounds.bottom, height))
        imageMatrix = imageMatrixValues
    }

    private fun edgeCorrection(start: Float, end: Float, size: Int): Float = when {
        // A span that fits is centered: a span from 100 to 700 in a 1000-wide view moves by (1000
        // - 600) / 2 - 100 = 100. A wider span only closes a gap: -300 to 900 moves by 1000 - 900
        // = 100.
        end - start <= size -> (size - (end - start)) / 2 - start
        start > 0 -> -start
        end < size -> size - end
        else -> 0f
    }

    companion object {
        private const val MIN_SCALE = 1f
        private const val MAX_SCALE = 4f
    }
}
