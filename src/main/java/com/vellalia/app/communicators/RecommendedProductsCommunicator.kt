/*
 * Pulls product recommendations from the recommendations API and replaces the stored Product rows
 * with them. A new Retrofit client is built on every call. The success path parses on a background
 * thread, clears the table and posts a ProductUpdateEvent, inserts each recommended product of
 * every placement, then reports back on the UI thread.
 */
package com.vellalia.app.communicators

import com.vellalia.app.api.RecommendationsApi
import network.callback.common.SimpleCallback
import network.callback.common.ResponseCallback
import com.vellalia.app.database.DatabaseHelper
import com.vellalia.app.event.ProductUpdateEvent
import com.vellalia.app.models.Product
import com.vellalia.app.recs.RecsConfig
import com.vellalia.app.util.CustomHttpException
import com.vellalia.app.util.JsonUtils
import com.google.gson.JsonObject
import java.sql.SQLException
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

object RecommendedProductsCommunicator {

    /**
     * Clears all stored products and posts a ProductUpdateEvent with null before the new rows are
     * written, so subscribers are told when the table is cleared, not after the insert loop.
     */
    private fun notifyProductsLoaded() {
        try {
            val databaseHelper = DatabaseHelper.getInstance()
            databaseHelper.deleteAll(Product::class.java)
            EventBus.getDefault().post(ProductUpdateEvent(null))
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches recommendations and replaces the stored products. Empty responses and success are
     * both delivered to callback on the UI thread.
     */
    fun loadFromWebService(callback: ResponseCallback<JsonObject>? = null) {
        // Built on each call from RecsConfig, so the current base URL and keys are read every
        // time.
        val retrofit = Retrofit.Builder()
                .baseUrl(RecsConfig.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()

        retrofit.create(RecommendationsApi::class.java)
                .getRecommendations(RecsConfig.apiKey, RecsConfig.partnerKey, RecsConfig.apiVersion, RecsConfig.placementName, RecsConfig.enabledFlag)
                .enqueue(object : SimpleCallback<JsonObject>() {
                    override fun onSuccess(response: JsonObject) {
                        this@RecommendedProductsCommunicator.doAsync {
                            // A JSON-null body is reported as a failure on the UI thread and
                            // leaves the stored products unchanged.
                            if (JsonUtils.isNullOrJsonNull(response)) {
                                uiThread { callback?.onFailure(CustomHttpException(404, "Empty response")) }
                                return@doAsync
                            }
                            val placementsArray = if (response.has("placements")) response.getAsJsonArray("placements") else null
                            // A missing or empty placements array fails with a 404 exception
                            // before anything is deleted.
                            if (placementsArray == null || placementsArray.size() <= 0) {
                                uiThread { callback?.onFailure(CustomHttpException(404, "Empty response for placements")) }
                                return@doAsync
                            }
                            notifyProductsLoaded()
                            for (p in placementsArray) {
                                val placement = p.asJsonObject
                                val productsArray = placement.getAsJsonArray("recommendedProducts")
                                for (i in productsArray) {
                                    val obj = i.asJsonObject
                                    var subtitle = ""
                                    if (obj.has("attributes")) {
                                        val attributes = obj["attributes"].asJsonObject
                                        if (attributes.has("productSubtitle")) {
                                            // Only the first entry of productSubtitle is used; a
                                            // missing attributes object, key or entry leaves the
                                            // subtitle empty.
                                            val titles = attributes.getAsJsonArray("productSubtitle")
                                            val iter = titles.iterator()
                                            if (iter.hasNext())
                                                subtitle = JsonUtils.getStringOrEmpty(iter.next())
                                        }
                                    }
                                    val product = Product(obj.get("id").asString, obj.get("name").asString, subtitle, obj.get("priceCents").asInt, obj.get("rating").asInt, obj.get("numReviews").asInt, obj.get("imageURL").asString, obj.get("clickURL").asString)
                                    Product.createOrUpdate(product)
                                }
                            }
                            // The raw response is handed back only after every product has been
                            // stored.
                            uiThread {
                                callback?.onResponse(response)
                            }
                        }
                    }

                    // Request or conversion errors are logged and passed to the callback directly,
                    // without the uiThread hop used on the success path.
                    override fun onError(t: Throwable) {
                        Timber.e(t)
                        callback?.onFailure(t)
                    }

                })
    }

}
