/*
 * Lists products in RecommendedProductViewHolder rows and passes the shared GlideRequests into
 * each holder it creates. setProducts always swaps the list and redraws everything.
 */
package com.vellalia.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.glide.GlideRequests
import com.vellalia.app.models.Product
import com.vellalia.app.viewholder.RecommendedProductViewHolder

class ProductAdapter(private val requestManager: GlideRequests) : RecyclerView.Adapter<RecommendedProductViewHolder>() {
    private var products: List<Product> = emptyList()

    fun setProducts(products: List<Product>) {
        this.products = products
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(recommendedProductViewHolder: RecommendedProductViewHolder, position: Int) {
        recommendedProductViewHolder.bind(products[position])
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecommendedProductViewHolder =
            RecommendedProductViewHolder.create(viewGroup, requestManager)

    override fun getItemCount(): Int = products.size

    init {
        // Stable ids let RecyclerView keep row views matched to products across full redraws.
        setHasStableIds(true)
    }

    /**
     * The id is the hash of the product's UID as a Long, so products sharing a UID share an id.
     */
    override fun getItemId(position: Int): Long = products[position].getUID().hashCode().toLong()
}
