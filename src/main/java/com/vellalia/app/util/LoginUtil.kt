/*
 * Refreshes the signed-in customer from the Demandware API and then from Iris, saves the results
 * into the locally stored current user, and sets up or tears down the login session.
 * updateCurrentCustomer chains the two fetches. The Demandware result is stored on App.customer
 * before the Iris lookup starts, and a not-found answer from Iris leads to registration instead of
 * failure. Database writes run in doAsync blocks, and caller callbacks are delivered on the UI
 * thread through uiThread. Every fetch path reads CurrentUserLiveData.value with !!, so a current
 * user must be loaded before any of them is called.
 */
package com.vellalia.app.util

import com.vellalia.app.api.demandware.model.VellaliaCustomer
import com.vellalia.app.api.iris.Iris
import com.vellalia.app.api.iris.model.CustomerResponse
import com.vellalia.app.base.App
import com.vellalia.app.datamanager.DataManager
import com.vellalia.app.livedata.CurrentUserLiveData
import com.vellalia.app.models.User
import com.vellalia.app.models.UserSkinGoal
import com.vellalia.app.auth.DemandwareClient
import com.google.gson.JsonObject
import network.callback.common.ResponseCallback
import io.getpivot.api.exception.HttpException
import okhttp3.Credentials
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import retrofit2.Call
import timber.log.Timber
import androidx.work.WorkManager
import java.net.HttpURLConnection

object LoginUtil {

    /**
     * Returns the Demandware call, which the caller can keep. The caller's callback gets a
     * response only after the Iris step has finished, and it gets a failure from whichever step
     * fails first.
     */
    fun updateCurrentCustomer(callback: ResponseCallback<VellaliaCustomer>? = null):
            Call<VellaliaCustomer>? {

        return updateCurrentDemandwareCustomer(object: ResponseCallback<VellaliaCustomer> {
            override fun onFailure(throwable: Throwable) {
                Timber.e(throwable)
                callback?.onFailure(throwable)
            }

            override fun onResponse(response: VellaliaCustomer) {
                updateCurrentIrisCustomer(response, callback)
            }
        })
    }

    fun updateCurrentDemandwareCustomer(callback: ResponseCallback<VellaliaCustomer>?):
            Call<VellaliaCustomer> {

        // This value is written by saveCustomerSession, so the lookup depends on a prior login
        // having stored it.
        val customerNumber = App.preferences.externalCustomerId

        return DemandwareClient.api.getCustomer(
            customerNumber,
            object: ResponseCallback<VellaliaCustomer> {
                override fun onFailure(throwable: Throwable) {
                    Timber.e(throwable)
                    callback?.onFailure(throwable)
                }

                override fun onResponse(response: VellaliaCustomer) {
                    // Updating and saving the user happens off the main thread. App.customer is
                    // set and the callback is invoked only after that save, back on the UI thread.
                    this@LoginUtil.doAsync {
                        val user = CurrentUserLiveData.value!!
                        user.update(response)
                        User.createOrUpdate(user)

                        uiThread {
                            App.customer = response
                            callback?.onResponse(response)
                        }
                    }
                }
            }
        )
    }

    fun updateCurrentIrisCustomer(customer: VellaliaCustomer,
                                  callback: ResponseCallback<VellaliaCustomer>?) {

        return Iris.getCustomer(
            customer.customerId,
            object: ResponseCallback<CustomerResponse> {
                override fun onFailure(throwable: Throwable) {
                    Timber.e(throwable)

                    // Only an HTTP 404 counts as an unregistered customer. Any other error,
                    // including one that is not an HttpException, goes straight to the caller.
                    when {
                        // Not found in Iris, so register the customer
                        throwable is HttpException && throwable.code == HttpURLConnection.HTTP_NOT_FOUND ->
                            registerIrisCustomer(customer, callback)
                        else -> callback?.onFailure(throwable)
                    }
                }

                override fun onResponse(response: CustomerResponse) {
                    this@LoginUtil.doAsync {

                        val user: User = CurrentUserLiveData.value!!

                        // If Iris returns no customer object, the user is still saved and synced
                        // without Iris data or skin goals.
                        response.customer?.let { irisCustomer ->
                            user.update(irisCustomer)

                            response.customer?.parseCustomData()?.payload?.skinGoals?.forEach {
                                UserSkinGoal.createOrUpdate(it)
                            }
                        }

                        User.createOrUpdate(user)
                        // The sync is given the Demandware customer, not the Iris response, and
                        // the callback receives that same object.
                        DataManager.getInstance().syncCustomer(customer, true)

                        uiThread {
                            callback?.onResponse(customer)
                        }
                    }
                }
            }
        )
    }

    /**
     * Creates the Iris record from the current local user. On success, the returned "customerId"
     * field is stored as the user's syncUID before saving and syncing.
     */
    private fun registerIrisCustomer(customer: VellaliaCustomer,
                                     callback: ResponseCallback<VellaliaCustomer>?) {
        return Iris.createCustomer(
            CurrentUserLiveData.value!!,
            object: ResponseCallback<JsonObject> {
                override fun onFailure(throwable: Throwable) {
                    Timber.e(throwable)
                    callback?.onFailure(throwable)
                }

                override fun onResponse(response: JsonObject) {
                    this@LoginUtil.doAsync {
                        val user: User = CurrentUserLiveData.value!!
                        user.syncUID =  response.get("customerId").asString

                        User.createOrUpdate(user)
                        DataManager.getInstance().syncCustomer(customer, true)

                        uiThread {
                            callback?.onResponse(customer)
                        }
                    }
                }
            }
        )
    }

    fun saveCustomerSession(password: String, customer: VellaliaCustomer) {
        App.customer = customer
        // Builds Basic credentials from the customer's obveFenAuthToken and the password, and
        // stores them in preferences for later Demandware requests.
        App.preferences.demandwareAuthentication = Credentials.basic(customer.obveFenAuthToken, password)
        App.preferences.email = customer.email
        App.preferences.externalCustomerId = customer.customerId

        // The same extraInfo value becomes the live API token and is also saved as the last
        // session token.
        DemandwareClient.api.setToken(customer.extraInfo)
        App.preferences.lastDemandwareSessionToken = customer.extraInfo
        AnalyticsTracker.trackCustomerLogin(customer, null)
    }

    fun logout(callback: ResponseCallback<VellaliaCustomer?>? = null) {
        // Clear user data
        DataManager.getInstance().logout()

        // Remove current customer from App
        App.customer = null

        // Clear preference
        App.preferences.clearPreferences()

        // Cancel all pending work requests from work manager
        WorkManager.getInstance().cancelAllWork()

        // This check runs after App.customer and the preferences have been cleared. The token is
        // reset only if App.isLoggedIn still reports a login at this point.
        if (App.isLoggedIn()) {
            DemandwareClient.api.setToken(null)
        }

        // Clear analytics customer profile
        AnalyticsTracker.clearCustomerProfile()

        // The callback receives null because no customer remains after logout.
        callback?.onResponse(null)
    }
}
