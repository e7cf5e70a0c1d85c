/*
 * An abstract activity base that, while started, subscribes to the default EventBus and handles
 * app-wide events on the main thread. It requests permissions, opens screens or fixed web pages
 * after clicks, shows achievement dialogs and shows a toast when a routine sync fails. It
 * registers in onStart and unregisters in onStop. A permission request arrives as a sticky event
 * and triggers the system request, and the system result comes back through
 * onRequestPermissionsResult, which posts granted or denied events to the bus. Every handler
 * returns early once the activity is finishing.
 */
package com.vellalia.app.activities

import android.net.Uri
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.vellalia.app.Navigator
import com.vellalia.app.R
import com.vellalia.app.base.App
import com.vellalia.app.event.AchievementEarnedEvent
import com.vellalia.app.event.AutoReplenishmentCardClickEvent
import com.vellalia.app.event.BrushHeadChartClickEvent
import com.vellalia.app.event.CameraPermissionDeniedEvent
import com.vellalia.app.event.CameraPermissionGrantedEvent
import com.vellalia.app.event.CameraPermissionRequestEvent
import com.vellalia.app.event.ExternalStoragePermissionDeniedEvent
import com.vellalia.app.event.ExternalStoragePermissionGrantedEvent
import com.vellalia.app.event.ExternalStoragePermissionRequestEvent
import com.vellalia.app.event.ImageClickEvent
import com.vellalia.app.event.MyRewardsClickEvent
import com.vellalia.app.event.ProductClickEvent
import com.vellalia.app.event.ProfilePhotoClickEvent
import com.vellalia.app.event.RoutineClickEvent
import com.vellalia.app.event.SkinGoalAchievementEarnedEvent
import com.vellalia.app.event.ShopClickEvent
import com.vellalia.app.event.SyncCustomRoutineFailedEvent
import com.vellalia.app.event.SyncRoutineFailedEvent
import com.vellalia.app.event.VideoClickEvent
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.extension.isCameraPermissionResultGranted
import com.vellalia.app.util.extension.isExternalStoragePermissionResultGranted
import com.vellalia.app.util.extension.requestCameraPermission
import com.vellalia.app.util.extension.requestExternalStoragePermission
import io.getpivot.demandware.model.Customer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * A base activity that handles default EventBus events for all the other activities.
 */
abstract class BaseEventHandlingActivity : AppCompatActivity() {

    /**
     * Sticky, so a request posted while no activity is registered is delivered when the next one
     * registers in onStart. The outcome comes back through onRequestPermissionsResult.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: CameraPermissionRequestEvent) {
        // Returning before removeStickyEvent leaves the request on the bus, so the next activity
        // to register can still handle it.
        if (isFinishing) {
            return
        }
        // Consume the sticky event before requesting the permission.
        EventBus.getDefault().removeStickyEvent(event)
        requestCameraPermission()
    }

    /**
     * Each extension check returns a nullable Boolean: true posts a granted event, false posts a
     * denied event and null posts neither. Both checks run on every result, so one callback may
     * post events for either permission.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        val isCameraPermissionResultGranted = isCameraPermissionResultGranted(requestCode, permissions, grantResults)
        if (isCameraPermissionResultGranted == true) {
            EventBus.getDefault().post(CameraPermissionGrantedEvent())
        } else if (isCameraPermissionResultGranted == false) {
            EventBus.getDefault().post(CameraPermissionDeniedEvent())
        }

        val isExternalStorageResultGranted = isExternalStoragePermissionResultGranted(requestCode, permissions, grantResults)
        if (isExternalStorageResultGranted == true) {
            EventBus.getDefault().post(ExternalStoragePermissionGrantedEvent())
        } else if (isExternalStorageResultGranted == false)
            EventBus.getDefault().post(ExternalStoragePermissionDeniedEvent())
    }

    /**
     * Registering here also delivers any current sticky events to this class's sticky subscribers.
     * An EventBusException is only logged, and the activity then runs without bus events.
     */
    override fun onStart() {
        super.onStart()

        try {
            EventBus.getDefault().register(this)
        } catch (e: EventBusException) {
            Timber.e(e)
        }
    }

    override fun onStop() {
        super.onStop()

        // The isRegistered guard skips unregister when registration failed in onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: ExternalStoragePermissionRequestEvent) {
        // As with the camera request, the sticky request stays on the bus if this activity is
        // finishing.
        if (isFinishing) {
            return
        }
        // Consume the sticky event before requesting the permission.
        EventBus.getDefault().removeStickyEvent(event)
        requestExternalStoragePermission()
    }

    /**
     * Sticky, so a video click posted while no activity is registered still opens the video once
     * an activity starts.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoClickEvent) {
        if (isFinishing) {
            return
        }
        Navigator.openVideo(this, event.video)

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: ImageClickEvent) {
        if (isFinishing) {
            return
        }
        Navigator.openImageDetail(this, event.image)

    }

    /**
     * Non-sticky handlers run only between onStart and onStop; events posted outside that window
     * are not replayed to this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BrushHeadChartClickEvent) {
        if (isFinishing) {
            return
        }
        Navigator.openFaqBrushHeadChart(this)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProfilePhotoClickEvent) {
        if (isFinishing) {
            return
        }
        Navigator.openProfileSelected(this)
    }

    /**
     * The dialog is skipped only when both the customer and lastLoginTime are present and the
     * event date is at or before that time. For example, an event dated exactly at the last login
     * time is skipped, while a null customer or null login time always shows the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AchievementEarnedEvent) {
        if (isFinishing) {
            return
        }

        // Not show Achievement if DeviceEventDate is earlier than LastLoginDate.
        if (App.customer?.lastLoginTime?.let { event.achievementEventDate <= it } == true)
            return

        Navigator.openAchievementDialog(this, event.achievement)
    }

    /**
     * Same rule as the plain achievement, but it compares achievementLastReachedDate after
     * toDate() against the last login time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SkinGoalAchievementEarnedEvent) {
        if (isFinishing) {
            return
        }

        // Not show Achievement if DeviceEventDate is earlier than LastLoginDate.
        if (App.customer?.lastLoginTime?.let { event.skinGoalAchievementParam.achievementLastReachedDate!!.toDate() <= it } == true)
            return

        Navigator.openSkinGoalAchievementDialog(this, event.skinGoalAchievement)
    }

    /**
     * Open, so a subclass can replace the default of opening routine details with null as the last
     * argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: RoutineClickEvent) {
        if (isFinishing) {
            return
        }
        Navigator.openRoutineDetailsForGoal(this, event.routine, null)
    }

    /**
     * Both routine-sync failure events show the same short toast, whichever sync failed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: SyncCustomRoutineFailedEvent) {
        if (isFinishing) {
            return
        }
        Toast.makeText(this,
                R.string.message_unable_to_sync_routine,
                Toast.LENGTH_SHORT)
                .show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: SyncRoutineFailedEvent) {
        if (isFinishing) {
            return
        }
        Toast.makeText(this,
                R.string.message_unable_to_sync_routine,
                Toast.LENGTH_SHORT)
                .show()
    }

    /**
     * Opens the same fixed site as the shop click, but records no analytics event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: MyRewardsClickEvent) {
        if (isFinishing) {
            return
        }
        val uri = Uri.parse("https://www.skincare.example")
        Navigator.openUri(this, uri)
    }

    /**
     * The product is tracked with the source label "Dashboard" before its clickURL is parsed and
     * opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: ProductClickEvent) {
        if (isFinishing) {
            return
        }
        AnalyticsTracker.trackRecommendedProductClicked(event.product, "Dashboard");
        val clickURL = event.product.clickURL
        val uri = Uri.parse(clickURL)
        Navigator.openUri(this, uri)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: ShopClickEvent) {
        if (isFinishing) {
            return
        }
        AnalyticsTracker.trackShopClicked();
        val uri = Uri.parse("https://www.skincare.example")
        Navigator.openUri(this, uri)
    }

    /**
     * Tracks the click, then opens the fixed auto-replenishment page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: AutoReplenishmentCardClickEvent) {
        if (isFinishing) {
            return
        }
        AnalyticsTracker.trackAutoReplenishClicked();
        val clickURL = "https://www.skincare.example/auto-replenishment"
        val uri = Uri.parse(clickURL)
        Navigator.openUri(this, uri)
    }
}
