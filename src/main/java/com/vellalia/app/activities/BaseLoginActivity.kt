package com.vellalia.app.activities

import androidx.lifecycle.Observer
import com.vellalia.app.Navigator
import com.vellalia.app.api.demandware.model.VellaliaCustomer
import com.vellalia.app.livedata.CurrentUserLiveData
import com.vellalia.app.models.User
import com.vellalia.app.util.AnalyticsTracker
import com.vellalia.app.util.LoginUtil
import network.callback.common.ResponseCallback
import timber.log.Timber

/**
 * Base Activity for handling presentation logic of the Login flow.
 */
abstract class BaseLoginActivity : BaseActivity() {

    /**
     * Handle Demandware User Session being authorized.
     *
     * @param customer VellaliaCustomer
     * @param password Password
     */
    fun onLogin(customer: VellaliaCustomer, password: String) {
        // Authenticate the user.
        LoginUtil.saveCustomerSession(password, customer)

        // Wait for the Current User to be updated.
        CurrentUserLiveData.observe(this, object : Observer<User?> {
            // Null emissions are skipped, so only the first non-null user triggers the profile
            // update.
            override fun onChanged(user: User?) {
                // Don't care about null User
                if (user == null) {
                    return
                }
                // Removing the observer first keeps updateCurrentIrisCustomer to one call per
                // login, even when the user changes again later.
                CurrentUserLiveData.removeObserver(this)
                // Update the Demandware CustomerProfile.
                LoginUtil.updateCurrentIrisCustomer(customer, updateCustomerCallback)
            }
        })
        // The observer is attached before the refresh, so the refreshed user is not missed.
        CurrentUserLiveData.getOrCreateUser(this)
    }

    private val updateCustomerCallback = object : ResponseCallback<VellaliaCustomer> {
        override fun onFailure(throwable: Throwable) {
            Timber.w(throwable)
            AnalyticsTracker.trackLogInResult(false)
            onLoginError(throwable)
        }

        override fun onResponse(customer: VellaliaCustomer?) {
            hideActivityIndicator()
            // Throws if the update succeeds with a null customer.
            if (customer!!.loyaltyCustomer == true) {
                AnalyticsTracker.trackAccountSignUpRegular(true)
            } else {
                AnalyticsTracker.trackLogInResult(true)
            }

            // Launch the dashboard.
            Navigator.launchDashboard(this@BaseLoginActivity, null)
            // Clears every login-flow activity in the task, so Back from the dashboard does not
            // return to login.
            finishAffinity()
        }
    }

    /**
     * Login failed, show error dialog with specific message.
     *
     * @param throwable The Error
     */
    fun onLoginError(throwable: Throwable) {
        // Error occurred.
        hideActivityIndicator()

        showErrorDetails(throwable)
    }
}
