package com.vellalia.app.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vellalia.app.databinding.ItemRecommendedProductBinding
import com.vellalia.app.event.ProductClickEvent
import com.vellalia.app.glide.GlideRequests
import com.vellalia.app.models.Product
import com.vellalia.app.util.extension.load
import org.greenrobot.eventbus.EventBus

/**
 * Holder for recommended product cells.
 * @property binding binding implementation which creates an interactive cell
 * which represents product data, see [RecommendedProductClickHandler.onClick].
 */
class RecommendedProductViewHolder constructor(
    val binding: ItemRecommendedProductBinding,
    private val requestManager: GlideRequests
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The handler is attached once. onClick reads binding.product at click time, so a click
     * reports the most recently bound product.
     */
    init {
        binding.setViewHolder(RecommendedProductClickHandler())
    }

    /**
     * Call to this function binds this holder with given [Product]
     * See [Product] for more information
     * @param product [Product] to be represented by this instance
     */
    fun bind(product: Product) {
        binding.product = product
        // The image goes through the request manager supplied at creation, not one obtained per
        // bind. Loading into productImage replaces that view's earlier request on reuse.
        binding.productImage.load(requestManager, product.imageURL)
        // Applies the product immediately, so a recycled cell never shows the previous product's
        // data for a frame.
        binding.executePendingBindings()
    }

    /**
     * Click handler for bound views, implements the elementary and basic
     * interactivity we can provide within this holder
     */
    inner class RecommendedProductClickHandler {
        /**
         * Click view handler for bound view
         * @param view [View] upon which we've clicked
         */
        fun onClick(view: View) {
            // Throws if clicked before bind has assigned a product.
            EventBus.getDefault().post(ProductClickEvent(view, binding.product!!))
        }
    }

    /**
     * Companion singleton factory for creating its view holders
     */
    companion object RecommendedProductViewHolderFactory {
        /**
         * Create function creates a [RecommendedProductViewHolder] for
         * given parent
         * @param parent [ViewGroup] acting as parent for this holder
         * @param requestManager [GlideRequests]
         * @return [RecommendedProductViewHolder]
         */
        fun create(
            parent: ViewGroup,
            requestManager: GlideRequests
        ): RecommendedProductViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView attaches the inflated view itself.
            val binding = ItemRecommendedProductBinding.inflate(inflater, parent, false)
            return RecommendedProductViewHolder(
                binding,
                requestManager
            )
        }
    }
}
