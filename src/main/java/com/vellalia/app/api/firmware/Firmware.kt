/*
 * Builds one Retrofit client for the firmware service, and every request it sends passes through a
 * shared auth interceptor. authenticate sends the client id and secret as basic credentials with
 * the client_credentials grant. It stores the returned token type and access token in that
 * interceptor, and only then passes the result on, so calls that need the token belong after its
 * callback.
 */
package com.vellalia.app.api.firmware

import com.vellalia.app.api.iris.model.AuthResponse
import io.getpivot.demandware.session.AuthInterceptor
import json.model.mapping.converter.ConverterFactory
import network.callback.common.HttpClientDefaults
import network.callback.common.ResponseCallback
import network.callback.common.ResponseCallbackAdapter
import okhttp3.Credentials
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Client of the firmware service. authenticate gets the client token that the api calls carry.
 */
object Firmware {
    private const val CLIENT_ID = "YOUR_CLIENT_ID"
    private const val CLIENT_SECRET = "YOUR_CLIENT_SECRET"

    private val authInterceptor = AuthInterceptor()

    /**
     * Converter factories are tried in the order added, so ConverterFactory gets the first chance
     * and Gson handles what it declines.
     */
    val api: FirmwareApi = Retrofit.Builder()
            .baseUrl(System.getProperty("firmware.baseUrl", "https://api.example/"))
            .client(HttpClientDefaults.configure(OkHttpClient.Builder())
                    .addInterceptor(authInterceptor)
                    .build())
            .addConverterFactory(ConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(FirmwareApi::class.java)

    fun authenticate(callback: ResponseCallback<AuthResponse>) {
        api.authorize(Credentials.basic(CLIENT_ID, CLIENT_SECRET), "client_credentials").enqueue(ResponseCallbackAdapter(object : ResponseCallback<AuthResponse> {
            override fun onResponse(result: AuthResponse?) {
                // A token type Bearer with access token abc becomes the value Bearer abc.
                authInterceptor.setToken("${result?.tokenType} ${result?.accessToken}")
                callback.onResponse(result)
            }

            override fun onFailure(throwable: Throwable) {
                callback.onFailure(throwable)
            }
        }))
    }
}
