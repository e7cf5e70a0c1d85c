/*
 * Confirms a reset of a brush head's usage and applies it. The user brush head is loaded by the
 * uid in the intent on a background thread, and its image is then shown on the UI thread. On
 * reset, the Handler zeroes the usage time and saves the record. It pushes the brush head to the
 * connected device if there is one and records analytics with the previous usage time. It then
 * shows a dialog whose OK button opens the dashboard. Back and Cancel finish with a cancelled
 * result.
 */
package com.vellalia.app.activities

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModel
import com.vellalia.app.Navigator
import com.vellalia.app.R
import com.vellalia.app.ble.BluetoothManager
import com.vellalia.app.databinding.ConfirmResetBrushHeadBinding
import com.vellalia.app.models.UserBrushHead
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.IrisAnalytics
import com.vellalia.app.util.extension.hideKeyboard
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.Date

class ConfirmResetBrushHeadActivity :
    BaseDatabindingActivity<ViewModel, ConfirmResetBrushHeadBinding>(
        R.layout.activity_confirm_reset_brush_head,
        handler = ConfirmResetBrushHeadActivity.Handler::class
    ) {

    private val extraUserBrushHeadId: String? by lazy {
        intent.getStringExtra("user_brush_head_uid")
    }
    /**
     * Set by the background load in onLayoutReady; until that finishes it is null and a reset tap
     * changes nothing.
     */
    private var userBrushHead: UserBrushHead? = null

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        hideKeyboard()
        setTitle(R.string.attachement_settings_confirm_reset_brush_head_title)

        doAsync {
            userBrushHead = UserBrushHead.findByUID(extraUserBrushHeadId)

            uiThread {
                findViewById<ImageView>(R.id.brushHeadImage)!!.setImageResource(userBrushHead!!.brushHead!!.imageDrawable!!)
            }
        }
    }

    /**
     * An inner class, so its click methods can read userBrushHead and call the activity's
     * setResult and finish.
     */
    inner class Handler {

        fun onClickCancel(view: View) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        fun onClickReset(view: View) {
            // Captured before zeroing so analytics receives the usage the head had before the
            // reset.
            val usageTime: Int? = userBrushHead?.usageTime
            userBrushHead?.apply {
                this.usageTime = 0
                // The record is saved with synchronized cleared and a new updatedAt before any
                // device or analytics call.
                synchronized = false
                updatedAt = Date()
                UserBrushHead.createOrUpdate(this)

                val bluetoothGatt = BluetoothManager.connectedDevice

                // Without a connected device only the local record is reset.
                if (bluetoothGatt != null) {
                    bluetoothGatt.setBrushHead(brushHead!!)
                }

                AnalyticsTracker.trackAttachmentReplaced(brushHead!!)
                IrisAnalytics.trackBrushReplacement(brushHead!!.title!!, usageTime)

                // The dialog cannot be dismissed by back or an outside tap; its OK button launches
                // the dashboard instead of returning a result to the caller.
                MaterialAlertDialogBuilder(this@ConfirmResetBrushHeadActivity)
                    .setMessage(R.string.attachement_settings_dialog_message_brush_head_reset)
                    .setCancelable(false)
                    .setPositiveButton(R.string.button_alert_dialog_ok) { dialog, _ ->
                        dialog.dismiss()
                        Navigator.launchDashboard(this@ConfirmResetBrushHeadActivity)
                    }
                    .show()
            }
        }
    }
}
