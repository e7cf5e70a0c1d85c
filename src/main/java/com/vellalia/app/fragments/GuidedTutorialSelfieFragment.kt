/*
 * Runs the selfie step of a guided tutorial: a live front-camera makeup preview with a shutter,
 * plus a gallery pick, a sample photo or the user's last selfie, and a confirmation preview of the
 * chosen image. The makeup engine is built in onCreateView and configured in onLayoutReady. The
 * camera starts only on resume when permission is held, or when a permission-granted event
 * arrives. Every choice ends in the shared view model, through setSelectedSelfie or
 * storeFileLocally, and the selectedSelfie observer is what shows or hides the preview. Permission
 * requests and the photo-source dialog are routed over EventBus, and the fragment registers itself
 * as a lifecycle observer in onStart and removes itself on ON_STOP.
 */
package com.vellalia.app.fragments

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.vellalia.app.R
import com.vellalia.app.Navigator
import com.vellalia.app.databinding.GuidedTutorialSelfieBinding
import com.vellalia.app.event.OpenGalleryEvent
import com.vellalia.app.event.CameraPermissionGrantedEvent
import com.vellalia.app.event.ShowPhotoSourceDialogEvent
import com.vellalia.app.event.CameraPermissionDeniedEvent
import com.vellalia.app.event.CameraPermissionRequestEvent
import com.vellalia.app.event.OnSamplePhotoChoseEvent
import com.vellalia.app.glide.GlideApp
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.GradientDrawableFactory
import com.vellalia.app.util.LocaleUtil
import com.vellalia.app.util.ResourceUtils
import com.vellalia.app.util.extension.hasCameraPermission
import com.vellalia.app.viewmodel.GuidedTutorialViewModel
import com.selverel.mfemakeupkit.MFEMakeupEngine
import com.selverel.mfemakeupkit.camera.MFEAndroidCameraErrorCallback
import com.selverel.mfemakeupkit.camera.MFEAndroidCameraParameters
import com.selverel.mfemakeupkit.effects.MFEMakeupLook
import java.io.IOException
import kotlinx.android.synthetic.main.fragment_guided_tutorial_selfie.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import timber.log.Timber

/**
 * Passes Handler::class to the base class, shares its view model with the hosting activity
 * (isSharedViewModel = true), and receives camera start failures from the engine through
 * MFEAndroidCameraErrorCallback.
 */
class GuidedTutorialSelfieFragment : BaseGuidedTutorialFragment<GuidedTutorialViewModel,GuidedTutorialSelfieBinding>(R.layout.fragment_guided_tutorial_selfie, GuidedTutorialViewModel::class, Handler::class, isSharedViewModel = true), MFEAndroidCameraErrorCallback, LifecycleObserver {

    /**
     * Assigned in onCreateView, so initMakeupEngine in onLayoutReady and every camera call rely on
     * onCreateView having run first.
     */
    private lateinit var makeupEngine: MFEMakeupEngine

    /**
     * Starts false and is only changed through setOnTouchEnable; isOnTouchEnable reports it back
     * to the base class.
     */
    private var touchEnabled = false

    /**
     * Built on first use, when a context is expected; if the fragment is detached at that moment,
     * this throws instead.
     */
    private val glideRequests by lazy {
        GlideApp.with(context ?: throw NullPointerException())
    }

    override fun isOnTouchEnable(): Boolean = touchEnabled

    companion object {

        private const val PHOTO_SOURCE = "photo_source"
        private const val PHOTO_PATH = "photo_path"

        /**
         * Request code that onActivityResult matches so that only the ACTION_PICK result started
         * in the OpenGalleryEvent handler is handled.
         */
        private const val GALLERY_REQUEST = 10233

        fun newInstance() : GuidedTutorialSelfieFragment {
            return GuidedTutorialSelfieFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // A fresh engine is created each time the view is created. loadResources reports
        // completion through a callback, so the progress views are hidden on the UI thread, and
        // the hiding is skipped if no activity is attached.
        makeupEngine = MFEMakeupEngine(context, LocaleUtil.makeupRegion, null)
        makeupEngine.loadResources(context) {

            activity?.runOnUiThread {
                binding.progressBar.visibility = View.GONE
                binding.progressDescription.visibility = View.GONE
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState)

    }

    override fun onViewModelReady(viewModel: GuidedTutorialViewModel) {

        // Only SAVE_PHOTO_FAILED is acted on: the user gets a toast and the preview is cleared so
        // a new photo can be taken.
        viewModel.errors.observe(this, Observer { errors ->

            when (errors) {

                GuidedTutorialViewModel.TutorialErrors.SAVE_PHOTO_FAILED -> {
                    Toast.makeText(context, R.string.unknown_error, Toast.LENGTH_LONG).show()
                    reTakePhoto()
                }

                else -> {
                    // Do nothing.
                }
            }
        })

        // With no previous selfie, the generic hint is shown. Otherwise the last-selfie hint is
        // shown, with its local image or, when it has no local file, the placeholder drawable.
        viewModel.lastSelfie.observe(this, Observer {lastSelfie ->

            if (lastSelfie == null) {
                selfieHintContainer.visibility = View.VISIBLE
            } else {

                lastSelfieHintContainer.visibility = View.VISIBLE

                glideRequests.load(

                        if (lastSelfie.hasLocalImage())
                            lastSelfie.localImageFile
                        else
                            R.drawable.ic_empty_selfie

                ).into(userLastPhoto)

            }

        })

        // The value pairs a SelfieSource with a path, or with a resource name for SAMPLE. This
        // observer is the one place the preview is shown or hidden for every source.
        viewModel.selectedSelfie.observe(this, Observer {

            if (it == null) {
                hidePreview()
            } else {
                showPreview(it.first, it.second)
            }

        })
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {

        context?.let {
            initMakeupEngine(it)
        }

        // A selection is restored only when both keys exist; the source was stored as a
        // Serializable and is cast back to SelfieSource.
        savedInstanceState?.apply {
            get(PHOTO_SOURCE)?.let {

                if (get(PHOTO_PATH) != null) {
                    viewModel.setSelectedSelfie(it as GuidedTutorialViewModel.SelfieSource, getString(PHOTO_PATH) ?: throw NullPointerException())
                }

            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is written when no selfie is selected, so the restore in onLayoutReady then
        // finds no PHOTO_SOURCE key.
        viewModel.selectedSelfie.value?.apply {
            outState.apply {
                putSerializable(PHOTO_SOURCE, first)
                putString(PHOTO_PATH, second)
            }
        }

        super.onSaveInstanceState(outState)
    }

    private fun initMakeupEngine(context: Context) {
        // Attaches the view and error callback and selects the front camera, but does not start
        // capture; startRunningWithCamera is called only from screenAppears and the
        // permission-granted event.
        makeupEngine.attachMakeupView(binding.makeupView)
        makeupEngine.setCameraErrorCallback(this)
        makeupEngine.makeupLook = MFEMakeupLook()

        // This initializes the camera mode
        // It uses the front camera
        makeupEngine.setCameraParameters(context, MFEAndroidCameraParameters().apply {
            isFrontCamera = true
        })
    }

    @Subscribe
    fun onEvent(@SuppressWarnings("unused") event: CameraPermissionDeniedEvent) {
        // Disables the shutter, shows the camera-disabled layout and records the refusal.
        onPermissionResult(false)
        AnalyticsTracker.trackCameraAccessAllowed(false)
    }

    @Subscribe
    fun onEvent(@SuppressWarnings("unused") event: CameraPermissionGrantedEvent) {

        onPermissionResult(true)

        makeupEngine.startRunningWithCamera(context)
        AnalyticsTracker.trackCameraAccessAllowed(true)
    }

    @Subscribe
    fun onEvent(@SuppressWarnings("unused") event: OpenGalleryEvent) {
        {

            // Opens the system image picker on external storage; the chosen image comes back to
            // onActivityResult under GALLERY_REQUEST.
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY_REQUEST)

        }.invoke()
    }

    @Subscribe
    fun onEvent(event: OnSamplePhotoChoseEvent) {
        // The sample's drawableRes is stored as the path value; showPreview turns it into a
        // drawable id because the source is SAMPLE.
        viewModel.setSelectedSelfie(GuidedTutorialViewModel.SelfieSource.SAMPLE, event.drawableRes)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun screenCancel() {
        // Paired with addObserver in onStart, so screenAppears fires once for every start and
        // resume cycle rather than accumulating registrations.
        lifecycle.removeObserver(this)
    }

    override fun onStart() {
        super.onStart()
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun screenAppears() {

        // Runs on every resume, so coming back from app settings with permission now granted
        // starts the camera straight away.
        val hasPermission = context!!.hasCameraPermission

        if (hasPermission) {

            onPermissionResult(true)

            makeupEngine.startRunningWithCamera(context)

        } else {
            // The request is posted only while the disabled layout is hidden. Example: first
            // resume, layout GONE, so a request is posted and the layout is shown; the dialog is
            // denied and the fragment resumes again, layout VISIBLE, so no repeat request.
            if (cameraDisableLayout.visibility != View.VISIBLE) {

                EventBus.getDefault().post(CameraPermissionRequestEvent())

                onPermissionResult(false)
            }
        }

        // Refreshed on each resume so the last-selfie hint reflects any selfie stored meanwhile.
        viewModel.loadLastUserSelfie()
    }

    private fun onPermissionResult(hasPermission: Boolean) {
        takePhotoImageView.isEnabled = hasPermission

        cameraDisableLayout.visibility = if (!hasPermission) View.VISIBLE else View.GONE
    }

    private fun animateCompletedContainer(isVisible: Boolean) {

        // Safe calls let this run even when the synthetic views are not present.
        completedPhotoContainer?.isVisible = isVisible
        completedButtonsContainer?.isVisible = isVisible
        completedPhotoContainer?.animate()?.alpha(if (isVisible) 1f else 0f)

        // The scrim background is rebuilt with the same colour and arguments whether the container
        // is being shown or hidden.
        contentScrimView?.background = GradientDrawableFactory.INSTANCE.createGradientDrawable(
                ContextCompat.getColor(context ?: throw NullPointerException(), R.color.background_dark_50), 48, 12, 2.5f)
    }

    private fun showPreview(source: GuidedTutorialViewModel.SelfieSource, source1: String) {

        // Clears the previous bitmap so an older image isn't visible while Glide loads the new
        // one.
        selfieImageView.setImageBitmap(null)

        animateCompletedContainer(true)

        // For SAMPLE the string is a resource name resolved to a drawable id; for other sources it
        // is a file path that Glide loads directly.
        glideRequests.load(

                if (source == GuidedTutorialViewModel.SelfieSource.SAMPLE)
                    ResourceUtils.getDrawableId(source1)
                else
                    source1

        ).into(selfieImageView)

    }

    private fun hidePreview() {
        animateCompletedContainer(false)
    }

    override fun onCameraFailedToStart(errorMessage: String?, exception: Throwable?) {
        // The callback may arrive off the main thread, so logging and the dialog run on the UI
        // thread, with the Context as the dialog's owner.
        context?.runOnUiThread {

            Timber.e("Camera error with message: $errorMessage: $exception")

            AlertDialog.Builder(this)
                    .setTitle("Camera Error")
                    .setMessage("Failed to open camera with the following message: \n$errorMessage")
                    .show()

        }
    }

    inner class Handler {

        fun onClickClose(@Suppress("UNUSED_PARAMETER") view: View) {

            // Clears the view model's cached files before finishing the host activity.
            viewModel.deleteAllFilesFromCashDir()

            activity?.finish()
        }

        fun onClickGallery(@Suppress("UNUSED_PARAMETER") view: View) {

            // This button does not open the picker itself; it posts an event asking for the
            // photo-source dialog.
            EventBus.getDefault().post(ShowPhotoSourceDialogEvent())
        }

        fun onClickUsePhoto(@Suppress("UNUSED_PARAMETER") view: View) {
            viewModel.storeSelfie()
        }

        fun onClickReTakePhoto(@Suppress("UNUSED_PARAMETER") view: View) {
            viewModel.clearLocalFile()
        }

        fun onClickTakePhoto(@Suppress("UNUSED_PARAMETER") view: View) {

            makeupEngine.captureOutputWithCompletionHandler { _, contentImageRef ->

                if (contentImageRef != null && !contentImageRef.isRecycled && contentImageRef.width > 0 && contentImageRef.height > 0) {

                    viewModel.storeFileLocally(
                            glideRequests,
                            GuidedTutorialViewModel.SelfieSource.CAMERA,
                            contentImageRef)

                }
            }
        }

        fun onClickCloseSelfieHint(@Suppress("UNUSED_PARAMETER") view: View) {
            lastSelfieHintContainer.visibility = View.GONE
        }

        fun onUseMyLastSelfieClick(@Suppress("UNUSED_PARAMETER") view: View) {

            val session = viewModel.lastSelfie.value
            // Selects the last selfie by the path of its local image file.
            viewModel.setSelectedSelfie(GuidedTutorialViewModel.SelfieSource.LAST_SELFIE,
                    Uri.fromFile(session?.localImageFile).path ?: throw NullPointerException())
        }

        fun onClickEnableCamera(@Suppress("UNUSED_PARAMETER") view: View) {

            // The rationale flag is true after an earlier denial that can still be asked again, so
            // the request is repeated; it is false after a permanent denial (and also before any
            // request), and then app settings are opened instead.
            val shouldShow = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)

            if (shouldShow) {
                EventBus.getDefault().post(CameraPermissionRequestEvent())
            } else {
                Navigator.openAppSettings(context ?: throw NullPointerException())
            }
        }
    }

    override fun setOnTouchEnable(isOnTouchEnable: Boolean) {
        this.touchEnabled = isOnTouchEnable
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == GALLERY_REQUEST) {

            if (data != null && resultCode == Activity.RESULT_OK) {

                try {
                    if (data.data != null && activity != null) {

                        // The completed container is shown at once, before the bitmap has loaded;
                        // the failure path below hides it again.
                        animateCompletedContainer(true)

                        data.data?.let {

                            doAsync {
                              try {

                                // Glide's submit().get() blocks, so it runs inside doAsync.
                                // centerCrop into 1024x1024 gives a square, so a 3000x4000 photo
                                // is scaled until its shorter side is 1024 and then cropped to
                                // 1024x1024.
                                val source = GlideApp.with(this@GuidedTutorialSelfieFragment)
                                        .asBitmap()
                                        .load(it)
                                        .centerCrop()
                                        .override(1024)
                                        .submit(1024, 1024)
                                        .get()

                                viewModel.storeFileLocally(
                                        glideRequests,
                                        GuidedTutorialViewModel.SelfieSource.GALLERY,
                                        source)

                              } catch (e: Exception) {
                                  Timber.e(e)
                                  // Back on the UI thread; if the fragment is no longer added,
                                  // nothing is touched.
                                  activity?.runOnUiThread {
                                      if (!isAdded) return@runOnUiThread
                                      animateCompletedContainer(false)
                                      Toast.makeText(requireContext(), "Failed to load photo from gallery.", Toast.LENGTH_SHORT).show()
                                  }
                              }
                            }
                        }
                    }

                } catch (e: IOException) {
                    // Only IOException is caught here; failures inside the background load are
                    // handled by the inner catch.
                    e.printStackTrace()

                    Toast.makeText(requireContext(), "Failed to load photo from gallery.", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Called after SAVE_PHOTO_FAILED; it clears the image and hides the container but leaves
     * selectedSelfie unchanged.
     */
    private fun reTakePhoto() {

        selfieImageView?.setImageBitmap(null)

        animateCompletedContainer(false)
    }
}
