package com.vellalia.app.activities

import android.view.View
import com.vellalia.app.Navigator
import com.vellalia.app.R
import com.vellalia.app.databinding.FirmwareUpdateDialogBinding
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.IrisAnalytics
import com.vellalia.app.viewmodel.FirmwareUpdateViewModel

/**
 * Offers the firmware update found for the connected device. While the handle is not charged
 * enough the layout hides the update button and asks to charge first.
 */
class FirmwareUpdateAvailableDialogActivity : BaseDatabindingActivity<FirmwareUpdateViewModel, FirmwareUpdateDialogBinding>(
        R.layout.activity_firmware_update_available_dialog,
        FirmwareUpdateViewModel::class,
        FirmwareUpdateAvailableDialogActivity.Handler::class) {

    inner class Handler {
        fun onClickRemindMeLater(view: View) {
            AnalyticsTracker.trackFirmwareUpdateRequestViewed(false)
            IrisAnalytics.trackFirmwareUpdateRequest("Not now")
            finish()
        }

        fun onClickUpdate(view: View) {
            AnalyticsTracker.trackFirmwareUpdateRequestViewed(true)
            IrisAnalytics.trackFirmwareUpdateRequest("Update")
            Navigator.openFirmwareUpdate(this@FirmwareUpdateAvailableDialogActivity)
            finish()
        }
    }
}
