/*
 * A bottom sheet that lets the user replace or remove their profile picture. The taps in Handler
 * start the gallery picker or the selfie camera through Navigator, or clear the picture on a
 * background thread. Their results come back to onActivityResult, keyed by the two request codes.
 * A gallery image is copied to a temp file, re-decoded by Glide against a 1024 px target,
 * rewritten as JPEG at quality 90 and then passed to viewModel.updateUserPhoto. A camera result
 * passes its file path straight through and closes the sheet. Errors from the view model and from
 * these paths end up in showError.
 */
package com.vellalia.app.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.Observer
import com.vellalia.app.Navigator
import com.vellalia.app.R
import com.vellalia.app.databinding.EditProfilePhotoBindingBase
import com.vellalia.app.datamanager.DataManager
import com.vellalia.app.glide.GlideApp
import com.vellalia.app.glide.GlideRequests
import com.vellalia.app.livedata.CurrentUserLiveData
import com.vellalia.app.models.User
import com.vellalia.app.util.ResourceUtils
import com.vellalia.app.util.FileUtil
import com.vellalia.app.util.extension.writeToFile
import com.vellalia.app.viewmodel.EditProfilePhotoViewModel
import java.io.IOException
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.find
import org.jetbrains.anko.uiThread

class EditProfilePhotoBottomSheetDialogFragment : BaseDatabindingDialogFragment<EditProfilePhotoViewModel, EditProfilePhotoBindingBase>(
    R.layout.fragment_edit_profile_photo_bottom_sheet,
    EditProfilePhotoViewModel::class,
    EditProfilePhotoBottomSheetDialogFragment.Handler::class
) {

    //region Companion Object
    companion object {
        /**
         * The two request codes must differ, because onActivityResult picks its branch only by
         * requestCode.
         */
        private const val REQUEST_CODE_CAMERA: Int = 42
        private const val REQUEST_CODE_CHOOSE_PHOTO: Int = 4004
    }
    //endregion

    //region Instance Members
    private val glideRequests : GlideRequests by lazy { GlideApp.with(context!!) }
    //endregion

    //region Fragment Lifecycle
    override fun onViewModelReady(viewModel: EditProfilePhotoViewModel) {
        // The delete row is hidden when the user is null or pictureUrl is null, empty or blank,
        // and it updates whenever the current user changes.
        CurrentUserLiveData.observe(this, Observer<User?> {
            view!!.find<LinearLayout>(R.id.fragmentBottomSheetDelete).visibility = if (it?.pictureUrl.isNullOrBlank()) View.GONE else View.VISIBLE
        })
        viewModel.exceptionLiveData.observe(this, Observer<Exception> {
            showError(it)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_CODE_CHOOSE_PHOTO -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val uri = data.data
                    if (uri != null) {
                        // Copying, decoding and re-encoding run off the main thread, because
                        // Glide's submit().get() blocks until the bitmap is ready.
                        doAsync {
                            try {
                            // The picked content is first staged as a plain file so that Glide can
                            // load it from disk.
                            val tempFile = FileUtil.createTempImageFile()
                            val inputStream = context!!.contentResolver.openInputStream(uri)
                            // If the resolver returns no stream, the branch ends silently, with no
                            // upload and no error toast.
                            if (inputStream != null) {
                                FileUtil.copyStream(inputStream, tempFile.outputStream())

                                val originalBitmap = GlideApp.with(this@EditProfilePhotoBottomSheetDialogFragment).asBitmap().load(tempFile).dontAnimate().override(1024).submit(1024, 1024).get()
                                // This overwrites the same temp file with the resized JPEG, so the
                                // upload uses the re-encoded image and not the raw copy.
                                originalBitmap.writeToFile(tempFile, Bitmap.CompressFormat.JPEG, 90)

                                viewModel.updateUserPhoto(Uri.fromFile(tempFile).path!!)
                            }
                            } catch (e: Exception) {
                                // The toast needs the UI thread, and isAdded guards against the
                                // fragment having been detached while the background work ran,
                                // since showError calls requireContext.
                                uiThread { if (isAdded) showError(e) }
                            }
                        }
                    }
                }
            }
            REQUEST_CODE_CAMERA -> {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The camera result is expected to carry the image URI in data.data, which
                        // ResourceUtils turns into a file path. Only IOException is caught here.
                        val outputFileUri = data!!.data
                        val imagePath = ResourceUtils.getFilePathFromUri(outputFileUri!!)

                        viewModel.updateUserPhoto(imagePath)
                        // Unlike the gallery branch, the camera branch closes the sheet as soon as
                        // the path has been handed over.
                        dismiss()
                    } catch (e: IOException) {
                        showError(e)
                    }
                }
            }
        }
    }
    //endregion

    //region Utility Methods
    private fun showError(exception: Exception) {
        exception.printStackTrace()
        // The same gallery message is shown for every error routed here.
        Toast.makeText(requireContext(), "Failed to load photo from gallery.", Toast.LENGTH_SHORT).show()
    }
    //endregion

    //region Handler
    inner class Handler{
        fun onClickCancel(view: View){
            dismiss()
        }
        fun onClickChoosePhoto(view: View){
            Navigator.pickImageFromFragment(this@EditProfilePhotoBottomSheetDialogFragment, REQUEST_CODE_CHOOSE_PHOTO)
        }
        fun onClickDeletePhoto(view: View){
            // The picture URL is removed on a background thread, and the sheet is dismissed on the
            // UI thread only after that call returns.
            doAsync {
                DataManager.getInstance().removePictureUrl()
                uiThread {
                    dismiss()
                }
            }
        }
        fun onClickTakePhoto(view: View){
            Navigator.openSelfieCameraForResult(this@EditProfilePhotoBottomSheetDialogFragment, false, REQUEST_CODE_CAMERA)
        }
    }
    //endregion
}
