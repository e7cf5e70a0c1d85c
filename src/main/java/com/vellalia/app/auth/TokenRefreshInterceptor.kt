/*
 * Checks the saved session token before each request and logs in again when it is too old or about
 * to expire, but only while a token and stored authentication both exist. It decodes the token's
 * second dot-separated segment and reads the iat and exp claims with regexes. On a successful
 * login it saves the new token to the customer, the API client and preferences. The check runs
 * under a lock, so concurrent requests wait for a running refresh and then see the new token; the
 * request itself is always sent on unchanged.
 */
package com.vellalia.app.auth

import android.text.format.DateUtils
import android.util.Base64

import com.vellalia.app.api.demandware.model.VellaliaCustomer
import com.vellalia.app.base.App

import io.getpivot.demandware.api.request.AuthRequest

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.Response

import timber.log.Timber

// Re-authenticates the customer when the session token is too old or close to expiring.
class TokenRefreshInterceptor : Interceptor {
    private var refreshing = false
    private val tokenMaxAgeMillis = TimeUnit.MINUTES.toMillis(15)
    private val tokenExpiryMarginMillis = TimeUnit.MINUTES.toMillis(15)
    /**
     * These capture the digits right after "iat": or "exp": and allow no space after the colon. An
     * empty capture makes toLong throw NumberFormatException, which the IllegalArgumentException
     * handler below catches, so no refresh happens.
     */
    private val iatPattern = Regex("\"iat\":([0-9]*)")
    private val expPattern = Regex("\"exp\":([0-9]*)")

    override fun intercept(chain: Interceptor.Chain): Response {
        if (App.preferences.lastDemandwareSessionToken != null && App.preferences.demandwareAuthentication != null) {
            // Requests whose last path segment is auth skip the check, so the login call made
            // below cannot start another refresh if it passes through this interceptor.
            if ("auth" == chain.request().url().pathSegments().last()) {
                return chain.proceed(chain.request())
            }

            synchronized(this) {
                if (!refreshing) {
                    refreshing = true
                    try {
                        val token = App.preferences.lastDemandwareSessionToken?.replace("Bearer ", "")
                        val tokenBodyEncoded = token?.split(".")?.getOrNull(1)
                        if (tokenBodyEncoded != null) {
                            try {
                                val tokenBody = String(Base64.decode(tokenBodyEncoded, Base64.URL_SAFE))
                                val iatMatch = iatPattern.find(tokenBody)
                                val iat = iatMatch?.groupValues?.getOrNull(1)?.toLong()
                                val expMatch = expPattern.find(tokenBody)
                                val exp = expMatch?.groupValues?.getOrNull(1)?.toLong()
                                // iat and exp are in seconds. A refresh runs when either claim is
                                // missing, when the token was issued at least 15 minutes ago, or
                                // when exp is less than 15 minutes ahead or already past. For example, iat
                                // 1000 s and now 1900 s gives 900000 ms ≥ 900000 ms, so it
                                // refreshes.
                                if ((iat == null ||
                                                System.currentTimeMillis() - iat * DateUtils.SECOND_IN_MILLIS >= tokenMaxAgeMillis) ||
                                        (exp == null ||
                                                exp * DateUtils.SECOND_IN_MILLIS <= System.currentTimeMillis() + tokenExpiryMarginMillis)) {
                                    // This login is synchronous and uses the stored
                                    // authentication. If it fails, nothing is saved and the
                                    // request goes out with the old token. An IOException here
                                    // leaves intercept, and finally still clears the flag.
                                    val response = DemandwareClient.api.api.login(App.preferences.demandwareAuthentication, AuthRequest.withType("credentials")).execute()
                                    if (response.isSuccessful && App.isInitialized()) {
                                        val freshToken = response.headers().get("Authorization")
                                        val customer = response.body() as VellaliaCustomer
                                        customer.extraInfo = freshToken!!
                                        App.customer = customer
                                        DemandwareClient.api.setToken(freshToken)
                                        App.preferences.lastDemandwareSessionToken = freshToken
                                    }
                                }
                            } catch (e: IllegalArgumentException) {
                                Timber.e("Bad token")
                            }
                        }
                    } finally {
                        refreshing = false
                    }
                }
            }
        }
        return chain.proceed(chain.request())
    }
}
