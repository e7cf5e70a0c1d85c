package com.vellalia.app.util

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.hardware.display.DisplayManager
import android.util.Log
import android.util.Size
import android.view.Display
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.Preview
import androidx.camera.core.PreviewConfig
import java.lang.ref.WeakReference
import kotlin.math.max

// This class compensates for display and preview discrepancies (position and mirroring) in CameraX
class AutoFitPreviewBuilder private constructor(config: PreviewConfig, viewFinderRef: WeakReference<TextureView>) {

    /** Public instance of preview use-case which can be used by consumers of this adapter */
    val preview: Preview

    /** Internal variable used to keep track of the use-case's output rotation */
    private var previewRotation = 0
    /**
     * Zero sizes and -1 mean not yet known; applyTransform keeps returning until real sizes
     * arrive.
     */
    private var previewSize = Size(0, 0)
    private var viewFinderSize = Size(0, 0)
    private var displayId = -1
    private lateinit var displayManager: DisplayManager

    /** Internal variable used to keep track of the view's rotation */
    private var viewFinderRotation: Int? = null

    /**
     * [DisplayManager.DisplayListener] that reapplies the transform when the display of the
     * view finder changes.
     */
    private val displayListener = object : DisplayManager.DisplayListener {

        override fun onDisplayAdded(displayId: Int) = Unit
        override fun onDisplayRemoved(displayId: Int) = Unit
        override fun onDisplayChanged(displayId: Int) {
            // Get weak reference to view, if not possible, return
            val viewFinder = viewFinderRef.get() ?: return

            // Only handle changes of the view finder's display.
            if (displayId == this@AutoFitPreviewBuilder.displayId) {
                // If the display is gone this is null; getRotationDegrees then returns null and
                // the transform is skipped.
                val display = displayManager.getDisplay(displayId)
                val rotationDegrees = getRotationDegrees(display)
                // A display change carries only rotation, so the last stored sizes are reused.
                applyTransform(viewFinder, rotationDegrees, previewSize, viewFinderSize)
            }
        }
    }

    init {
        // Get weak reference to view, if not possible, throw
        val viewFinder = viewFinderRef.get()
            ?: throw IllegalArgumentException("Invalid reference to view finder used")

        // Initialize internal variables and add listeners
        val display = viewFinder.display
        // View.getDisplay is null while the view is detached, so the view must be attached before
        // building.
        displayId = display.displayId
        viewFinderRotation = getRotationDegrees(viewFinder.display) ?: 0

        preview = Preview(config)

        // Every time the preview output changes, we remove and attach the TextureView again
        // and reapply the transform.
        preview.setOnPreviewOutputUpdateListener(Preview.OnPreviewOutputUpdateListener { output ->
            // Get weak reference to view, if not possible, return
            val viewFinderRef = viewFinderRef.get() ?: return@OnPreviewOutputUpdateListener

            Log.d(TAG, "Preview output changed. Size: ${output.textureSize}. Rotation: ${output.rotationDegrees}")

            // Remove and attach again which trigger a new View's layout pass
            val parent = viewFinderRef.parent as ViewGroup
            // Re-adding at index 0 keeps the view finder behind its siblings.
            parent.removeView(viewFinderRef)
            parent.addView(viewFinderRef, 0)

            viewFinderRef.setSurfaceTexture(output.surfaceTexture)
            // previewRotation is only logged; the matrix uses the display rotation.
            previewRotation = output.rotationDegrees
            val rotationDegrees = getRotationDegrees(viewFinderRef.display)

            // The raw texture size is passed in; previewSize is stored only once applyTransform
            // accepts it.
            applyTransform(viewFinderRef, rotationDegrees, output.textureSize, viewFinderSize)
        })

        /**
         *  When layout is laid out (or re-laid out), reapply the transform for the new
         *  size of the view finder.
         */
        viewFinder.addOnLayoutChangeListener { view, left, top, right, bottom, _, _, _, _ ->
            val viewFinder = view as TextureView
            // Size comes from the new layout bounds; the old bounds are ignored.
            val newViewFinderSize = Size(right - left, bottom - top)
            Log.d(TAG, "View finder layout changed. Size: $newViewFinderSize")
            val rotationDegrees = getRotationDegrees(viewFinder.display)
            applyTransform(viewFinder, rotationDegrees, previewSize, newViewFinderSize)
        }

        // Every time the display configuration gets updated, we must check if the
        // rotation has changed.
        displayManager = viewFinder.context
            .getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        displayManager.registerDisplayListener(displayListener, null)

        // Register the listener while the view is attached and remove it when the view is detached
        viewFinder.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                // Attach and detach pair registration with the view's window lifetime so the
                // listener does not outlive the view.
                displayManager.registerDisplayListener(displayListener, null)
            }

            override fun onViewDetachedFromWindow(view: View) {
                displayManager.unregisterDisplayListener(displayListener)
            }
        })
    }

    /**
     * Helper function that fits a camera preview into the given [TextureView] by applying matrix
     * transformations to handle incorrect preview rotation and scaling issues when the
     * camera sensor and view finder aspect ratios do not match.
     *
     * @param rotation The current viewPort rotation of the preview use case
     * @param newPreviewSize The buffer size of the preview use case
     * @param newViewFinderSize The size of the view on the screen
     */
    private fun applyTransform(
            textureView: TextureView?,
            rotation: Int?,
            newPreviewSize: Size,
            newViewFinderSize: Size) {
        textureView ?: return

        // Skips the work when nothing changed. Rotation is compared before it is stored below.
        if (rotation == viewFinderRotation &&
                newPreviewSize == previewSize &&
                newViewFinderSize == viewFinderSize) {
            return
        }

        // Fields are stored one at a time, so an invalid later input still leaves earlier valid
        // ones updated.
        if (rotation == null) {
            // Invalid rotation - wait for valid inputs before setting matrix
            return
        } else {
            // Update internal field with new inputs
            viewFinderRotation = rotation
        }

        if (newPreviewSize.width == 0 || newPreviewSize.height == 0) {
            // Invalid preview size - wait for valid inputs before setting matrix
            return
        } else {
            // Update internal field with new inputs
            previewSize = newPreviewSize
        }

        if (newViewFinderSize.width == 0 || newViewFinderSize.height == 0) {
            // Invalid view finder size - wait for valid inputs before setting matrix
            return
        } else {
            // Update internal field with new inputs
            viewFinderSize = newViewFinderSize
        }

        val matrix = Matrix()

        // Compute the center of the view finder
        val centerX = viewFinderSize.width / 2f
        val centerY = viewFinderSize.height / 2f

        val viewFinderWidth = viewFinderSize.width.toFloat()
        val viewFinderHeight = viewFinderSize.height.toFloat()

        Log.d(TAG, "Applying output transformation." +
                "\nView finder size: $viewFinderSize." +
                "\nPreview output size: $previewSize" +
                "\nView finder rotation: $viewFinderRotation" +
                "\nPreview output rotation: $previewRotation")

        // Step 1: Correct preview distortion when the preview and the view finder have
        // different aspect ratios.
        // Preview side matched against the view finder height
        val scaledHeight = if ((rotation == 0) || (rotation == 180)) {
            previewSize.width
        } else {
            previewSize.height
        }
        // Preview side matched against the view finder width
        val scaledWidth = if ((rotation == 0) || (rotation == 180)) {
            previewSize.height
        } else {
            previewSize.width
        }

        // Compute the scale value for center crop mode
        val scaleX = viewFinderWidth / scaledWidth
        val scaleY = viewFinderHeight / scaledHeight
        // Taking the larger scale fills both view dimensions; whatever overflows is clipped
        // (center crop).
        val scale = max(scaleY, scaleX)

        // Step 2: Correct preview rotation.
        val bufferRect = RectF(0f, 0f, viewFinderWidth, viewFinderHeight)
        // Width and height are swapped because the buffer is landscape relative to the view at
        // rotation 0.
        val previewRect = RectF(0f, 0f, previewSize.height.toFloat(), previewSize.width.toFloat())

        // Center the preview frame rectangle around the center of the view finder
        previewRect.offset(centerX - previewRect.centerX(), centerY - previewRect.centerY())

        // Configure the matrix to rotate the preview rectangle
        matrix.setRectToRect(bufferRect, previewRect, Matrix.ScaleToFit.FILL)

        // Resize frame by a factor to keep center crop scaling
        matrix.postScale(scale, scale, centerX, centerY)

        // Finally compensate for the difference between the preview frame and view finder rotation
        matrix.postRotate(-viewFinderRotation!!.toFloat(), centerX, centerY)

        // Apply all the previously set transformations in the TextureView view by performing a
        // post transform
        textureView.setTransform(matrix)
    }

    companion object {

        private val TAG = AutoFitPreviewBuilder::class.java.simpleName

        // Helper function that returns the rotation degrees in the screen orientation enum
        fun getRotationDegrees(display: Display?): Int? {
            // A null display or an unknown rotation yields null, which callers treat as not ready.
            return when (display?.rotation) {
                Surface.ROTATION_0 -> 0
                Surface.ROTATION_90 -> 90
                Surface.ROTATION_180 -> 180
                Surface.ROTATION_270 -> 270
                else -> null
            }
        }

        /** Helper function that builds this class and returns its preview use case */
        fun buildPreview(config: PreviewConfig, viewFinder: TextureView): Preview {
            // The view is held weakly so the listeners do not keep the view alive; the builder
            // stays reachable through those listeners.
            return AutoFitPreviewBuilder(config, WeakReference(viewFinder)).preview
        }
    }
}
