/*
 * Fetches the user's loyalty offers, turns them into rewards for the UI, and sends swipe analytics
 * off the main thread. loadMyRewards runs in the background and needs an initialized app and a
 * session id on the current customer before it asks LoyaltyClient for offers. A successful
 * response is mapped offer by offer through RewardsMapper and posted as a list.
 */
package com.vellalia.app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vellalia.app.base.App
import com.vellalia.app.loyalty.LoyaltyClient
import com.vellalia.app.models.MyReward
import com.vellalia.app.models.mapper.RewardsMapper
import com.vellalia.app.api.loyalty.model.OffersResponse
import com.vellalia.app.util.AnalyticsTracker
import network.callback.common.ResponseCallback
import org.jetbrains.anko.doAsync
import timber.log.Timber

class MyRewardsViewModel : ViewModel() {

    val rewardsLiveData : MutableLiveData<List<MyReward>> = MutableLiveData()

    fun trackAnalytics(isLeft: Boolean) {
        doAsync {
            AnalyticsTracker.trackRewardsSwipedAlt(isLeft)
        }
    }

    fun loadMyRewards() {

        doAsync {

            // Offers are requested only once the app is initialized; otherwise rewardsLiveData
            // keeps its earlier value.
            if (App.isInitialized()) {
                val sessionUuid = App.customer?.obveFenUuid
                // Without a session id, the error is logged with the customer id and no request is
                // made.
                if (sessionUuid == null) {
                    Timber.e(IllegalStateException("c_smUUID was null for customer ${App.customer?.customerId}"))
                } else {

                    val appCode = "LOYALTY_APP_ID"

                    LoyaltyClient.getOffers(sessionUuid, appCode, object : ResponseCallback<OffersResponse> {
                        // Failures are only logged, so rewardsLiveData keeps its earlier value.
                        override fun onFailure(throwable: Throwable) {
                            Timber.e(throwable)
                        }

                        override fun onResponse(offersResponse: OffersResponse) {

                            val rewards = mutableListOf<MyReward>()

                            // A missing payload or offer list posts an empty list.
                            offersResponse.payload?.userOffers?.forEach { userOffer ->

                                val reward = RewardsMapper.toDomainModel(userOffer)
                                rewards.add(reward)
                            }

                            rewardsLiveData.postValue(rewards)
                        }

                    })

                }
            }
        }
    }

    companion object {

    }

}
