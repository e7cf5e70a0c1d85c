/*
 * A bottom sheet on the shared GuidedTutorialViewModel that lets the user pick photos from the
 * gallery or from samples, reporting the choice as EventBus events. Picking the gallery requires
 * WRITE_EXTERNAL_STORAGE. If that permission is missing, the sheet posts a permission request
 * event and stays open until a granted or denied event arrives. Granted opens the gallery through
 * the same path as a direct click. Denied shows a hint toast and leaves the sheet open for another
 * choice.
 */
package com.vellalia.app.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.vellalia.app.R
import com.vellalia.app.databinding.PhotoSourceDialogBinding
import com.vellalia.app.event.OpenGalleryEvent
import com.vellalia.app.event.ShowSamplePhotosEvent
import com.vellalia.app.event.ExternalStoragePermissionRequestEvent
import com.vellalia.app.event.ExternalStoragePermissionDeniedEvent
import com.vellalia.app.event.ExternalStoragePermissionGrantedEvent
import com.vellalia.app.viewmodel.GuidedTutorialViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PhotoSourceDialogFragment :
    BottomSheetFragment<GuidedTutorialViewModel, PhotoSourceDialogBinding>(
        layoutId = R.layout.fragment_photo_source,
        viewModelClass = GuidedTutorialViewModel::class,
        handlerClass = Handler::class,
        isSharedViewModel = true
    ) {
    inner class Handler {

        fun onPhotoLibraryClick(view: View) {
            // With no context the click does nothing at all.
            if (context != null) {
                if (ContextCompat.checkSelfPermission(context!!,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED) {
                    EventBus.getDefault().post(ExternalStoragePermissionRequestEvent())
                } else {
                    openGallery()
                }
            }
        }

        fun onSampleLibraryClick(view: View) {
            EventBus.getDefault().post(ShowSamplePhotosEvent())
            hide()
        }
    }

    /**
     * Shared by the click path and the granted event: posts the open request, then closes the
     * sheet.
     */
    private fun openGallery() {
        EventBus.getDefault().post(OpenGalleryEvent())
        hide()
    }

    @Subscribe
    fun onEvent(event: ExternalStoragePermissionGrantedEvent) {
        openGallery()
    }

    /**
     * The sheet is not hidden here, so the user can still pick the sample photos.
     */
    @Subscribe
    fun onEvent(event: ExternalStoragePermissionDeniedEvent) {
        val deniedString = getString(R.string.guided_tutorial_hint_permission_storage)
        Toast.makeText(
            requireActivity(), deniedString,
            Toast.LENGTH_SHORT
        ).show()
    }
}
