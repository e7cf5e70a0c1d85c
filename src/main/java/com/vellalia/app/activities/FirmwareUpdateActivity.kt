package com.vellalia.app.activities

import android.os.Bundle
import android.view.View
import com.vellalia.app.R
import com.vellalia.app.ble.BluetoothManager
import com.vellalia.app.databinding.FirmwareUpdateBinding
import com.vellalia.app.viewmodel.FirmwareUpdateViewModel

/**
 * Runs the firmware update of the connected handle: the handle is told to restart into its
 * update mode, and the retry button sends that command again.
 */
class FirmwareUpdateActivity : BaseDatabindingActivity<FirmwareUpdateViewModel, FirmwareUpdateBinding>(
        R.layout.activity_firmware_update,
        FirmwareUpdateViewModel::class,
        FirmwareUpdateActivity.Handler::class) {

    inner class Handler {
        fun onClickRetry(view: View) {
            BluetoothManager.connectedDevice?.checkFirmwareUpdate()
        }
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            BluetoothManager.connectedDevice?.checkFirmwareUpdate()
        }
    }
}
