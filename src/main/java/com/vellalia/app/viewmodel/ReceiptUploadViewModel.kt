/*
 * Drives receipt uploads and the loyalty activity list for a screen. Uploads go through the
 * ReceiptsManager singleton, whose outcomes reach this model only through receiptListener while
 * registerListener is in effect. Those outcomes land in uploadSuccess or statusMessage.
 * Separately, loadActivities fetches the customer's activities from LoyaltyClient, keeps point
 * deposits, and raises loading for the length of the request. Screens observe the getters, which
 * hand out the mutable LiveData itself.
 */
package com.vellalia.app.viewmodel

import android.annotation.SuppressLint
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vellalia.app.R
import com.vellalia.app.api.loyalty.model.ActivitiesResponse
import com.vellalia.app.api.loyalty.model.Activity
import com.vellalia.app.base.App
import com.vellalia.app.loyalty.LoyaltyClient
import com.vellalia.app.util.AnalyticsTracker
import com.crashlytics.android.Crashlytics
import com.obvefen.core.api.ObveFenError
import com.obvefen.receipt.api.ReceiptsListener
import com.obvefen.receipt.api.ReceiptsManager
import com.obvefen.receipt.api.data.Receipt
import network.callback.common.ResponseCallback
import timber.log.Timber

class ReceiptUploadViewModel : ViewModel() {

    /**
     * Carries error text: an upload's invalid reason, upload failure messages and the no-network
     * text. It is exposed by getErrorMessage.
     */
    private val statusMessage = MutableLiveData<String>()
    private val uploadMessage = MutableLiveData<String>()
    private val loading = MutableLiveData<Boolean>()
    private val uploadSuccess = MutableLiveData<Unit>()

    private val activities = MutableLiveData<List<Activity>>()


    /**
     * Callbacks from ReceiptsManager, installed by registerListener and removed by
     * unregisterListener. They use postValue because the thread they run on is not fixed by this
     * class.
     */
    private var receiptListener: ReceiptsListener = object : ReceiptsListener {
        override fun onReceiptsFetched(receiptList: MutableList<out Receipt>) {}

        override fun onReceiptUploaded(receipt: Receipt) {
            // A receipt with no invalidReason counts as a success and is tracked; otherwise its
            // reason is posted as an error.
            if (receipt.invalidReason == null) {
                uploadSuccess.postValue(Unit)
                AnalyticsTracker.trackRewardsReceiptUploaded()
            } else {
                statusMessage.postValue(receipt.invalidReason)
            }

            Timber.i("Image uploaded! ID: " + receipt.id)
        }

        override fun onFailure(uploadError: ObveFenError) {
            Timber.e("ObveFenError: " + uploadError.message)
            Crashlytics.logException(Exception("ObveFen upload error: " + uploadError.message))
            statusMessage.postValue(uploadError.message)
        }

        override fun onProgress(receipt: Receipt) {
            Timber.i("Uploading " + receipt.imageURLs.size)
        }
    }


    /**
     * Starts uploading the given image URIs; the result arrives later through receiptListener.
     */
    fun uploadReceipts(uris: ArrayList<Uri>) {
        AnalyticsTracker.trackReceiptUploadStarted()
        val result = ReceiptsManager.getInstance().uploadReceiptImages(
            uris,
            "2",
            null,
            null,
            false
        )
        // A null result is reported at once with the no-network text; otherwise nothing is posted
        // here.
        if (result == null) {
            statusMessage.postValue(
                App.instance.applicationContext.getString(R.string.no_network_connection))
        }
    }

    fun getStatusMessage(): MutableLiveData<String> {
        return uploadMessage
    }

    fun getActivities(): MutableLiveData<List<Activity>> {
        return activities
    }

    fun getUploadSuccess(): MutableLiveData<Unit> {
        return uploadSuccess
    }

    fun getErrorMessage(): MutableLiveData<String> {
        return statusMessage
    }

    fun getLoading(): MutableLiveData<Boolean> {
        return loading
    }

    @SuppressLint("CheckResult")
    fun loadActivities() {
        // Returns early before the app is initialised, leaving loading untouched.
        if (!App.isInitialized()) {
            return
        }
        loading.value = true

        val obveFenUuid = App.customer?.obveFenUuid

        // Without the customer's loyalty id, no request is made; the problem is logged and loading
        // is cleared.
        if(obveFenUuid == null){
            Timber.e(IllegalStateException("c_smUUID was null for customer ${App.customer?.customerId}"))
            loading.value = false
            return
        }

        LoyaltyClient.getActivities(
            obveFenUuid,
            object : ResponseCallback<ActivitiesResponse> {
                override fun onFailure(throwable: Throwable) {
                    Timber.e(throwable)
                    loading.value = false
                }

                override fun onResponse(data: ActivitiesResponse) {
                    // Keeps only activities whose payload slug equals INCENTIVES_POINT_DEPOSIT. A
                    // null result gives an empty list, and activities with a null payload are
                    // dropped.
                    getActivities().postValue(data.result.orEmpty().filter { activity -> activity.eventStreamPayload?.eventTypeSlug == "INCENTIVES_POINT_DEPOSIT" })
                    loading.value = false
                }
            }
        )
    }

    fun registerListener() {
        ReceiptsManager.getInstance()
            .setListener(receiptListener)
    }

    fun unregisterListener() {
        // Clears loading whenever the listener is removed.
        loading.postValue(false)
        ReceiptsManager.getInstance()
            .setListener(null)
    }

    companion object
}
