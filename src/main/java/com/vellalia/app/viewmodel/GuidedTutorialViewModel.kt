/*
 * Holds the state of a step-by-step guided tutorial as LiveData that the screen observes. Loading
 * a routine, either a stock one by uid or a user's customized one, runs on a background thread. It
 * reads tutorial scenarios from a bundled JSON raw resource, picks the one whose category matches
 * the routine, and posts the video steps, the routine, the recommended products and the routine
 * steps. The step index starts at 0 and is moved by setStepIndex, advanceStep and goBackStep,
 * while stepCount is derived from the video and routine step lists. A selfie goes through two
 * stages: storeFileLocally writes it to the cache directory and posts it as the selected selfie,
 * then storeSelfie copies it to the photo directory, records the path, advances the step and
 * deletes the cached copy.
 */
package com.vellalia.app.viewmodel

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap

import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.bluelinelabs.logansquare.LoganSquare
import com.vellalia.app.R
import com.vellalia.app.base.App
import com.vellalia.app.datamanager.DataManager
import com.vellalia.app.glide.GlideRequests
import com.vellalia.app.livedata.CurrentUserLiveData
import com.vellalia.app.models.VellaliaBrushHead
import com.vellalia.app.models.VellaliaCleanser
import com.vellalia.app.models.VellaliaRoutine
import com.vellalia.app.models.VellaliaRoutineSetting
import com.vellalia.app.models.GuidedTutorialScenario
import com.vellalia.app.models.ItemRoutineWorksBestWith
import com.vellalia.app.models.RoutineStep
import com.vellalia.app.models.User
import com.vellalia.app.models.UserCustomRoutineSetting
import com.vellalia.app.models.UserReminder
import com.vellalia.app.models.UserRoutine
import com.vellalia.app.models.UserSelfie
import com.vellalia.app.models.VideoStep
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.IrisAnalytics
import com.vellalia.app.util.ResourceUtils
import com.vellalia.app.util.modifacemakeuputils.MakeupTutorialFactory
import com.selverel.mfemakeupkit.tutorials.MFEMakeupTutorial

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ExecutionException

import org.jetbrains.anko.doAsync

import timber.log.Timber

class GuidedTutorialViewModel : ViewModel() {

    /**
     * Posted to errors for every failure to create a directory, encode, write or copy a selfie
     * picture.
     */
    enum class TutorialErrors {
        SAVE_PHOTO_FAILED
    }

    /**
     * storeSelfie copies only CAMERA and GALLERY pictures into the photo directory; SAMPLE and
     * LAST_SELFIE paths are recorded as they are.
     */
    enum class SelfieSource {
        CAMERA,
        GALLERY,
        SAMPLE,
        LAST_SELFIE
    }

    val selectedUserRoutine = MutableLiveData<UserRoutine>()
    val routine = MutableLiveData<VellaliaRoutine>()
    val routineSteps = MutableLiveData<List<RoutineStep>>()
    val worksBestWith = MutableLiveData<List<ItemRoutineWorksBestWith>>()
    /**
     * Set to 0 in init, so advanceStep and goBackStep, which dereference it with !!, always find a
     * value.
     */
    val stepIndex = MutableLiveData<Int>()
    val errors = MutableLiveData<TutorialErrors>()
    /**
     * Source of the picture paired with its file path, or null when nothing is selected.
     */
    val selectedSelfie = MutableLiveData<Pair<SelfieSource, String>>()
    val makeupTutorial = MutableLiveData<MFEMakeupTutorial>()
    val videoSteps = MutableLiveData<List<VideoStep>>()
    val tutorialTipsEnabled = MutableLiveData<Boolean>()

    /**
     * Reacts only to the tips-shown key, so a write from setUpTutorialTipsState reaches
     * tutorialTipsEnabled. It is kept in a field because SharedPreferences holds registered
     * listeners only weakly.
     */
    private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { _, s ->
        if (s == "is_guided_tutorial_tips_shown") {
            refreshTutorialTipsState()
        }
    }

    /**
     * Each source adds its list size to the current value, starting from 3. Example: 4 video steps
     * give 3+4=7, then 5 routine steps give 7+5=12. A MediatorLiveData only collects from its
     * sources while it has an active observer.
     */
    val stepCount = MediatorLiveData<Int>().apply {
        addSource(videoSteps, VideoStepCounter(this))
        addSource(routineSteps, RoutineStepCounter(this))
    }

    val currentUser = CurrentUserLiveData

    val lastSelfie = MutableLiveData<UserSelfie>()
    /**
     * Reads the preference on every access, unlike tutorialTipsEnabled, which only changes through
     * posted updates.
     */
    val isTutorialTipsShown: Boolean get() = App.preferences.isGuidedTutorialTipsShown

    /**
     * Receives the stored selfie path just before the step index is advanced.
     */
    val savedPath = MutableLiveData<String>()

    /**
     * stepIndex uses setValue, so it is 0 before any observer attaches. refreshTutorialTipsState
     * posts its value, so tutorialTipsEnabled is delivered later on the main thread.
     */
    init {
        App.preferences.sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceListener)
        stepIndex.value = 0
        refreshTutorialTipsState()
    }

    /**
     * Runs on a background thread. findByUID!! throws when the uid is unknown, and first throws
     * when no scenario has the routine's category. videoSteps is posted only while it still has no
     * value, and the start event is tracked only while routine has none, so repeated loads keep
     * the first video list and report once.
     */
    fun loadVellaliaRoutine(vellaliaRoutineUid: String) {
        doAsync {
            val vellaliaRoutine = VellaliaRoutine.findByUID(vellaliaRoutineUid)!!
            val scenarios = App.instance.resources.openRawResource(R.raw.guided_tutorial).use { LoganSquare.parseList(it, GuidedTutorialScenario::class.java) }
            val scenario = scenarios.first { it.category == vellaliaRoutine.category }
            if (videoSteps.value == null) {
                videoSteps.postValue(scenario.steps)
            }

            if (routine.value == null) {
                IrisAnalytics.trackGuidedTutorialStartedFromRoutine(vellaliaRoutine)
            }

            routine.postValue(vellaliaRoutine)

            // A stock routine supplies its own brush head and cleanser.
            updateWorksBestWith(vellaliaRoutine.brushHead, vellaliaRoutine, vellaliaRoutine.cleanser)
            createStepsFromSettings(vellaliaRoutine.settings?.toList() ?: emptyList())
        }
    }

    /**
     * Same flow as loadVellaliaRoutine, but the category, cleanser and steps come from the user
     * routine's base routine and its custom settings. routine!! throws when the user routine has
     * no base routine.
     */
    fun loadUserCustomRoutine(userRoutineUID: String) {
        doAsync {
            val userRoutine = UserRoutine.findByUID(userRoutineUID)!!
            val scenarios = App.instance.resources.openRawResource(R.raw.guided_tutorial).use { LoganSquare.parseList(it, GuidedTutorialScenario::class.java) }
            val scenario = scenarios.first { it.category == userRoutine.routine?.category }
            if (videoSteps.value == null) {
                videoSteps.postValue(scenario.steps)
            }

            if (routine.value == null) {
                IrisAnalytics.trackTutorialStarted(userRoutine)
            }

            selectedUserRoutine.postValue(userRoutine)

            routine.postValue(userRoutine.routine)

            // The user's chosen brush head may be null, in which case updateWorksBestWith falls
            // back to the routine's own.
            updateWorksBestWith(userRoutine.brushHead, userRoutine.routine!!, userRoutine.routine!!.cleanser)
            createStepsFromCustomSettings(userRoutine.getCustomSettings())
        }
    }

    /**
     * Writes the flag off the main thread; preferenceListener then refreshes tutorialTipsEnabled.
     */
    fun setUpTutorialTipsState() {
        doAsync {
            App.preferences.isGuidedTutorialTipsShown = true
        }
    }

    private fun refreshTutorialTipsState() {
        tutorialTipsEnabled.postValue(App.preferences.isGuidedTutorialTipsShown)
    }

    /**
     * setValue, so this must be called on the main thread.
     */
    fun setStepIndex(i: Int) {
        stepIndex.value = i
    }

    /**
     * postValue lets background tasks such as storeSelfie call this; the increment is based on the
     * value already delivered.
     */
    fun advanceStep() {
        stepIndex.postValue(stepIndex.value!! + 1)
    }

    /**
     * Main thread only, because it uses setValue. At index 0 it yields -1.
     */
    fun goBackStep() {
        stepIndex.value = stepIndex.value!! - 1
    }

    fun setSelectedSelfie(source: SelfieSource, path: String) {
        selectedSelfie.postValue(Pair(source, path))
    }

    fun clearSelectedSelfie() {
        selectedSelfie.postValue(null)
    }

    /**
     * Builds up to three items in a fixed order: device, brush head, cleanser. The brush head and
     * cleanser arguments take priority over the routine's own, and the device always comes from
     * the routine. Each item present needs a non-null uid, title and image URL, or !! throws.
     * Example: a routine with a device and a cleanser, and a null brush head argument with none on
     * the routine, gives two items.
     */
    fun updateWorksBestWith(brushHead: VellaliaBrushHead?,
                            vellaliaRoutine: VellaliaRoutine,
                            cleanser: VellaliaCleanser?) {
        val bwwItems = mutableListOf<ItemRoutineWorksBestWith>()
        val clnsrDevice = vellaliaRoutine.device
        val brNn = brushHead ?: vellaliaRoutine.brushHead
        val clnser = cleanser ?: vellaliaRoutine.cleanser

        if (clnsrDevice != null) {
            bwwItems.add(
                    ItemRoutineWorksBestWith(
                            clnsrDevice.uid!!,
                            clnsrDevice.title!!,
                            clnsrDevice.imageUrl!!)
            )
        }

        if (brNn != null) {
            bwwItems.add(
                    ItemRoutineWorksBestWith(
                            brNn.uid!!,
                            brNn.title!!,
                            brNn.imageUrl!!,
                            true,
                            false)
            )
        }

        if (clnser != null) {
            bwwItems.add(
                    ItemRoutineWorksBestWith(
                            clnser.uid!!,
                            clnser.title!!,
                            clnser.imageURL!!)
            )
        }

        worksBestWith.postValue(bwwItems)
    }

    /**
     * Builds the steps only once, while routineSteps is unset. A missing duration becomes 0, and a
     * missing useRegion throws.
     */
    private fun createStepsFromSettings(vellaliaRoutineSettings: List<VellaliaRoutineSetting>) {
        if (routineSteps.value == null) {
            val steps = mutableListOf<RoutineStep>()
            for (s in vellaliaRoutineSettings) {
                steps.add(
                        RoutineStep(
                                vellaliaRoutineId = s.vellaliaRoutine?.uid,
                                routineCategory = s.vellaliaRoutine?.category,
                                useRegion = s.useRegion!!,
                                duration = s.duration ?: 0))
            }
            routineSteps.postValue(steps)
        }
    }

    /**
     * Same as createStepsFromSettings; each step's routine id and category come from the setting's
     * user routine's base routine, and a null userRoutine throws.
     */
    private fun createStepsFromCustomSettings(vellaliaRoutineSettings: List<UserCustomRoutineSetting>) {
        if (routineSteps.value == null) {
            val steps = mutableListOf<RoutineStep>()
            for (s in vellaliaRoutineSettings) {
                steps.add(
                        RoutineStep(
                                vellaliaRoutineId = s.userRoutine!!.routine?.uid ?: null,
                                routineCategory = s.userRoutine!!.routine?.category,
                                useRegion = s.useRegion!!,
                                duration = s.duration ?: 0))
            }
            routineSteps.postValue(steps)
        }
    }

    /**
     * If the directory cannot be created, SAVE_PHOTO_FAILED is posted but the File is still
     * returned, so the later FileOutputStream fails with an IOException.
     */
    private fun createCacheFile(): File {
        val tempDirectory = App.cashDir
        if (!tempDirectory.exists()) {
            if (!tempDirectory.mkdirs()) {
                Timber.e("Failed to create directory")
                errors.postValue(TutorialErrors.SAVE_PHOTO_FAILED)
            }
        }
        val mediaFile = File(tempDirectory.path + File.separator + generateFileName())
        return mediaFile
    }

    /**
     * The pattern yields 14 date digits, a dot and 3 millisecond digits, prefixed by the current
     * user's sync prefix and ending in .jpg. Two calls in the same millisecond produce the same
     * name. The English locale keeps the digits ASCII.
     */
    private fun generateFileName(): String {
        val syncManager = DataManager.getInstance()
        val timeStamp = SimpleDateFormat("yyyyMMddHHmmss.SSS", Locale("en")).format(Date())
        return syncManager.currentUserSyncPrefix + timeStamp + ".jpg"
    }

    /**
     * Same directory handling as createCacheFile, but in the photo directory that storeSelfie
     * copies into.
     */
    private fun createPictureFile(): File {
        val pictureDirectory = App.photoDir
        if (!pictureDirectory.exists()) {
            if (!pictureDirectory.mkdirs()) {
                Timber.e("Failed to create directory")
                errors.postValue(TutorialErrors.SAVE_PHOTO_FAILED)
            }
        }
        val mediaFile = File(pictureDirectory.path + File.separator + generateFileName())
        return mediaFile
    }

    /**
     * Runs off the main thread and posts the last entry of the current user's selfie list.
     */
    fun loadLastUserSelfie() {
        doAsync {
            // With no current user or no selfie yet, null is posted.
            val lastSelfie = currentUser.value?.getSelfies()?.lastOrNull()
            this@GuidedTutorialViewModel.lastSelfie.postValue(lastSelfie)
        }
    }

    /**
     * The target file is named on the calling thread; scaling and encoding run in the background.
     * Gallery images are scaled by Glide to fit within 2024×2024, and get() blocks until that
     * finishes. Because generateFileName always ends in .jpg, the JPEG branch runs at quality 100.
     */
    fun storeFileLocally(requestGlideRequests: GlideRequests, source: SelfieSource, bitmap: Bitmap?) {
        val cacheFile = createCacheFile()
        doAsync {
            var out: FileOutputStream? = null
            try {
                out = FileOutputStream(Objects.requireNonNull(cacheFile))
                val savingBitmap = when (source) {
                    SelfieSource.GALLERY -> requestGlideRequests.asBitmap().load(bitmap).centerInside().submit(2024, 2024).get()
                    else -> bitmap
                }
                when (getFileExtension(cacheFile.absolutePath)) {
                    "png" -> savingBitmap?.compress(Bitmap.CompressFormat.PNG, 100, out)
                    "jpg", "jpeg" -> savingBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    else -> savingBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, out)
                }

                // The caller's bitmap is recycled here and must not be drawn afterwards.
                bitmap?.recycle()
                out.flush()
                out.close()
                // Uri.fromFile(...).path gives back the cache file's absolute path, which
                // storeSelfie later reads as the copy source.
                setSelectedSelfie(source, Uri.fromFile(cacheFile).path!!)
            } catch (e: IOException) {
                Log.e("Vellalia", e.localizedMessage)
                errors.postValue(TutorialErrors.SAVE_PHOTO_FAILED)
            } catch (e: ExecutionException) {
                e.printStackTrace()
                errors.postValue(TutorialErrors.SAVE_PHOTO_FAILED)
            } catch (e: InterruptedException) {
                e.printStackTrace()
                errors.postValue(TutorialErrors.SAVE_PHOTO_FAILED)
            } finally {
                try {
                    // A second close on an already closed FileOutputStream has no effect; this
                    // close matters when an exception skipped the one in the try block.
                    out?.close()
                } catch (ignore: IOException) {
                }
            }
        }
    }

    /**
     * Requires routineSteps and routine to be loaded first. With no steps it posts nothing, and a
     * null routine category or uid throws. Regions are passed in step order.
     */
    fun configureTutorial() {
        doAsync {
            val steps = routineSteps.value?.map { it.useRegion } ?: emptyList()
            if (!steps.isEmpty()) {
                makeupTutorial.postValue(
                        MakeupTutorialFactory.buildTutorial(
                                steps,
                                routine.value?.category!!,
                                routine.value?.uid!!
                        )
                )
            }
        }
    }

    /**
     * Deletes only regular files directly in the cache directory; subdirectories and their
     * contents stay.
     */
    fun deleteAllFilesFromCashDir() {
        doAsync {
            App.cashDir.listFiles()?.forEach { if (it.isFile) it.delete() }
        }
    }

    /**
     * Deletes the file at the selected path whatever its source, then posts null.
     */
    fun clearLocalFile() {
        doAsync {
            selectedSelfie.value?.let {
                val file = File(it.second)
                if (file.exists()) {
                    file.delete()
                }
            }
            clearSelectedSelfie()
        }
    }

    /**
     * CAMERA and GALLERY pictures are copied from the cache into a new photo file; other sources
     * only record their existing path.
     */
    fun storeSelfie() {
        if (selectedSelfie.value?.first != SelfieSource.LAST_SELFIE && selectedSelfie.value?.first != SelfieSource.SAMPLE) {
            val file = createPictureFile()
            doAsync {
                try {
                    // copyFile throws an IOException when the cached picture no longer exists;
                    // here it is only logged.
                    copyFile(File(selectedSelfie.value?.second), file)
                    val uri = Uri.fromFile(file)
                    if (uri.path != null) {
                        // Order: the path is posted and the step advanced, a selfie record is
                        // saved in another background task, and the cached copy is deleted and the
                        // selection cleared.
                        saveSelfiePathAndAdvance(uri.path!!)
                        saveNewSelfie(Uri.fromFile(file))
                        clearLocalFile()
                    } else {
                        errors.postValue(TutorialErrors.SAVE_PHOTO_FAILED)
                    }
                } catch (e: IOException) {
                    Log.e("Vellalia", e.localizedMessage)
                } catch (e: ExecutionException) {
                    e.printStackTrace()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        } else if (selectedSelfie.value?.second != null) {
            // SAMPLE or LAST_SELFIE: the selected path is used directly, with no copy.
            saveSelfiePathAndAdvance(selectedSelfie.value!!.second)
            clearSelectedSelfie()
        }
    }

    /**
     * Overwrites an existing target and copies with a 1024-byte buffer.
     */
    private fun copyFile(from: File, to: File) {
        if (!from.exists()) {
            throw IOException()
        }
        from.copyTo(to, true, 1024)
    }

    /**
     * Both updates use postValue, so this is callable from background threads, and savedPath is
     * posted before the index changes.
     */
    private fun saveSelfiePathAndAdvance(path: String) {
        savedPath.postValue(path)
        advanceStep()
    }

    /**
     * Saves a UserSelfie stamped with the current time. The reported count is the size of
     * currentUser's selfie list at the moment it is read, and a count of 1 is reported as the
     * first selfie.
     */
    private fun saveNewSelfie(photoUri: Uri) {
        doAsync {
            val file = File(Objects.requireNonNull(ResourceUtils.getFilePathFromUri(photoUri)))
            if (file.exists()) {
                val exif = ExifInterface(file.absolutePath)
                exif.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL)

                val userSelfie = UserSelfie(file.absolutePath, Date())
                DataManager.getInstance().saveSelfie(userSelfie)

                val selfieNumber = currentUser.value?.selfies?.size ?: 0
                AnalyticsTracker.trackSelfieTaken(selfieNumber == 1, selfieNumber, "Tutorial")
            }
        }
    }

    /**
     * The path is URL-encoded so that spaces and other characters do not stop MimeTypeMap from
     * finding the extension. Example: "/c/a b.jpg" becomes "%2Fc%2Fa%20b.jpg", giving "jpg". A
     * path without a dot gives an empty string.
     */
    private fun getFileExtension(filepath: String): String {
        var newFilepath = filepath
        try {
            newFilepath = URLEncoder.encode(filepath, "UTF-8")
            newFilepath = newFilepath.replace("+", "%20")
        } catch (ignore: UnsupportedEncodingException) {
        }
        val webUrl = MimeTypeMap.getFileExtensionFromUrl(newFilepath)
        return webUrl.toLowerCase()
    }

    // Adds the list size to the current count, which starts from 3
    private class VideoStepCounter(private val pMediatorLiveData: MediatorLiveData<Int>) : Observer<List<VideoStep>?> {
        /**
         * A null list adds 0.
         */
        override fun onChanged(steps: List<VideoStep>?) {
            val count = pMediatorLiveData.value ?: 3
            pMediatorLiveData.value = count + (steps ?: emptyList()).size
        }
    }

    // Adds the list size to the current count, which starts from 3
    private class RoutineStepCounter(private val pMediatorLiveData: MediatorLiveData<Int>) : Observer<List<RoutineStep>?> {
        override fun onChanged(steps: List<RoutineStep>?) {
            val count = pMediatorLiveData.value ?: 3
            pMediatorLiveData.value = count + (steps ?: emptyList()).size
        }
    }

    /**
     * Keeps only reminders whose markedForDestruction equals false; a null user yields an empty
     * list.
     */
    private class ActiveReminderFilter(private val mediator: MediatorLiveData<List<UserReminder>>) : Observer<User?> {
        override fun onChanged(user: User?) {
            mediator.value = (user?.reminders ?: emptyList()).filter { it.markedForDestruction == false }.toList()
        }
    }

    /**
     * Property initializers run in declaration order, so this source is added after the init
     * block.
     */
    val reminders = MediatorLiveData<List<UserReminder>>().apply {
        addSource(currentUser, ActiveReminderFilter(this))
    }

    companion object
}
