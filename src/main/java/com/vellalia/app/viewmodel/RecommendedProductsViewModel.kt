/*
 * Hands out the shared ProductsLiveData and triggers
 * RecommendedProductsCommunicator.loadFromWebService on a background thread through Anko doAsync.
 */
package com.vellalia.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.vellalia.app.base.App
import com.vellalia.app.communicators.RecommendedProductsCommunicator
import com.vellalia.app.livedata.ProductsLiveData
import com.vellalia.app.models.Product
import org.jetbrains.anko.doAsync

class RecommendedProductsViewModel : ViewModel() {

    fun getRecommendedProducts(): LiveData<List<Product>> = ProductsLiveData

    fun fetchRecommendedProducts() {
        doAsync {
            // When App is not initialized the load is skipped, and nothing signals that to the
            // caller.
            if (App.isInitialized()) {
                RecommendedProductsCommunicator.loadFromWebService()
            }
        }
    }
}
