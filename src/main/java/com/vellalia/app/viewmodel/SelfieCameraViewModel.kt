/*
 * Selfie screen visibility is derived from two sources: the overlay depends on whether an image
 * file exists, and the controls on the first-selfie popup flag.
 */
package com.vellalia.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import java.io.File

class SelfieCameraViewModel : CameraViewModel() {

	val firstSelfiePopupVisible = MutableLiveData<Boolean>()

	val photoFile: LiveData<File> = imageFileLiveData

	val popupVisible: LiveData<Boolean> = firstSelfiePopupVisible

	val overlayVisible: LiveData<Boolean> = imageFileLiveData.map { it == null }

	/**
	 * The popup flag starts with no value, so this emits nothing until the flag is first set;
	 * after that, null or false shows the controls.
	 */
	val controlsVisible: LiveData<Boolean> = firstSelfiePopupVisible.map { it != true }

	fun setFirstSelfiePopupVisible(visible: Boolean) {
		firstSelfiePopupVisible.value = visible
	}
}
