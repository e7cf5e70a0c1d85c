/*
 * Renames the base camera's image file and capture flag for the receipt screen, with a popup flag
 * that starts visible.
 */
package com.vellalia.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import java.io.File

class ReceiptCameraViewModel : CameraViewModel() {

	private val popupVisible = MutableLiveData<Boolean>(true)

	val photo: LiveData<File> = imageFileLiveData

	val isBusy: LiveData<Boolean> = capturing

	/**
	 * Inverse of capturing; a null capturing value counts as ready.
	 */
	val isReady: LiveData<Boolean> = capturing.map { it != true }

	val isVisible: LiveData<Boolean> = popupVisible

	fun setPopupVisible(visible: Boolean) {
		popupVisible.value = visible
	}
}
