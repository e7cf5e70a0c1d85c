package com.vellalia.app.auth

import com.vellalia.app.api.demandware.model.RegisterDeviceRequest
import com.vellalia.app.api.demandware.model.RegisterDeviceResponse
import com.google.gson.JsonObject
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Storefront controller calls of the site. Paths are relative to the store URL, and the session
 * cookie from createSession identifies the customer.
 */
interface VellaliaDemandwareCustomEndpoints {

    @GET("Account-ProfileMobile")
    fun fetchProfile(): Call<JsonObject>

    @POST("ProductRegistry-RegisterYourProductMobile")
    fun registerDevice(@Body request: RegisterDeviceRequest): Call<RegisterDeviceResponse>

    @Multipart
    @POST("Account-UploadPictureMobile")
    fun uploadPhoto(@Part picture: MultipartBody.Part): Call<JsonObject>
}
