/*
 * Lists devices for pairing and registration. It takes them from one of three view model lists,
 * using only the list that matches the currently selected device type. While the nested scroll
 * view moves, the app bar is raised to its elevation when content can scroll up and lowered to
 * zero at the top, animating only when that state flips. canScrollUp holds the last observed state
 * and is set back to false whenever the list is replaced. A shared-element return transition is
 * set in onCreate, and the coordinator layout is asked for another layout pass on global layout.
 */
package com.vellalia.app.fragments

import android.os.Bundle
import android.transition.TransitionInflater
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.vellalia.app.R
import com.vellalia.app.adapters.VellaliaDeviceAdapter
import com.vellalia.app.databinding.AppBarRecyclerBinding
import com.vellalia.app.util.extension.onGlobalLayout
import com.vellalia.app.viewmodel.PairAndRegisterViewModel
import kotlinx.android.synthetic.main.fragment_pair_and_register_choose_device.view.*

class PairAndRegisterChooseDeviceFragment :
    BaseDatabindingFragment<PairAndRegisterViewModel, AppBarRecyclerBinding>(
        R.layout.fragment_pair_and_register_choose_device,
        PairAndRegisterViewModel::class,
        Handler::class,
        true
    ) {

    companion object {
        /**
         * A negative direction makes canScrollVertically check scrolling toward the top, so true
         * means the content has been scrolled down.
         */
        private const val SCROLL_DIRECTION_UP = -1
    }

    inner class Handler

    // Last state passed to the elevation animation, used to skip repeat animations on every scroll
    // tick.
    private var canScrollUp: Boolean = false
    private val adapter = VellaliaDeviceAdapter()

    private fun animateAppBarElevated(elevated: Boolean) {
        ViewCompat
            .animate(requireView().appBar)
            .translationZ(
                if (elevated) {
                    // translationZ takes a float, so the pixel size of the dimension is converted.
                    resources.getDimensionPixelSize(R.dimen.app_bar_elevation).toFloat()
                } else {
                    0F // return back to initial state, which is 0
                }
            )
            .start()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated from XML and used for shared elements when this fragment returns.
        sharedElementReturnTransition =
            TransitionInflater
                .from(context)
                .inflateTransition(R.transition.pair_and_register_registration_shared_element_transition)
    }

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        requireView().recyclerView.adapter = adapter
        requireView().recyclerView.layoutManager = LinearLayoutManager(context)

        requireView().scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->

            val canScrollVertically = requireView().scrollView.canScrollVertically(SCROLL_DIRECTION_UP)

            // Example: the first scroll away from the top turns false into true and raises the
            // bar, while further scrolling keeps true and returns here.
            if (canScrollUp == canScrollVertically) {
                return@OnScrollChangeListener // if not changed, then don't fire any updates
            }

            canScrollUp = canScrollVertically

            animateAppBarElevated(canScrollUp)
        })

        // request another layout pass of the coordinator layout on global layout
        requireView().coordinatorLayout.onGlobalLayout {
            requireView().coordinatorLayout.requestLayout()
        }
    }

    override fun onViewModelReady(viewModel: PairAndRegisterViewModel) {
        // Only the LiveData that emits triggers an update. A change to deviceTypeLiveData alone
        // does not refill the adapter here until the list for that type emits.
        viewModel.nonBluetoothDevicesLiveData.observe(this, Observer { devices ->
            // update only if non bluetooth devices type is active
            if (viewModel.deviceTypeLiveData.value == PairAndRegisterViewModel.DeviceType.NON_BLUETOOTH) {
                // Reset so that the next scroll event that finds the content scrollable up counts
                // as a change and animates again.
                canScrollUp = false

                adapter.setDevices(devices ?: emptyList())
            }
        })

        viewModel.bluetoothDevicesLiveData.observe(this, Observer { devices ->
            // update only if bluetooth devices type is active
            if (viewModel.deviceTypeLiveData.value == PairAndRegisterViewModel.DeviceType.BLUETOOTH) {
                canScrollUp = false

                adapter.setDevices(devices ?: emptyList())
            }
        })

        viewModel.allDevicesLiveData.observe(this, Observer { devices ->
            // update only if both device types are active
            if (viewModel.deviceTypeLiveData.value == PairAndRegisterViewModel.DeviceType.BOTH) {
                canScrollUp = false

                adapter.setDevices(devices ?: emptyList())
            }
        })
    }
}
