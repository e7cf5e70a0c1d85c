/*
 * Adds a Basic Authorization header, built from a fixed username and password, only to requests
 * whose URL contains the product-registration path; every other request passes through untouched.
 * header() replaces any Authorization value already on the request.
 */
package com.vellalia.app.auth.header

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

import java.io.IOException

class RegistrationAuthInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val url = chain.request().url().toString()
        if (url.contains("ProductRegistry-RegisterYourProductMobile")) {
            val basicUsernameAndNameHeader = Credentials.basic("storefront", "PASSWORD_PLACEHOLDER")
            val requestBuilder = chain.request().newBuilder()
            requestBuilder.header("Authorization", basicUsernameAndNameHeader)
            return chain.proceed(requestBuilder.build())
        } else {
            return chain.proceed(chain.request())
        }
    }
}
