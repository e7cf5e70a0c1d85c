/*
 * Shows recommended products in a single frame. Once the layout is ready, it builds a view holder
 * and swaps it into the root frame. Once the view model is ready, it observes the product list,
 * binds each update into that holder and then starts a fetch.
 */
package com.vellalia.app.fragments

import android.os.Bundle
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.vellalia.app.R
import com.vellalia.app.base.App
import com.vellalia.app.databinding.SingleFrameBinding
import com.vellalia.app.glide.GlideApp
import com.vellalia.app.viewholder.RecommendedProductsViewHolder
import com.vellalia.app.viewmodel.RecommendedProductsViewModel

class RecommendedProductsFragment :
    BaseDatabindingFragment<RecommendedProductsViewModel, SingleFrameBinding>(
        layoutResourceId = R.layout.fragment_recommended_products,
        viewModelClass = RecommendedProductsViewModel::class
    ) {

    companion object {
        private var ARG_CATEGORY = "category"

        fun newInstance(categoryName: String) =
            RecommendedProductsFragment().apply {
                // newInstance stores the category name in the fragment arguments under the
                // ARG_CATEGORY key.
                arguments = Bundle().apply {
                    putString(ARG_CATEGORY, categoryName)
                }
            }
    }

    private var recommendedProductsViewHolder: RecommendedProductsViewHolder? = null

    override fun onLayoutReady(savedInstanceState: Bundle?) {
        // If App is not initialized, the holder stays null, so the later bind calls are skipped by
        // the null-safe call.
        if (App.isInitialized()) {
            recommendedProductsViewHolder =
                RecommendedProductsViewHolder.create(
                    view!!.findViewById<FrameLayout>(R.id.rootRecommendedProductsLayout)!!,
                    GlideApp.with(this)
                )
            // Clearing the frame first leaves the holder's itemView as its only child.
            view!!.findViewById<FrameLayout>(R.id.rootRecommendedProductsLayout)!!.removeAllViews()
            view!!.findViewById<FrameLayout>(R.id.rootRecommendedProductsLayout)!!.addView(recommendedProductsViewHolder?.itemView)
        }
    }

    override fun onViewModelReady(viewModel: RecommendedProductsViewModel) {
        // The observer is registered before the fetch so that the fetched result reaches bind.
        viewModel.getRecommendedProducts().observe(this, Observer {
            recommendedProductsViewHolder?.bind(it)
        })

        viewModel.fetchRecommendedProducts()
    }
}
