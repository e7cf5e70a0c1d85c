/*
 * Builds a bottom sheet from four child fragments and shows either the device hero or the
 * no-device hero, depending on whether the view model reports a current device. The children are
 * placed once the view exists. The device observer then switches which of the two hero containers
 * is visible. The insets callback lets the no-device hero extend up behind the status bar while
 * its content starts below it.
 */
package com.vellalia.app.fragments

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.vellalia.app.R
import com.vellalia.app.databinding.DualFrameBinding
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.viewmodel.ProductShelfViewModel
import kotlinx.android.synthetic.main.fragment_product_shelf.*

class ProductShelfFragment : BottomSheetFragment<ProductShelfViewModel, DualFrameBinding>(R.layout.fragment_product_shelf, ProductShelfViewModel::class) {

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            // The screen view is tracked only on first creation, not when the fragment is restored
            // from saved state.
            AnalyticsTracker.trackScreenViewed("Product Shelf", "my account")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // replace swaps out whatever the container already holds, such as children restored from
        // saved state, so a recreated view gets single fresh instances instead of stacked
        // duplicates.
        childFragmentManager.beginTransaction().run {
            replace(R.id.deviceHeroContainer, ProductShelfDeviceHeroFragment())
            replace(com.vellalia.newapp.R.id.noDeviceHeroContainer, ProductShelfNoDeviceHeroFragment())
            replace(R.id.myBrushHeadsContainer, MyBrushHeadsFragment())
            replace(R.id.recommendedProductsFragmentContainer, RecommendedProductsFragment())
            commit()
        }
    }

    override fun onWindowInsetsChanged(windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val newWindowInsets = super.onWindowInsetsChanged(windowInsets)
        noDeviceHeroContainer.setPadding(
                noDeviceHeroContainer.paddingLeft,
                windowInsets.systemWindowInsetTop,
                noDeviceHeroContainer.paddingRight,
                noDeviceHeroContainer.paddingBottom
        )
        (noDeviceHeroContainer.layoutParams as LinearLayout.LayoutParams).run {
            // The negative margin cancels the top padding. With a 24px inset, padding becomes 24
            // and the margin -24, so the background reaches behind the status bar while the
            // content stays below it.
            topMargin = -windowInsets.systemWindowInsetTop
            noDeviceHeroContainer.layoutParams = this
        }
        // Returns the base class's result rather than the incoming insets, so anything the base
        // consumed stays consumed.
        return newWindowInsets
    }

    override fun onViewModelReady(viewModel: ProductShelfViewModel) {
        // Exactly one hero container is visible at a time, and a null device, including an unset
        // value, shows the no-device hero.
        viewModel.currentVellaliaDevice.observe(this@ProductShelfFragment, Observer { vellaliaDevice ->
            binding.deviceHeroContainer.isVisible = vellaliaDevice != null
            binding.noDeviceHeroContainer.isVisible = !(vellaliaDevice != null)
        })
    }
}
