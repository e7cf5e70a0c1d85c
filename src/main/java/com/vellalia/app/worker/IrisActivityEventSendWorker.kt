/*
 * Queues a customer's activity event with WorkManager and delivers it to Iris in the background.
 * sendEvent serializes the event to JSON with LoganSquare, stores it with the customer id as work
 * input, and adds it to a unique work chain that runs only while the network is connected. doWork
 * parses the event, blocks on a latch until Iris.createActivity calls back, and turns the outcome
 * into success or retry.
 */
package com.vellalia.app.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.bluelinelabs.logansquare.LoganSquare
import com.vellalia.app.api.iris.Iris
import com.vellalia.app.api.iris.model.Activity
import com.vellalia.app.api.iris.model.ActivityV2
import com.vellalia.app.base.App
import network.callback.common.ResponseCallback
import io.getpivot.api.exception.HttpException
import java.util.concurrent.CountDownLatch
import org.jetbrains.anko.doAsync
import timber.log.Timber

class IrisActivityEventSendWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {


    companion object {
        const val CUSTOMER_TAG = "CUSTOMER_ID"
        const val ACTIVITY_EVENT_TAG = "ACTIVITY_EVENT"


        fun sendEvent(customerId: String, activityEvent: ActivityV2){
            // Anko async block around building and enqueueing the request
            doAsync {
                val request = OneTimeWorkRequestBuilder<IrisActivityEventSendWorker>()
                    .setInputData(workDataOf(
                        Pair(CUSTOMER_TAG, customerId),
                        ACTIVITY_EVENT_TAG to LoganSquare.serialize(activityEvent)
                    ))
                    .setConstraints(Constraints.Builder()
                    .setRequiredNetworkType(
                        NetworkType.CONNECTED
                    )
                    .build())
                    .build()
                // APPEND under one fixed unique name queues each new request behind any pending
                // one, so sends run one after another in enqueue order.
                WorkManager.getInstance(App.instance).enqueueUniqueWork(
                    "iris_activity_event_send_work",
                    ExistingWorkPolicy.APPEND,
                    request)
            }
        }
    }

    override fun doWork(): Result {
        // sendEvent always writes both keys, so the non-null assertions throw only for work built
        // without them.
        val customerId: String = inputData.getString(CUSTOMER_TAG)!!
        val eventString = inputData.getString(ACTIVITY_EVENT_TAG)!!
        val event = LoganSquare.parse(eventString, ActivityV2::class.java)
        val doneSignal = CountDownLatch(1)
        // The callback thread writes this value and doWork reads it after await; the latch's
        // countDown and await pair makes the write visible here.
        var result: Boolean = false
        Iris.createActivity(customerId, event, object : ResponseCallback<Activity> {
            override fun onResponse(response: Activity?) {
                result = true
                doneSignal.countDown()
            }

            override fun onFailure(error: Throwable) {
                Timber.e(error)
                // client errors are not retried
                result = if(error is HttpException){
                    // A 404, for example, sets result to true and the work ends as success. A 500
                    // or any non-HTTP Throwable leaves it false, and the work is retried.
                    error.code.let { it in 400..499 }
                } else false
                doneSignal.countDown()
            }
        })
        doneSignal.await()

        if(result){
            Timber.d("Event sent: "+eventString)
        } else {
            Timber.e("Event send failed for: "+eventString)
        }
        return if(result)
            Result.success()
        else
            Result.retry()
    }

}
