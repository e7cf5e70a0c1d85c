/*
 * Maps each screen or system action the app can show to the Android intent that opens it, so
 * callers never build intents themselves. Most methods create an explicit intent for one activity,
 * attach the extras that screen reads, and start it from the given Context, Activity or Fragment.
 * Dashboard sections are reached through launchDashboard, and some of them also post a sticky
 * EventBus event that the dashboard can pick up once it exists. Methods that take a request code
 * start the screen for a result, so the caller's onActivityResult must match that code. Other
 * methods open outside apps or system settings through implicit actions.
 */
package com.vellalia.app

import android.app.Activity
import android.app.ActivityOptions
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.vellalia.app.activities.BrushHeadActivity
import com.vellalia.app.activities.ChooseCountryAndLanguageActivity
import com.vellalia.app.activities.VellaliaRoutineDetailsActivity
import com.vellalia.app.activities.ConfirmRemoveRoutineActivity
import com.vellalia.app.activities.DashboardActivity
import com.vellalia.app.activities.DeviceSettingsActivity
import com.vellalia.app.activities.EditReminderActivity
import com.vellalia.app.activities.FirmwareUpdateActivity
import com.vellalia.app.activities.FirmwareUpdateAvailableDialogActivity
import com.vellalia.app.activities.FrequentlyAskedQuestionsActivity
import com.vellalia.app.activities.GuidedTutorialActivity
import com.vellalia.app.activities.ImageDetailActivity
import com.vellalia.app.activities.LibraryArticlesActivity
import com.vellalia.app.activities.LibraryVideosActivity
import com.vellalia.app.activities.LogRoutineActivity
import com.vellalia.app.activities.LoyaltyProgramBenefitsActivity
import com.vellalia.app.activities.ManageBrushHeadActivity
import com.vellalia.app.activities.ManageDeviceActivity
import com.vellalia.app.activities.NewAchievementDialogActivity
import com.vellalia.app.activities.NonDemandwareGetStartedActivity
import com.vellalia.app.activities.NotificationsActivity
import com.vellalia.app.activities.PairAndRegisterActivity
import com.vellalia.app.activities.ReceiptCameraActivity
import com.vellalia.app.activities.SelectBrushHeadActivity
import com.vellalia.app.activities.SelfieCameraActivity
import com.vellalia.app.activities.SelfiesActivity
import com.vellalia.app.activities.SignInActivity
import com.vellalia.app.activities.SkinQuizQuestionActivity
import com.vellalia.app.activities.SkinRoutinesActivity
import com.vellalia.app.activities.SplashScreenActivity
import com.vellalia.app.activities.SupportCenterActivity
import com.vellalia.app.activities.VideoPlayerActivity
import com.vellalia.app.activities.WelcomeActivity
import com.vellalia.app.base.App
import com.vellalia.app.event.HomeSelectedEvent
import com.vellalia.app.event.ProfileEditingEvent
import com.vellalia.app.event.ProfileSelectedEvent
import com.vellalia.app.fragments.EditProfilePhotoBottomSheetDialogFragment
import com.vellalia.app.models.Achievement
import com.vellalia.app.models.VellaliaDevice
import com.vellalia.app.models.VellaliaRoutine
import com.vellalia.app.models.Image
import com.vellalia.app.models.SkinGoalAchievement
import com.vellalia.app.models.UserBrushHead
import com.vellalia.app.models.UserNotification
import com.vellalia.app.models.UserReminder
import com.vellalia.app.models.UserSkinGoal
import com.vellalia.app.models.Video
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.ResourceUtils

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Stateless singleton: every method builds a fresh intent per call, and no field or ordering
 * between calls is kept.
 */
object Navigator {

    fun openSupportCenter(context: Context) {
        context.startActivity(Intent(context, SupportCenterActivity::class.java))
    }

    /**
     * The section travels as its toString() text under "dashboard_section", and a null section
     * adds no extra at all. CLEAR_TOP brings back a dashboard that is already in the task and
     * drops the screens above it. NEW_TASK lets a non-Activity context, such as the application,
     * start it.
     */
    fun launchDashboard(context: Context, section: DashboardActivity.Section? = null) {
        val intent = Intent(context, DashboardActivity::class.java)
        section?.let { intent.putExtra("dashboard_section", it.toString()) }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP.or(Intent.FLAG_ACTIVITY_NEW_TASK)))
    }

    /**
     * The event is posted after startActivity returns, but the dashboard is created later and
     * asynchronously. The post is sticky, so a subscriber that registers afterwards still receives
     * the latest HomeSelectedEvent.
     */
    fun openHomeSelected(context: Context) {
        launchDashboard(context, DashboardActivity.Section.HOME)
        EventBus.getDefault().postSticky(HomeSelectedEvent())
    }

    fun openProfileSelected(context: Context) {
        launchDashboard(context, DashboardActivity.Section.PROFILE)
        EventBus.getDefault().postSticky(ProfileSelectedEvent())
    }

    /**
     * Same section as openHomeSelected but posts no event, so only the intent extra picks the tab.
     */
    fun openHome(context: Context) {
        launchDashboard(context, DashboardActivity.Section.HOME)
    }

    fun openLoyaltyDashboard(context: Context) {
        launchDashboard(context, DashboardActivity.Section.LOYALTY)
    }

    fun openLibrary(context: Context) {
        launchDashboard(context, DashboardActivity.Section.LIBRARY)
    }

    fun openAccount(context: Context) {
        launchDashboard(context, DashboardActivity.Section.ACCOUNT)
    }

    fun openProductShelf(context: Context) {
        launchDashboard(context, DashboardActivity.Section.PRODUCT_SHELF)
    }

    fun openProfile(context: Context) {
        launchDashboard(context, DashboardActivity.Section.PROFILE)
    }

    fun openShopOnline(context: Context) {
        // The shop address comes from a string resource and is opened by whatever app handles
        // ACTION_VIEW for it.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.shop_on_vellalia_url))))
    }

    fun openWelcome(context: Context) {
        context.startActivity(Intent(context, WelcomeActivity::class.java))
    }

    fun openGetStarted(context: Context) {
        context.startActivity(Intent(context, NonDemandwareGetStartedActivity::class.java))
    }

    fun openSignIn(context: Context) {
        context.startActivity(Intent(context, SignInActivity::class.java))
    }

    fun openNotifications(context: Context) {
        context.startActivity(Intent(context, NotificationsActivity::class.java))
    }

    /**
     * Same flag pair as launchDashboard: any existing splash screen in the task is reused and
     * everything above it is cleared.
     */
    fun openSplashScreen(context: Context) {
        context.startActivity(Intent(context, SplashScreenActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun openSkinQuiz(context: Context) {
        context.startActivity(Intent(context, SkinQuizQuestionActivity::class.java))
    }

    fun openSkinRoutines(context: Context) {
        context.startActivity(Intent(context, SkinRoutinesActivity::class.java))
    }

    fun openLibraryVideos(context: Context) {
        context.startActivity(Intent(context, LibraryVideosActivity::class.java))
    }

    fun openLibraryArticles(context: Context) {
        context.startActivity(Intent(context, LibraryArticlesActivity::class.java))
    }

    fun openLogRoutine(context: Context) {
        context.startActivity(Intent(context, LogRoutineActivity::class.java))
    }

    fun openLoyaltyProgramBenefits(context: Context) {
        context.startActivity(Intent(context, LoyaltyProgramBenefitsActivity::class.java))
    }

    /**
     * Reuses the image detail screen with a fixed drawable under the same "image_resource_id" key
     * that openImageDetail fills from a model.
     */
    fun openFaqBrushHeadChart(context: Context) {
        context.startActivity(Intent(context, ImageDetailActivity::class.java)
                .putExtra("image_resource_id", R.drawable.faq_brush_head_chart))
    }

    /**
     * The view is recorded in analytics before the browser is asked to open the page, so it is
     * counted even if no app handles the link.
     */
    fun openTermsOfUse(context: Context) {
        AnalyticsTracker.trackPrivacyTermsViewed()
        val uri = Uri.parse("https://www.brand.example/terms-of-use/customer-service-terms-of-use.html")
        openUri(context, uri)
    }

    fun openFrequentlyAskedQuestions(context: Context) {
        context.startActivity(Intent(context, FrequentlyAskedQuestionsActivity::class.java))
    }

    fun openSelectBrushHead(context: Context) {
        context.startActivity(Intent(context, SelectBrushHeadActivity::class.java))
    }

    fun openCountryAndLanguage(context: Context) {
        context.startActivity(Intent(context, ChooseCountryAndLanguageActivity::class.java))
    }

    /**
     * When reminder is null no "user_reminder_uid" extra is added, so EditReminderActivity
     * receives an intent with no reminder id.
     */
    fun openEditReminder(context: Context, reminder: UserReminder? = null) {
        val intent = Intent(context, EditReminderActivity::class.java)
        reminder?.let { i -> intent.putExtra("user_reminder_uid", i.uid) }
        context.startActivity(intent)
    }

    fun openManageDevice(context: Context) {
        context.startActivity(Intent(context, ManageDeviceActivity::class.java))
    }

    /**
     * setFlags replaces any flags already on the intent instead of adding to them; here the intent
     * is new, so the result is just CLEAR_TOP plus NEW_TASK.
     */
    fun openFirmwareUpdate(context: Context) {
        context.startActivity(Intent(context, FirmwareUpdateActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun openFirmwareUpdateAvailable(context: Context) {
        context.startActivity(Intent(context, FirmwareUpdateAvailableDialogActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * The model's image field is turned into a drawable resource id by ResourceUtils.getDrawableId
     * before it is put in the extra.
     */
    fun openImageDetail(context: Context, image: Image) {
        context.startActivity(Intent(context, ImageDetailActivity::class.java)
                .putExtra("image_resource_id", ResourceUtils.getDrawableId(image.image)))
    }

    /**
     * Shared by the terms and article links; the system chooses the app that handles the URI.
     */
    fun openUri(context: Context, uri: Uri) {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /**
     * Shown on the activity's support fragment manager with no tag, so it cannot later be found by
     * tag.
     */
    fun showEditProfilePhoto(activity: AppCompatActivity) {
        EditProfilePhotoBottomSheetDialogFragment().show(
                activity.supportFragmentManager, null)
    }

    fun openLocationSettings(context: Context) {
        context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    /**
     * The user's answer to the enable prompt reaches this activity's onActivityResult with the
     * same requestCode.
     */
    fun requestBluetoothEnable(context: Activity, requestCode: Int) {
        context.startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode)
    }

    /**
     * Fragment variant: the result is delivered to the fragment's onActivityResult rather than the
     * host activity's.
     */
    fun requestBluetoothEnableForFragment(fragment: Fragment, requestCode: Int) {
        fragment.startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode)
    }

    /**
     * The data URI has the form package:<this app's package name>, which makes the system settings
     * screen open on this app.
     */
    fun openAppSettings(context: Context) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(intent)
    }

    /**
     * The result, such as a captured receipt, comes back to the fragment under requestCode.
     */
    fun openReceiptCameraForResult(fragment: Fragment, requestCode: Int) {
        fragment.startActivityForResult(Intent(fragment.context,
                ReceiptCameraActivity::class.java), requestCode)
    }

    fun openDeviceSettings(context:Context) {
        context.startActivity(Intent(context, DeviceSettingsActivity::class.java))
    }

    /**
     * Like openProfileSelected, but the sticky ProfileEditingEvent is what the profile tab can
     * react to.
     */
    fun openProfileEditing(context: Context) {
        launchDashboard(context, DashboardActivity.Section.PROFILE)
        EventBus.getDefault().postSticky(ProfileEditingEvent())
    }

    /**
     * A null device is still put under "vellalia_device", so the extra key exists with a null
     * value.
     */
    fun openPairingWithDevice(context: Context, device: VellaliaDevice? = null) {
        context.startActivity(Intent(context, PairAndRegisterActivity::class.java)
                .putExtra("vellalia_device", device))
    }

    /**
     * The flag is sent as the text "true", not as a Boolean, so the reader must read it as a
     * String.
     */
    fun openPairingRegistration(context: Context) {
        context.startActivity(Intent(context, PairAndRegisterActivity::class.java)
                .putExtra("is_registration_only", true.toString()))
    }

    /**
     * Also sent as text: false becomes "false" and true becomes "true".
     */
    fun openPairingForBluetooth(context: Context, isBluetoothDevice: Boolean) {
        context.startActivity(Intent(context, PairAndRegisterActivity::class.java)
                .putExtra("is_bluetooth_device",
                        isBluetoothDevice.toString()))
    }

    fun openBrushHeadDetails(context: Context, brushHead: UserBrushHead) {
        context.startActivity(Intent(context, BrushHeadActivity::class.java)
                .putExtra("user_brush_head_uid", brushHead.uid))
    }

    /**
     * startActivities builds a back stack of two screens: the dashboard below, cleared to the top
     * of the task, and the pairing screen above it, so pressing back from pairing lands on the
     * dashboard.
     */
    fun openDashboardAndPairing(context: Context, device: VellaliaDevice?) {
        context.startActivities(arrayOf(
                Intent(context, DashboardActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                .or(Intent.FLAG_ACTIVITY_NEW_TASK)),
                Intent(context, PairAndRegisterActivity::class.java)
                        .putExtra("vellalia_device", device)))
    }

    /**
     * The routine id is an Int extra. A null skinGoalId adds no "skin_goal_id" extra, which is
     * different from an extra holding null.
     */
    fun openRoutineDetails(context: Context, routineId: Int, skinGoalId: Int?) {
        val intent = Intent(context, VellaliaRoutineDetailsActivity::class.java)
                .putExtra("vellalia_routine_id", routineId)
        skinGoalId?.let { intent.putExtra("skin_goal_id", it) }
        context.startActivity(intent)
    }

    fun openSelfieCameraForResult(fragment: Fragment,
                                  showFirstSelfiePopup: Boolean,
                                  requestCode: Int) {
        fragment.startActivityForResult(Intent(fragment.context,
                SelfieCameraActivity::class.java)
                .putExtra("show_first_selfie_popup",
                        showFirstSelfiePopup),
                requestCode)
    }

    fun openManageBrushHead(context: Context, brushHead: UserBrushHead) {
        context.startActivity(Intent(context, ManageBrushHeadActivity::class.java)
                .putExtra("user_brush_head_uid", brushHead.uid))
    }

    /**
     * routine.uid must not be null, because the !! throws otherwise. It is converted with toInt(),
     * and a null goal passes a null skinGoalId, so no goal extra is added.
     */
    fun openRoutineDetailsForGoal(context: Context, routine: VellaliaRoutine, goal: UserSkinGoal?) {
        openRoutineDetails(context, routine.uid!!.toInt(), goal?.skinGoalId)
    }

    /**
     * The routine uid is put as is, without the Int conversion that openRoutineDetailsForGoal
     * does. The true flag is added under "INTENT_EXTRA_USER_BRUSH_HEAD_RESULT" alongside it.
     */
    fun pickBrushHeadForRoutine(fragment: Fragment, vellaliaRoutine: VellaliaRoutine, requestCode: Int) {
        fragment.startActivityForResult(Intent(fragment.context, SelectBrushHeadActivity::class.java)
                .putExtra("INTENT_EXTRA_USER_BRUSH_HEAD_RESULT", true)
                .putExtra("vellalia_routine_id", vellaliaRoutine.uid),
                requestCode)
    }

    /**
     * The request code is fixed at 111 rather than passed in, so the fragment's onActivityResult
     * must check for 111.
     */
    fun openConfirmRemoveRoutine(fragment: Fragment, userRoutineId: String, skinGoalId: Int?) {
        val intent = Intent(fragment.context, ConfirmRemoveRoutineActivity::class.java)
                .putExtra("user_routine_id", userRoutineId)
        skinGoalId?.let { intent.putExtra("skin_goal_id", it) }
        fragment.startActivityForResult(intent, 111)
    }

    /**
     * The path is plain string concatenation with no separator added. For example, a cache dir
     * printing as "/data/cache" and a videoURL of "/v1.mp4" give "/data/cache/v1.mp4". With a null
     * videosLibrary, the template yields the text "null - null" as the description.
     */
    fun openVideo(context: Context, video: Video) {
        val videoUri = Uri.parse(App.cashDir.toString() + video.videoURL)
        val videoTitle = video.title
        val videoDescription = "${video.videosLibrary?.title} - ${video.videosLibrary?.description}"
        context.startActivity(VideoPlayerActivity.newIntent(
                context, videoUri, videoTitle, videoDescription))
    }

    /**
     * Title and description default to null and are passed to newIntent unchanged.
     */
    fun openVideoPlayerWithUri(context: Context,
                               videoUri: Uri,
                               title: String? = null,
                               description: String? = null) {
        context.startActivity(VideoPlayerActivity.newIntent(
                context, videoUri, title, description))
    }

    /**
     * Uses the id-based newIntent overload; no URI or title is computed here.
     */
    fun openVideoPlayer(context: Context, videoId: String) {
        context.startActivity(VideoPlayerActivity.newIntent(context, videoId))
    }

    fun openUserGuidedTutorial(context: Context, userRoutineUID: String, routineCategory: String) {
        // The tutorial start is tracked before launch. This variant and
        // openVellaliaGuidedTutorial differ only in which routine id extra they carry.
        AnalyticsTracker.trackTutorialStarted(routineCategory)
        context.startActivity(Intent(context, GuidedTutorialActivity::class.java)
                .putExtra("user_routine_id", userRoutineUID)
                .putExtra("INTENT_ROUTINE_CATEGORY", routineCategory))
    }

    fun openVellaliaGuidedTutorial(context: Context, vellaliaRoutineUID: String,
                                     routineCategory: String) {
        AnalyticsTracker.trackTutorialStarted(routineCategory)
        context.startActivity(Intent(context, GuidedTutorialActivity::class.java)
                .putExtra("vellalia_routine_id",
                        vellaliaRoutineUID)
                .putExtra("INTENT_ROUTINE_CATEGORY", routineCategory))
    }

    /**
     * The selfie uuid goes under "INTENT_EXTRA_USER_SELFIE_UID".
     */
    fun openSelfies(context: Context, selfiesUuid: String) {
        context.startActivity(Intent(context, SelfiesActivity::class.java)
                .putExtra("INTENT_EXTRA_USER_SELFIE_UID", selfiesUuid))
    }

    /**
     * The articles list is started first and the article page second, so the page opens on top of
     * the list. articleId is inserted into the query string as is, with no encoding.
     */
    fun openArticleUrl(context: Context, articleId: String) {
        context.startActivity(Intent(context, LibraryArticlesActivity::class.java))
        openUri(context, Uri.parse(
                "https://www.brand.example/on/demandware.store/Sites-Brand-US-Site/default/Page-Show?cid=$articleId"))
    }

    /**
     * The scene transition bundle lets the dialog animate in from this activity; the achievement
     * is identified by its uid under "achievement_id".
     */
    fun openAchievementDialog(activity: Activity, achievement: Achievement) {
        activity.startActivity(Intent(activity, NewAchievementDialogActivity::class.java)
                .putExtra("achievement_id", achievement.uid),
                ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
    }

    /**
     * Same dialog activity as openAchievementDialog; the only difference is the extra key,
     * "skin_goal_achievement_id".
     */
    fun openSkinGoalAchievementDialog(activity: Activity, skinGoalAchievement: SkinGoalAchievement) {
        activity.startActivity(Intent(activity, NewAchievementDialogActivity::class.java)
                .putExtra("skin_goal_achievement_id",
                        skinGoalAchievement.uid),
                ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
    }

    fun pickImage(activity: Activity, requestCode: Int) {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * Same pick request, but the result is routed to the fragment.
     */
    fun pickImageFromFragment(fragment: Fragment, requestCode: Int) {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        fragment.startActivityForResult(intent, requestCode)
    }

    /**
     * The lookup runs on an Anko background thread, and only the startActivity call is posted back
     * to the main thread. The intent is built from the application instance but started from the
     * given context. The screen opened is the splash screen, which receives the notification uid
     * and, when a matching achievement exists, its id.
     */
    fun openNotificationTarget(context: Context, userNotification: UserNotification) {
        doAsync {
            val intent = Intent(App.instance, SplashScreenActivity::class.java)
            intent.putExtra("notificationUID", userNotification.uid)

            // The analytics screen name includes the notification kind and is sent before the
            // lookup, whatever the lookup returns.
            AnalyticsTracker
                    .trackScreenViewed("Account Notification - ${userNotification.kind}", "my account")
            // The callback URL of an achievement notification is looked up as an achievement UID.
            Achievement.findByUID(userNotification.callbackURL)?.let {
                // If findByUID returns null, no "achievement_id" extra is added and only
                // "notificationUID" is carried.
                intent.putExtra("achievement_id", it.uid)
            }
            // uiThread posts the start to the main thread after the background work completes.
            uiThread {
                context.startActivity(intent)
            }
        }
    }

}
