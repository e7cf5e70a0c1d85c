/*
 * Screen that takes a receipt photo with the back camera, or imports one from the gallery, and
 * returns the file's URI as its result. Once the camera permission is granted, the preview and
 * capture use cases are bound to this activity's lifecycle. The view model's imageFileLiveData
 * holds the current photo: a non-null value shows it for review, and reset goes back to the live
 * preview. On accept, the photo is shrunk and recompressed in place before the activity finishes
 * with RESULT_OK.
 */
package com.vellalia.app.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Rational
import android.view.KeyEvent
import android.view.View
import androidx.camera.core.CameraX
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureConfig
import androidx.camera.core.PreviewConfig
import androidx.core.net.toUri
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.vellalia.app.R
import com.vellalia.app.Navigator
import com.vellalia.app.databinding.ReceiptCameraBindingBase
import com.vellalia.app.event.PermissionResultEvent
import com.vellalia.app.glide.GlideApp
import com.vellalia.app.util.AutoFitPreviewBuilder
import com.vellalia.app.util.extension.animateGone
import com.vellalia.app.util.extension.animateVisible
import com.vellalia.app.util.extension.hasCameraPermission
import com.vellalia.app.util.extension.load
import com.vellalia.app.util.extension.onGlobalLayout
import com.vellalia.app.util.extension.requestCameraPermission
import com.vellalia.app.util.extension.simulateClick
import com.vellalia.app.viewmodel.ReceiptCameraViewModel
import java.io.File
import kotlinx.android.synthetic.main.activity_receipt_camera.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class ReceiptCameraActivity : BaseDatabindingActivity<ReceiptCameraViewModel, ReceiptCameraBindingBase>(
    R.layout.activity_receipt_camera, ReceiptCameraViewModel::class, Handler::class
) {

    /**
     * Lazy, because it needs this activity as a context; it is the placeholder shown while a
     * captured photo loads, cycling through four routine colors.
     */
    private val progressDrawable by lazy {
        object : CircularProgressDrawable(this) {
            init {
                setStyle(0)
                setColorSchemeColors(
                    getColor(R.color.routine_exfoliate),
                    getColor(R.color.routine_massage),
                    getColor(R.color.routine_cleanse),
                    getColor(R.color.routine_makeup)
                )
            }
        }
    }

    /**
     * Null until the camera is bound, so capture taps before then do nothing.
     */
    private var imageCapture: ImageCapture? = null

    companion object {
        /**
         * Upper bound for each side of the saved image; see onClickAccept.
         */
        const val MAX_IMAGE_SIZE_PX = 2048

        /**
         * Matched in onActivityResult to recognise the gallery picker's result.
         */
        private const val REQUEST_CODE_CHOOSE_PHOTO = 42
    }

    /**
     * Called at layout time and again after every permission result; without permission it asks
     * again.
     */
    private fun startCameraOrRequestPermissions() {
        if (hasCameraPermission) {
            // Forces a layout pass so the global-layout callback runs with measured view sizes.
            previewTextureView.requestLayout()

            previewTextureView.onGlobalLayout {
                // Clears earlier bindings so that re-entering after a permission event does not
                // bind the use cases twice.
                CameraX.unbindAll()
                // A null display means the view is not attached, so the camera setup is skipped.
                val display = previewTextureView.display ?: return@onGlobalLayout
                val width = previewTextureView.width
                val height = previewTextureView.height

                // Preview and capture share the view's width over height, so a 1080 by 1920 view
                // asks both for a 1080:1920 frame.
                val aspectRatio = Rational(width, height)
                val lensFacing = CameraX.LensFacing.BACK
                val rotation = display.rotation

                val previewConfig = PreviewConfig.Builder().apply {
                    setLensFacing(lensFacing)
                    setTargetAspectRatio(aspectRatio)
                    setTargetRotation(rotation)
                }.build()

                val preview = AutoFitPreviewBuilder.buildPreview(previewConfig, previewTextureView)

                val imageCaptureConfig = ImageCaptureConfig.Builder().apply {
                    setCaptureMode(ImageCapture.CaptureMode.MIN_LATENCY)
                    setLensFacing(lensFacing)
                    setTargetAspectRatio(aspectRatio)
                    setTargetRotation(rotation)
                }.build()
                imageCapture = ImageCapture(imageCaptureConfig)

                // The camera then starts and stops with this activity's lifecycle.
                CameraX.bindToLifecycle(this, preview, imageCapture)
            }
        } else {
            requestCameraPermission()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Cancelled picks, other request codes and results without data are ignored.
        if (requestCode == REQUEST_CODE_CHOOSE_PHOTO && resultCode == Activity.RESULT_OK && intent != null) {
            val imageUri = intent.data ?: return
            viewModel.importImage(this, imageUri)
        }
    }

    /**
     * While a photo is under review, back returns to the live camera instead of closing the
     * screen.
     */
    override fun onBackPressed() {
        if (viewModel.imageFileLiveData.value != null) {
            viewModel.reset()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Runs on the main thread after the permission dialog closes, whatever the user chose.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PermissionResultEvent) {
        startCameraOrRequestPermissions()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // The volume-down key acts as the shutter; returning true stops the volume from
            // changing.
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                captureButton.simulateClick()
                true
            }

            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * The camera can start only here, once the preview view exists.
     */
    override fun onLayoutReady(savedInstanceState: Bundle?) {
        startCameraOrRequestPermissions()
    }

    override fun onViewModelReady(viewModel: ReceiptCameraViewModel) {
        viewModel.imageFileLiveData.observe(this, object : Observer<File?> {
            override fun onChanged(imageFile: File?) {
                // A new photo re-enables accept, which onClickAccept disables.
                acceptButton.isClickable = true
                capturedPhotoImageView.load(
                    this@ReceiptCameraActivity,
                    imageFile?.path,
                    imageFile?.let { progressDrawable },
                    listener = glideImageListener,
                    crossFade = false
                )
            }
        })
        viewModel.capturing.observe(this, object : Observer<Boolean?> {
            override fun onChanged(isCapturing: Boolean?) {
                // The flash view covers the preview only while capturing is true, and a false or
                // null value hides it.
                when (isCapturing) {
                    true -> flashView.animateVisible(0L, 0L)
                    else -> flashView.animateGone()
                }
            }
        })
    }

    private val glideImageListener = object : RequestListener<Drawable> {
        // Returning false in both callbacks leaves Glide's own handling of the target in place.
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?,
                                  isFirstResource: Boolean): Boolean {
            // A photo that cannot be shown is discarded and the preview returns.
            viewModel.reset()
            return false
        }

        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?,
                                     dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            // Uses nullableViewModel, so a load that completes without a view model changes
            // nothing.
            nullableViewModel?.setProcessing(true)
            return false
        }
    }

    inner class Handler {

        fun onClickRetake(view: View) {
            viewModel.reset()
        }

        fun onClickChoosePhoto(view: View) {
            Navigator.pickImage(this@ReceiptCameraActivity, REQUEST_CODE_CHOOSE_PHOTO)
        }

        fun onClickCancel(view: View) {
            finish()
        }

        fun onClickAccept(view: View) {
            // Disabled first so repeated taps cannot start several resize jobs.
            acceptButton.isClickable = false

            val imageFile = viewModel.imageFileLiveData.value ?: return
            // The first lambda handles exceptions in the background work and re-enables the button
            // on the UI thread.
            doAsync({ runOnUiThread { acceptButton.isClickable = true } }) {
                // The blocking get() runs off the main thread; centerInside keeps the aspect ratio
                // within 2048 pixels a side, so a 4000 by 3000 photo becomes 2048 by 1536.
                val resizedBitmap = GlideApp.with(this@ReceiptCameraActivity)
                    .asBitmap()
                    .load(imageFile)
                    .centerInside()
                    .submit(MAX_IMAGE_SIZE_PX, MAX_IMAGE_SIZE_PX)
                    .get()

                // Overwrites the original file with JPEG at quality 90, so the returned URI points
                // to the smaller image.
                imageFile.outputStream().use { outputStream ->
                    resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
                }

                // The result and finish must run on the main thread, after the file is written.
                uiThread {
                    val intent = Intent().apply {
                        data = imageFile.toUri()
                    }
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }

        fun onClickCapture(view: View) {
            imageCapture?.let { imageCapture ->
                viewModel.captureImage(imageCapture)
            }
        }

        fun onClickClosePopup(view: View) {
            viewModel.setPopupVisible(false)
        }
    }
}
