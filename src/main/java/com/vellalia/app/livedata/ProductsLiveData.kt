package com.vellalia.app.livedata

import androidx.lifecycle.LiveData
import com.vellalia.app.event.ProductUpdateEvent
import com.vellalia.app.models.Product
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ProductsLiveData is a subclass of LiveData meant to hold the list of local Product records.
 * This class will observe ProductUpdateEvent events and will refresh whenever this event is received.
 */
object ProductsLiveData : LiveData<List<Product>>() {
    /**
     * refresh runs before registering, so the initial load never waits for a ProductUpdateEvent.
     */
    init {
        // fetch initial set of products
        refresh()

        // subscribe to ProductUpdateEvent events
        EventBus.getDefault().register(this)
    }

    /**
     * Refresh product data from the stored products.
     */
    fun refresh() {
        postValue(Product.getAll())
    }

    /**
     * Delivered on the main thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProductUpdateEvent) {
        refresh()
    }
}
