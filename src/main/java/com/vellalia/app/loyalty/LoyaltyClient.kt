/*
 * Builds a Retrofit client for the loyalty service and runs every loyalty call through a chain of
 * async steps: refresh the current customer, read the saved session token, exchange it for a
 * loyalty token, then enqueue the original call. CustomerCallback, AuthCallback and RetryCallback
 * each hand off to the next step and send any failure to the caller's callback. The loyalty token
 * is held by this object's AuthInterceptor, which is also in the client's interceptor chain.
 */
package com.vellalia.app.loyalty

import com.vellalia.app.api.demandware.model.VellaliaCustomer
import com.vellalia.app.api.iris.model.AuthResponse
import com.vellalia.app.api.loyalty.model.ActivitiesResponse
import com.vellalia.app.api.loyalty.model.CreateEventRequest
import com.vellalia.app.api.loyalty.model.CreateEventResponse
import com.vellalia.app.api.loyalty.model.MemberResponse
import com.vellalia.app.api.loyalty.model.OffersResponse
import com.vellalia.app.base.App
import com.vellalia.app.auth.DemandwareClient
import com.vellalia.app.util.CustomHttpException
import com.vellalia.app.util.LoginUtil

import io.getpivot.demandware.session.AuthInterceptor

import json.model.mapping.converter.ConverterFactory

import network.callback.common.HttpClientDefaults
import network.callback.common.ResponseCallback
import network.callback.common.ResponseCallbackAdapter
import network.callback.common.SimpleCallback

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object LoyaltyClient {
    private val demandwareApi = AuthInterceptor()

    // Adds the org query parameter to every loyalty request
    private val orgInterceptor = Interceptor { chain ->
        val request = chain.request()

        val headerRequest = request.newBuilder()

        val headerUrlBuilder = request.url().newBuilder()
        // addQueryParameter appends, so a URL that already has org gets a second value; the
        // request keeps its method, headers and body.
        headerUrlBuilder.addQueryParameter("org", "CLA_USA")
        chain.proceed(headerRequest.url(headerUrlBuilder.build()).build())
    }

    private val api: LoyaltyEndpoints = run {
        val builder = Retrofit.Builder().apply {
            // The base URL can be overridden through a system property. ConverterFactory is
            // registered first, so Retrofit tries it before Gson for each type.
            baseUrl(System.getProperty("loyalty.baseUrl", "https://api.brandservice.example"))
            client(OkHttpClient.Builder().apply {
                HttpClientDefaults.configure(this)
                addInterceptor(orgInterceptor)
                addInterceptor(demandwareApi)
            }.build())
            addConverterFactory(ConverterFactory.create())
            addConverterFactory(GsonConverterFactory.create())
        }

        builder.build().create(LoyaltyEndpoints::class.java)
    }

    /**
     * Each public method creates a new Call, and that Call is enqueued only once, after
     * authentication completes.
     */
    fun getActivities(memberId: String, callback: ResponseCallback<ActivitiesResponse>) {
        val call = api.getActivities(memberId)

        return enqueueWhenEnabled(call, callback)
    }

    fun getMember(memberId: String, callback: ResponseCallback<MemberResponse>) {
        val call = api.getMember(memberId)
        return enqueueWhenEnabled(call, callback)
    }

    fun getOffers(memberId: String, retailerId: String, callback: ResponseCallback<OffersResponse>) {
        val call = api.getOffers(memberId, retailerId)
        return enqueueWhenEnabled(call, callback)
    }

    fun createEvent(memberId: String, createEventRequest: CreateEventRequest, callback: ResponseCallback<CreateEventResponse>) {
        val call = api.createEvent(memberId, createEventRequest)
        return enqueueWhenEnabled(call, callback)
    }

    private fun authenticate(token: String, callback: ResponseCallback<AuthResponse>): Call<AuthResponse> {
        // The !! relies on authenticateAndEnqueue having checked loyaltyMembershipId for null just
        // before. The Bearer prefix is stripped before the token is sent.
        val loyaltyMembershipId = DemandwareClient.loyaltyMembershipId!!
        val tokenString = token.removePrefix("Bearer ")
        val authCall = api.authenticate(loyaltyMembershipId, tokenString)
        authCall.enqueue(AuthCallback(callback))

        return authCall
    }

    private fun <T> enqueueWhenEnabled(call: Call<T>, callback: ResponseCallback<T>) {
        // Fails at once, without any network call, when the app is not initialized.
        if (!App.isInitialized()) return callback.onFailure(IllegalStateException("Demandware is not enabled"))

        LoginUtil.updateCurrentDemandwareCustomer(CustomerCallback(call, callback, callback))
    }

    private fun <T> authenticateAndEnqueue(token: String, call: Call<T>, callback: ResponseCallback<T>) {
        if (DemandwareClient.loyaltyMembershipId == null) return callback.onFailure(IllegalStateException("Missing loyalty membership id"))
        authenticate(token, RetryCallback(call, callback, callback))
    }

    class AuthCallback(private val callback: ResponseCallback<AuthResponse>) : SimpleCallback<AuthResponse>() {
        override fun onSuccess(result: AuthResponse) {
            // Stores the loyalty token as "tokenType accessToken" before notifying the callback,
            // so it is in place when RetryCallback enqueues the waiting call.
            demandwareApi.setToken("${result.tokenType} ${result.accessToken}")
            callback.onResponse(result)
        }

        override fun onError(throwable: Throwable) {
            callback.onFailure(throwable)
        }
    }

    /**
     * The one construction in this file passes the same object as callback and outerCallback, so
     * both paths end at the caller's callback.
     */
    class CustomerCallback<T>(private val call: Call<T>, private val callback: ResponseCallback<T>, private val outerCallback: ResponseCallback<T>) : ResponseCallback<VellaliaCustomer> {
        override fun onFailure(throwable: Throwable) {
            return outerCallback.onFailure(throwable)
        }

        override fun onResponse(result: VellaliaCustomer) {
            // The token comes from preferences, not from the refreshed customer result, which is
            // ignored.
            val currentToken = App.preferences.lastDemandwareSessionToken

            if (currentToken != null) {
                return authenticateAndEnqueue(currentToken, call, callback)
            } else {
                return callback.onFailure(CustomHttpException(500, "Missing Session Token"))
            }
        }
    }

    class RetryCallback<T>(private val call: Call<T>, private val callback: ResponseCallback<T>, private val outerCallback: ResponseCallback<T>) : ResponseCallback<AuthResponse> {
        override fun onFailure(throwable: Throwable) {
            return outerCallback.onFailure(throwable)
        }

        override fun onResponse(result: AuthResponse) {
            // ResponseCallbackAdapter bridges Retrofit's callback to the caller's
            // ResponseCallback. The AuthResponse is not used here because AuthCallback already
            // stored its token.
            return call.enqueue(ResponseCallbackAdapter(callback))
        }
    }
}
