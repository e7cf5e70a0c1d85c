/*
 * Runs a front-camera selfie screen: it previews the camera, captures a photo through the view
 * model, shows the result and, on accept, shrinks that file and returns its URI. The camera starts
 * once layout is ready, or again after a CameraPermissionEvent, once the permission is granted.
 * Capture is triggered by the capture button or the volume-down key. The view model's image file
 * LiveData drives the screen: a non-null file shows the photo, and reset() returns to the live
 * preview. The Glide listener ties load results back to the view model.
 */
package com.vellalia.app.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Rational
import android.view.KeyEvent
import android.view.View
import androidx.camera.core.CameraX
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureConfig
import androidx.camera.core.PreviewConfig
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.vellalia.app.R
import com.vellalia.app.databinding.ActivitySelfieCameraBinding
import com.vellalia.app.event.CameraPermissionEvent
import com.vellalia.app.glide.GlideApp
import com.vellalia.app.util.AutoFitPreviewBuilder
import com.vellalia.app.util.extension.animateGone
import com.vellalia.app.util.extension.animateVisible
import com.vellalia.app.util.extension.dp
import com.vellalia.app.util.extension.hasCameraPermission
import com.vellalia.app.util.extension.load
import com.vellalia.app.util.extension.onClickWithCooldown
import com.vellalia.app.util.extension.requestCameraPermission
import com.vellalia.app.util.extension.simulateClick
import com.vellalia.app.viewmodel.SelfieCameraViewModel
import java.io.FileOutputStream
import kotlin.math.min
import kotlinx.android.synthetic.main.activity_selfie_camera.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk25.coroutines.onLayoutChange
import org.jetbrains.anko.uiThread

class SelfieCameraActivity :
    BaseDatabindingActivity<SelfieCameraViewModel, ActivitySelfieCameraBinding>(
        R.layout.activity_selfie_camera,
        SelfieCameraViewModel::class,
        Handler::class
    ) {

    companion object {
        /**
         * Bounding box for the accepted photo, which is fitted inside it with centerInside; for
         * example a 3000x4000 image becomes 768x1024.
         */
        const val MAX_IMAGE_SIZE_PX = 1024

        const val PROGRESS_LINE_WIDTH_DP = 1.5f
        /**
         * The spinner circle is inset by this amount from the image view's shorter half-side so
         * the stroke is not clipped.
         */
        const val PROGRESS_LINE_INSET_DP = 8f
    }

    private var imageCapture: ImageCapture? = null

    /**
     * Read once, on first use; a missing extra counts as false.
     */
    private val extraShouldShowFirstSelfiePopup by lazy {
        intent.getBooleanExtra("show_first_selfie_popup", false)
    }

    /**
     * Placeholder spinner shown while a captured file loads; its radius is set from the image
     * view's size in onLayoutReady.
     */
    private val progressDrawable by lazy {
        object : CircularProgressDrawable(this) {
            init {
                setStrokeWidth(PROGRESS_LINE_WIDTH_DP.dp.toFloat())
                setColorSchemeColors(
                    getColor(R.color.routine_exfoliate),
                    getColor(R.color.routine_massage),
                    getColor(R.color.routine_cleanse),
                    getColor(R.color.routine_makeup)
                )
            }
        }
    }

    private fun startCameraOrRequestPermissions() {
        if (this.hasCameraPermission) {
            previewTextureView.requestLayout()
            // Posting waits for the requested layout, so the texture view has real width and
            // height when the aspect ratio is taken from them.
            previewTextureView.post {
                // Previously bound use cases are cleared so each setup binds exactly one new preview
                // and capture pair.
                CameraX.unbindAll()

                // If the view is not attached, display is null and no camera use cases are bound.
                previewTextureView.display?.let { display ->

                    val viewFinderDimension =
                        Rational(previewTextureView.width, previewTextureView.height)
                    val lensFacing = CameraX.LensFacing.FRONT
                    val screenRotation = display.rotation

                    // Create configuration object for the use case
                    val previewConfig = PreviewConfig.Builder().apply {
                        setLensFacing(lensFacing)
                        setTargetAspectRatio(viewFinderDimension)
                        setTargetRotation(screenRotation)
                    }.build()

                    // Build the viewfinder use case
                    val previewUseCase = AutoFitPreviewBuilder.buildPreview(previewConfig, previewTextureView)

                    val imageCaptureConfig = ImageCaptureConfig.Builder().apply {
                        setCaptureMode(ImageCapture.CaptureMode.MIN_LATENCY)
                        setLensFacing(lensFacing)
                        setTargetAspectRatio(viewFinderDimension)
                        setTargetRotation(screenRotation)
                    }.build()
                    // Kept for onClickCapture; until this runs, a capture click does nothing.
                    imageCapture = ImageCapture(imageCaptureConfig)

                    CameraX.bindToLifecycle(this, previewUseCase, imageCapture)
                }
            }
        } else {
            requestCameraPermission()
        }
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        startCameraOrRequestPermissions()

        // Radius is half the shorter side minus the inset; e.g. a 300x400 px view at 2x density
        // gives 150 - 16 = 134 px.
        capturedPhotoImageView.onLayoutChange { v, left, top, right, bottom,
                                                oldLeft, oldTop, oldRight, oldBottom ->
            val width = min(right - left, bottom - top)
            progressDrawable.setCenterRadius((width / 2f) - PROGRESS_LINE_INSET_DP.dp)
        }
    }

    override fun onViewModelReady(viewModel: SelfieCameraViewModel) {
        // A null file clears the image and shows no placeholder; the accept button is re-enabled
        // on every change, so it recovers after a failed accept.
        viewModel.imageFileLiveData.observe(this, Observer { file ->
            acceptButton.isClickable = true
            capturedPhotoImageView.load(
                this@SelfieCameraActivity,
                file?.path,
                default = if (file != null) progressDrawable else null,
                listener = glideImageListener,
                crossFade = false
            )
        })

        viewModel.capturing.observe(this, Observer { capturing ->
            if (capturing == true) {
                flashView.animateVisible(0, 0)
            } else {
                flashView.animateGone()
            }
        })

        // An existing value is kept instead of being overwritten by the intent extra each time the
        // view model becomes ready.
        if (viewModel.firstSelfiePopupVisible.value != null) {
            return
        }

        viewModel.setFirstSelfiePopupVisible(extraShouldShowFirstSelfiePopup)
    }

    /**
     * While a photo is shown, back discards it and returns to the preview instead of closing.
     */
    override fun onBackPressed() {
        if (viewModel.imageFileLiveData.value != null) {
            viewModel.reset()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Re-runs the permission check and camera setup when the permission flow posts this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(
        @Suppress("UNUSED_PARAMETER")
        event: CameraPermissionEvent
    ) {
        startCameraOrRequestPermissions()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                // clicking volume down simulates taking a picture
                captureButton.simulateClick()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Both callbacks return false so Glide still applies its normal result or error handling to
     * the target.
     */
    private val glideImageListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            // A file that cannot be decoded drops the capture, returning the screen to the live
            // preview.
            viewModel.reset()
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            // The nullable accessor is used because this can fire when the view model is no longer
            // available.
            nullableViewModel?.setProcessing(true)
            return false
        }
    }

    /**
     * Click handlers bound through data binding.
     */
    inner class Handler {
        fun onClickCancel(view: View) {
            finish()
        }

        fun onClickRetake(view: View) {
            viewModel.reset()
        }

        fun onClickCapture(view: View) {
            imageCapture?.let { viewModel.captureImage(it) }
        }

        fun onClickCloseFirstSelfiePopup(view: View) {
            viewModel.setFirstSelfiePopupVisible(false)
        }

        /**
         * Disabled first so repeated taps cannot start several overwrites of the same file at
         * once.
         */
        fun onClickAccept(view: View) {
            acceptButton.isClickable = false
            val file = viewModel.imageFileLiveData.value
            file?.let {
                // Runs on a background thread because get() blocks until Glide decodes. The error
                // handler re-enables the button so the user can try again.
                doAsync({ runOnUiThread { acceptButton.isClickable = true } }) {
                    GlideApp.with(this@SelfieCameraActivity)
                        .asBitmap()
                        .load(file)
                        .centerInside()
                        .submit(MAX_IMAGE_SIZE_PX, MAX_IMAGE_SIZE_PX)
                        .get()
                        .let { bitmap -> FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) } }
                    uiThread {
                        // The caller receives a file URI pointing to the rewritten image.
                        setResult(Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
                        finish()
                    }
                }
            }
        }

    }
}
