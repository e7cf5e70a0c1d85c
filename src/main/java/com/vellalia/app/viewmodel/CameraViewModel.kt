/*
 * Holds the state of a camera screen. An image is captured or imported into a temporary file and
 * published through imageFileLiveData, with the capturing and processing flags tracking progress.
 * Captures reuse one lazily created temporary file, while each import creates a new file.
 */
package com.vellalia.app.viewmodel

import android.content.Context
import android.net.Uri
import android.os.Handler
import androidx.camera.core.ImageCapture
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vellalia.app.util.FileUtil
import org.jetbrains.anko.doAsync
import java.io.File

abstract class CameraViewModel : ViewModel() {

	val imageFileLiveData = MutableLiveData<File>()

	val capturing = MutableLiveData<Boolean>()

	val processing = MutableLiveData<Boolean>()

	/**
	 * The file is created on the first capture and overwritten by every later capture.
	 */
	private val imageFile by lazy { FileUtil.createTempImageFile() }

	init {
		capturing.value = false
		processing.value = false
	}

	fun reset() {
		// The values are written only when they change, so observers are not notified again. This
		// uses setValue, so it must run on the main thread.
		if (processing.value != false) {
			processing.value = false
		}
		if (imageFileLiveData.value != null) {
			imageFileLiveData.value = null
		}
	}

	fun setProcessing(processing: Boolean) {
		this.processing.value = processing
	}

	fun captureImage(imageCapture: ImageCapture) {
		capturing.value = true

		// The picture is taken after a short delay
		Handler().postDelayed({
			imageCapture.takePicture(imageFile, object : ImageCapture.OnImageSavedListener {
				override fun onImageSaved(file: File) {
					imageFileLiveData.value = file
					capturing.value = false
				}

				// On failure, any earlier image and the processing flag are cleared as well.
				override fun onError(useCaseError: ImageCapture.UseCaseError, message: String, cause: Throwable?) {
					reset()
					capturing.value = false
				}
			})
		}, 100)
	}

	fun importImage(context: Context, uri: Uri) {
		doAsync {
			val imageFile = FileUtil.createTempImageFile()
			context.run {
				// If the stream is null, nothing is posted and capturing keeps its current value.
				val stream = contentResolver.openInputStream(uri)
				if (stream != null) {
					FileUtil.copyStream(stream, imageFile.outputStream())
					imageFileLiveData.postValue(imageFile)
					capturing.postValue(false)
				}
			}
		}
	}

	companion object
}
