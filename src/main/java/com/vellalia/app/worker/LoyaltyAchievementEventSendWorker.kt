/*
 * Queues a loyalty achievement for a user id and reports it through LoyaltyClient in the
 * background. enqueueAchievementEvent puts the user id and achievement id into the work input and
 * enqueues a plain one-time request, which is not unique and has no network constraint. doWork
 * checks the id against the current App.customer, sends one event, and waits on a latch for the
 * callback. It then maps that outcome to success or retry.
 */
package com.vellalia.app.worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.vellalia.app.api.loyalty.model.CreateEventRequest
import com.vellalia.app.api.loyalty.model.CreateEventResponse
import com.vellalia.app.base.App
import com.vellalia.app.loyalty.LoyaltyClient
import network.callback.common.ResponseCallback
import java.util.concurrent.CountDownLatch
import timber.log.Timber

class LoyaltyAchievementEventSendWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    companion object {
        const val SESSION_M_USER_ID_TAG: String = "SESSION_M_USER_ID"
        const val ACHIEVEMENT_ID_TAG: String = "ACHIEVEMENT_ID"

        fun enqueueAchievementEvent(obveFenUserId: String, achievementId: Int) {
            val request = OneTimeWorkRequestBuilder<LoyaltyAchievementEventSendWorker>()
                .setInputData(workDataOf(
                    SESSION_M_USER_ID_TAG to obveFenUserId,
                    ACHIEVEMENT_ID_TAG to achievementId
                ))
                .build()
            //Try to send it with no restrictions
            WorkManager.getInstance().enqueue(request)
        }
    }

    override fun doWork(): Result {
        var result = false
        val obveFenUserId: String = inputData.getString(SESSION_M_USER_ID_TAG)!!
        // getInt returns -1 when the key is absent, but enqueueAchievementEvent always writes this
        // key.
        val achievementId: Int = inputData.getInt(ACHIEVEMENT_ID_TAG, -1)
        val customer = App.customer
        // The event is sent only while the current customer's obveFenUuid equals the queued id;
        // otherwise result stays false and the work is retried.
        if(customer?.obveFenUuid==obveFenUserId){
            val doneSignal = CountDownLatch(1)
            // The request carries one counter keyed by the achievement, so achievementId 12
            // becomes events {"achievement_12": 1}.
            LoyaltyClient.createEvent(obveFenUserId, CreateEventRequest(events = hashMapOf(Pair("achievement_$achievementId", 1))), object : ResponseCallback<CreateEventResponse>{
                override fun onResponse(response: CreateEventResponse?) {
                    result = true
                    doneSignal.countDown()
                }

                // Unlike the Iris worker, every failure here leaves result false, HTTP client
                // errors included, so the work is always retried.
                override fun onFailure(error: Throwable) {
                    Timber.e(error)
                    result = false
                    doneSignal.countDown()
                }
            })
            doneSignal.await()
        }

        return if(result)
            ListenableWorker.Result.success()
        else
            ListenableWorker.Result.retry()
    }
}
