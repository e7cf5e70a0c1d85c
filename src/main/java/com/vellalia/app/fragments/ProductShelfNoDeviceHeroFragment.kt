package com.vellalia.app.fragments

import android.view.View
import androidx.lifecycle.ViewModel
import com.vellalia.app.Navigator
import com.vellalia.app.R
import com.vellalia.app.databinding.AbstractProductShelfNoDeviceHeroBinding
import com.vellalia.app.models.VellaliaDevice
import com.vellalia.app.util.AnalyticsTracker

/**
 * No view model class is passed, only the click handler class.
 */
class ProductShelfNoDeviceHeroFragment : BaseDatabindingFragment<ViewModel, AbstractProductShelfNoDeviceHeroBinding>(R.layout.fragment_product_shelf_no_device_hero, handler = Handler::class) {

    inner class Handler {
        fun onClickPair(view: View) {
            // context!! throws if the handler is clicked while the fragment is detached. The cast
            // types the null as VellaliaDevice?, which selects the overload taking that
            // parameter type.
            Navigator.openPairingWithDevice(context!!, null as VellaliaDevice?)
            AnalyticsTracker.trackProductShelfPair()
        }
    }
}
