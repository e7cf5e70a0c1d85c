/*
 * Runs a get-started screen where the user types a name and chooses a device type. Each name
 * change reloads registered devices, which the view model publishes to the list adapter. A device
 * click, delivered as an EventBus event, requires a non-blank name. It then gets or creates the
 * user off the main thread and returns to the UI thread to open pairing for Bluetooth devices, or
 * to select the device and launch the dashboard. Separately, whenever the current user changes
 * while a name is entered, the name is saved again and the activity's task affinity is finished.
 */
package com.vellalia.app.activities

import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.vellalia.app.R
import com.vellalia.app.Navigator
import com.vellalia.app.adapters.VellaliaDeviceAdapter
import com.vellalia.app.databinding.NonDemandwareGetStartedBinding
import com.vellalia.app.event.VellaliaDeviceClickEvent
import com.vellalia.app.livedata.CurrentUserLiveData
import com.vellalia.app.util.extension.hideKeyboard
import com.vellalia.app.util.extension.showKeyboard
import com.vellalia.app.viewmodel.NonDemandwareGetStartedViewModel
import kotlinx.android.synthetic.main.activity_non_demandware_get_started.*
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class NonDemandwareGetStartedActivity : ProgressActivity<NonDemandwareGetStartedViewModel, NonDemandwareGetStartedBinding>
    (R.layout.activity_non_demandware_get_started, NonDemandwareGetStartedViewModel::class, Handler::class) {

    private val adapter = VellaliaDeviceAdapter()

    @Subscribe
    fun onEvent(event: VellaliaDeviceClickEvent) {
        // `isNullOrBlank` rejects null, empty and whitespace-only names alike.
        if (viewModel.fullNameLiveData.value.isNullOrBlank()) {
            Toast.makeText(this, R.string.get_started_error_name_required, Toast.LENGTH_SHORT).show()
            nameEditText.requestFocus()
            showKeyboard(nameEditText)
        } else {
            hideKeyboard()
            // User creation runs in the background, and both navigation paths hop back to the UI
            // thread.
            doAsync {
                CurrentUserLiveData.getOrCreateUser(this@NonDemandwareGetStartedActivity)
                // `== true` treats a null `isBluetooth` as not Bluetooth, so such devices take the
                // dashboard path.
                if (event.vellaliaDevice.isBluetooth == true) {
                    uiThread {
                        Navigator.openDashboardAndPairing(this@NonDemandwareGetStartedActivity, event.vellaliaDevice)
                    }
                } else {
                    uiThread {
                        viewModel.selectDevice(event.vellaliaDevice)
                        Navigator.launchDashboard(this@NonDemandwareGetStartedActivity)
                    }
                }
            }
        }
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        // Keeps the keyboard closed on entry. It is opened only when the name check fails.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        setTitle(R.string.get_started_title)

        deviceTypeRecyclerView.adapter = adapter
        deviceTypeRecyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun onViewModelReady(viewModel: NonDemandwareGetStartedViewModel) {
        viewModel.devicesLiveData.observe(this, Observer {
            adapter.setDevices(it ?: listOf())
        })
        // This can fire for the user created by the click handler above. With a non-blank name it
        // saves the name again, then `finishAffinity` closes this activity and those below it in
        // the same task.
        viewModel.currentUserLiveData.observe(this, Observer {
            if (!viewModel.fullNameLiveData.value.isNullOrBlank()) {
                viewModel.resaveUserName()
                finishAffinity()
            }
        })
    }

    inner class Handler {
        fun onNameTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
            // This runs on every keystroke with the full current text. The start, count and after
            // values are ignored.
            viewModel.loadRegisteredDevices(text.toString())
        }
    }
}
