/*
 * Lets the user choose between Bluetooth and non-Bluetooth devices. The two Handler click methods
 * store the choice in PairAndRegisterViewModel, and the layout and view-model hooks do nothing.
 */
package com.vellalia.app.fragments

import android.os.Bundle
import android.view.View
import com.vellalia.app.R
import com.vellalia.app.databinding.PairChooseDeviceTypeBinding
import com.vellalia.app.viewmodel.PairAndRegisterViewModel

class PairAndRegisterChooseDeviceTypeFragment :
    BaseDatabindingFragment<PairAndRegisterViewModel, PairChooseDeviceTypeBinding>(
        R.layout.fragment_pair_and_register_choose_device_type,
        PairAndRegisterViewModel::class,
        Handler::class,
        true
    ) {

    /**
     * Neither click selects DeviceType.BOTH, so that type is never chosen from this screen.
     */
    inner class Handler {
        fun onClickBluetoothDevice(view: View) {
            viewModel.selectDeviceType(PairAndRegisterViewModel.DeviceType.BLUETOOTH)
        }

        fun onClickRegularDevice(view: View) {
            viewModel.selectDeviceType(PairAndRegisterViewModel.DeviceType.NON_BLUETOOTH)
        }
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {

    }

    override fun onViewModelReady(viewModel: PairAndRegisterViewModel) {

    }
}
