/*
 * Shows a horizontally scrolling strip of recommended products with a shop button. The nested
 * list, its layout manager and its adapter are set up once per holder in init. bind then only
 * passes each new product list to that same adapter.
 */
package com.vellalia.app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.adapters.ProductAdapter
import com.vellalia.app.databinding.RecommendedProductsBinding
import com.vellalia.app.event.ShopClickEvent
import com.vellalia.app.glide.GlideRequests
import com.vellalia.app.models.Product
import org.greenrobot.eventbus.EventBus

class RecommendedProductsViewHolder constructor(
    private val binding: RecommendedProductsBinding,
    requestManager: GlideRequests
) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * One adapter per holder, built with the request manager passed to the constructor and kept
     * across rebinds.
     */
    private val productsAdapter = ProductAdapter(
        requestManager
    )

    init {
        binding.setHandler(RecommendedProductsClickHandler())
        // Horizontal and not reversed, so products run from the start edge.
        binding.recyclerView.layoutManager = LinearLayoutManager(
            itemView.context,
            LinearLayoutManager.HORIZONTAL, false
        )
        binding.recyclerView.adapter = productsAdapter
    }

    fun bind(products: List<Product>) {
        productsAdapter.setProducts(products)
        binding.executePendingBindings()
    }

    inner class RecommendedProductsClickHandler {
        fun onClick(view: View) {
            // The event carries only the clicked view and no product, so a receiver cannot tell
            // which products were showing.
            EventBus.getDefault().post(ShopClickEvent(view))
        }
    }

    companion object RecommendedProductsViewHolderFactory {

        fun create(parent: ViewGroup, requestManager: GlideRequests): RecommendedProductsViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = RecommendedProductsBinding.inflate(inflater, parent, false)
            return RecommendedProductsViewHolder(
                binding,
                requestManager
            )
        }
    }
}
