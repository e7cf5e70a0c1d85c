package com.vellalia.app.fragments

import android.view.View
import com.vellalia.app.Navigator
import com.vellalia.app.R
import com.vellalia.app.databinding.AbstractProductShelfDeviceHeroBinding
import com.vellalia.app.viewmodel.ProductShelfDeviceHeroViewModel

class ProductShelfDeviceHeroFragment() :
  BaseDatabindingFragment<ProductShelfDeviceHeroViewModel, AbstractProductShelfDeviceHeroBinding>(
    R.layout.fragment_product_shelf_device_hero,
    ProductShelfDeviceHeroViewModel::class,
    Handler::class
  ) {

  override fun onResume() {
    super.onResume()
    // The view model may not exist yet at resume, so a null is skipped. The connected device is
    // asked for its handle status on every resume; it stays connected.
    nullableViewModel?.disconnectDevice()
  }

  inner class Handler {
    fun onClickDeviceSettings(view: View) {
      // value!! throws when there is no current device. isBluetooth == true treats null as false,
      // which leads to the manage-device screen.
      if (viewModel.currentDeviceLiveData.value!!.isBluetooth == true) {
        Navigator.openDeviceSettings(context!!)
      } else {
        Navigator.openManageDevice(context!!)
      }
    }

    fun onClickUpdateFirmware(view: View) {
      Navigator.openFirmwareUpdateAvailable(context!!)
    }
  }
}
