/*
 * Loads the customer's loyalty member record and turns it into a UserTierStatus for display.
 * loadTierStatus clears error and raises loading, then asks LoyaltyClient for the member. The
 * callback reads the first tier level, its first progress entry and the first rule with a target
 * balance. Once loading is raised, every path clears it again. error becomes true on a missing id
 * or a failed request. currentUser only re-exposes CurrentUserLiveData.
 */
package com.vellalia.app.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vellalia.app.api.loyalty.model.MemberResponse
import com.vellalia.app.base.App
import com.vellalia.app.livedata.CurrentUserLiveData
import com.vellalia.app.models.UserTierStatus
import com.vellalia.app.loyalty.LoyaltyClient
import com.vellalia.app.util.AnalyticsTracker
import network.callback.common.ResponseCallback
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class TierStatusViewModel : ViewModel() {
    /**
     * The pattern gives an abbreviated month, an unpadded day and a four-digit year; nothing in
     * this class uses it.
     */
    val dateFormat = SimpleDateFormat("MMM d, yyyy")
    val tierStatus = MutableLiveData<UserTierStatus>()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()
    val currentUser = CurrentUserLiveData


    @SuppressLint("CheckResult")
    fun loadTierStatus() {
        if (!App.isInitialized()) {
            return
        }
        loading.value = true
        // error is reset on each new load, so an earlier failure does not linger.
        error.value = false

        val obveFenUuid = App.customer?.obveFenUuid

        if(obveFenUuid == null){
            Timber.e(IllegalStateException("c_smUUID was null for customer ${App.customer?.customerId}"))
            error.value = true
            loading.value = false
            return
        }

        LoyaltyClient.getMember(
            obveFenUuid,
            object : ResponseCallback<MemberResponse> {
                override fun onFailure(throwable: Throwable) {
                    Timber.e(throwable)
                    error.value = true
                    loading.value = false
                }

                override fun onResponse(data: MemberResponse) {

                    // Only the first tier level and its first progress entry are read; any null
                    // link leaves the later values null.
                    val tierLevel = data.member?.tierLevels?.firstOrNull()
                    val tierProgress = tierLevel?.tierProgress?.firstOrNull()
                    // The first rule with a targetBalance supplies both the current balance and
                    // the next tier's threshold.
                    val rule = tierProgress?.rules?.firstOrNull { result ->
                        result.rule?.targetBalance != null
                    }

                    val slug = tierLevel?.tierOverview?.name
                    // No matching rule gives a balance of 0.0. toInt later truncates, so 149.7
                    // becomes 149.
                    val queryRuleResult = rule?.queryResult ?: 0.0
                    val joinDate = tierLevel?.joinDate


                    val nextTierSlug = tierLevel?.nextTierOverview?.name
                    val nextTierQueryRuleResult = rule?.rule?.targetBalance


                    // Without a current tier name nothing is posted and observers keep the
                    // previous status, though loading still ends.
                    if (slug != null) {
                        AnalyticsTracker.trackRewardTierChanged(slug)
                        // year is taken from the member's updatedAt, or from the current time when
                        // that is null.
                        tierStatus.postValue(UserTierStatus(
                            currentTierName = slug,
                            currentPointsBalance = queryRuleResult.toInt(),
                            nextTierName = nextTierSlug,
                            nextTierRequiredPointsBalance = nextTierQueryRuleResult?.toInt(),
                            year = GregorianCalendar.getInstance()
                                .apply { time = data.member?.updatedAt ?: Date() }
                                .get(Calendar.YEAR),
                            currentTierJoinDate = joinDate
                        ))
                    }
                    loading.value = false
                }
            }
        )
    }
}
