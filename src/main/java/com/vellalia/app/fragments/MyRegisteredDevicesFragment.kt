/*
 * Shows the logged-in user's registered devices as a vertical list and hides the whole view when
 * no one is logged in. Each time the view model's devices LiveData emits, the title is rebuilt
 * from the device count. The list adapter is then rebuilt from those devices together with
 * VellaliaDevice.all, which is read off the main thread. Resuming refreshes the current customer
 * only for a logged-in user, and the Handler's add action records an analytics event before
 * opening pairing registration.
 */
package com.vellalia.app.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.Navigator
import com.vellalia.app.R
import com.vellalia.app.adapters.MyRegisteredDevicesAdapter
import com.vellalia.app.base.App
import com.vellalia.app.databinding.MyRegisteredDevicesBindingBase
import com.vellalia.app.models.VellaliaDevice
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.LoginUtil
import com.vellalia.app.viewmodel.DevicesViewModel
import kotlinx.android.synthetic.main.fragment_my_registered_devices.view.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import kotlin.math.max

class MyRegisteredDevicesFragment : BaseDatabindingFragment<DevicesViewModel, MyRegisteredDevicesBindingBase>(
    R.layout.fragment_my_registered_devices,
    DevicesViewModel::class,
    Handler::class
) {

    inner class Handler {
        fun onClickAdd(view: View) {
            AnalyticsTracker.trackRegisterDeviceSelected()
            Navigator.openPairingRegistration(requireContext())
        }
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        // Visibility is decided only here, once the layout is ready, so later login changes are
        // not reflected by this class.
        requireView().visibility = if (App.isLoggedIn()) View.VISIBLE else View.GONE
        requireView().myRegisteredDevicesRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    override fun onResume() {
        super.onResume()

        if (App.isLoggedIn()) {
            LoginUtil.updateCurrentCustomer()
        }
    }

    override fun onViewModelReady(viewModel: DevicesViewModel) {
        // The plural form is picked with max(1, size) while the shown number is the real size: 0
        // devices gives quantity 1 with argument 0, and 3 devices gives quantity 3 with argument
        // 3.
        viewModel.devices.observe(this, Observer { devices ->
            requireView().myRegisteredDevicesTitle.text = resources.getQuantityString(
                R.plurals.registered_device_title_my,
                max(1, devices.size),
                devices.size
            )

            // VellaliaDevice.all is read on a background thread, and a new adapter is built on the
            // main thread for every emission.
            doAsync {
                val vellaliaDevices = VellaliaDevice.all
                // If the view is gone by the time the background read finishes, the update is
                // dropped instead of touching a destroyed view.
                uiThread {
                    (view ?: return@uiThread)
                        .myRegisteredDevicesRecyclerView
                        .adapter = MyRegisteredDevicesAdapter(
                        devices,
                        vellaliaDevices
                    )
                }
            }
        })
    }
}
