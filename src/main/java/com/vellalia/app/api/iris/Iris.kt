/*
 * Wraps the customer records API behind one Retrofit client whose two interceptors keep the
 * session token current, plus a second client without them for storage transfers. Each public
 * method maps one call, or a short chain of calls, onto the service and hands the outcome to a
 * ResponseCallback through ResponseCallbackAdapter. Records are addressed by the user's syncUID.
 * The token is cached in App.preferences, so every call shares it, and clearing it there makes the
 * next request authorize again.
 */
package com.vellalia.app.api.iris

import android.net.Uri
import com.vellalia.app.api.ApiService
import com.vellalia.app.api.iris.model.Accessory
import com.vellalia.app.api.iris.model.Activity
import com.vellalia.app.api.iris.model.ActivityV2
import com.vellalia.app.api.iris.model.Customer
import com.vellalia.app.api.iris.model.CustomerResponse
import com.vellalia.app.api.iris.model.Device
import com.vellalia.app.api.iris.model.RegisteredDevice
import com.vellalia.app.api.iris.model.Routine
import com.vellalia.app.auth.DemandwareClient
import com.vellalia.app.base.App
import com.vellalia.app.datamanager.DataManager
import com.vellalia.app.models.User
import com.vellalia.app.models.UserBrushHead
import com.vellalia.app.models.UserEventLog
import com.vellalia.app.models.UserRoutine
import com.vellalia.app.models.UserSelfie
import com.vellalia.app.models.UserSkinQuizResponse
import com.google.gson.JsonObject
import io.getpivot.api.exception.NullBodyException
import io.getpivot.demandware.session.AuthInterceptor
import json.model.mapping.converter.ConverterFactory
import network.callback.common.HttpClientDefaults
import network.callback.common.ResponseCallback
import network.callback.common.ResponseCallbackAdapter
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import java.io.File
import java.net.HttpURLConnection

/**
 * Client of the customer records service. Records are filed under the customer id that
 * createCustomer returned, kept as the user's syncUID. Failed calls reach the callback as the
 * HttpException of the response.
 */
object Iris {
    /**
     * Receives the cached authorization from sessionInterceptor on every request except those to
     * the authorization path.
     */
    private val authInterceptor = AuthInterceptor()

    /**
     * Authorizes the commerce session when the preferences hold no authorization (before the
     * first call, after sign-out clears them) and again after a call is refused with 401, so the
     * bearer token follows the signed-in customer.
     */
    private val sessionInterceptor = Interceptor { chain ->
        val request = chain.request()
        // Paths ending in /authorization pass straight on, with no authorize call and no token
        // set. authorize() itself sends its request through this same interceptor while the outer
        // request waits.
        if (request.url().encodedPath().endsWith("/authorization")) {
            return@Interceptor chain.proceed(request)
        }
        // authorize is synchronous, so the waiting request goes on only once the preference holds
        // a token or the attempt has failed.
        if (App.preferences.lastIrisAuthorization.isNullOrEmpty()) {
            authorize()
        }
        authInterceptor.setToken(App.preferences.lastIrisAuthorization)
        val response = chain.proceed(request)
        // The refused response still goes back to its caller; clearing the cache only makes the
        // next request authorize anew.
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            App.preferences.lastIrisAuthorization = null
        }
        response
    }

    /**
     * Lazy, so the base URL system property is read at first use. Interceptors run in the order
     * added, so sessionInterceptor sets the token before authInterceptor handles the same request.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
                .baseUrl(System.getProperty("iris.baseUrl", "https://api.example/"))
                .client(HttpClientDefaults.configure(OkHttpClient.Builder())
                        .addInterceptor(sessionInterceptor)
                        .addInterceptor(authInterceptor)
                        .build())
                .addConverterFactory(ConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
    }

    private val api: IrisApi by lazy { retrofit.create(IrisApi::class.java) }

    /**
     * Selfie files go straight to the storage URLs the service hands out, without the bearer
     * token.
     */
    private val storage: ApiService by lazy {
        // newBuilder keeps the base URL and converters and only swaps in a client built without
        // either interceptor.
        retrofit.newBuilder()
                .client(HttpClientDefaults.configure(OkHttpClient.Builder()).build())
                .build()
                .create(ApiService::class.java)
    }

    /**
     * Exchanges the stored commerce session token for an authorization, so the token follows
     * whoever is signed in there. On success it caches token type, a space and access token, for
     * example Bearer abc. On an unsuccessful response or an exception the error is only logged and
     * the preference keeps its previous value, so while it stays empty each request tries again.
     */
    private fun authorize() {
        try {
            val response = api.authorizeSession(DemandwareClient.getClientId(), App.preferences.lastDemandwareSessionToken).execute()
            val auth = response.body()
            if (response.isSuccessful && auth != null) {
                App.preferences.lastIrisAuthorization = "${auth.tokenType} ${auth.accessToken}"
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun getCustomer(externalCustomerId: String?, callback: ResponseCallback<CustomerResponse>) {
        api.getCustomer(externalCustomerId).enqueue(ResponseCallbackAdapter(callback))
    }

    fun createCustomer(user: User, callback: ResponseCallback<JsonObject>) {
        api.createCustomer(user.toCustomerRequest()).enqueue(ResponseCallbackAdapter(callback))
    }

    fun updateCustomer(customerId: String, profile: Customer, callback: ResponseCallback<JsonObject>) {
        api.updateProfile(customerId, profile).enqueue(ResponseCallbackAdapter(callback))
    }

    fun getDevice(bleUid: String, callback: ResponseCallback<Device>) {
        api.getDeviceByBleUid(bleUid).enqueue(ResponseCallbackAdapter(callback))
    }

    fun getRegisteredDevices(user: User, callback: ResponseCallback<List<RegisteredDevice>>) {
        api.getRegisteredDevices(user.syncUID).enqueue(ResponseCallbackAdapter(callback))
    }

    fun createActivity(customerId: String, activity: ActivityV2, callback: ResponseCallback<Activity>) {
        api.addActivityV2(customerId, activity).enqueue(ResponseCallbackAdapter(callback))
    }

    fun createUserEventLog(userEventLog: UserEventLog, callback: ResponseCallback<Activity>) {
        api.createActivity(userEventLog.user?.syncUID, userEventLog.serialize()).enqueue(ResponseCallbackAdapter(callback))
    }

    fun getUserEventLogs(user: User, callback: ResponseCallback<List<Activity>>) {
        // Event logs and selfies share the activities endpoint and are told apart by each model's
        // activityType.
        api.getActivities(user.syncUID, UserEventLog.activityType).enqueue(ResponseCallbackAdapter(callback))
    }

    fun getSelfies(user: User, callback: ResponseCallback<List<Activity>>) {
        api.getActivities(user.syncUID, UserSelfie.activityType).enqueue(ResponseCallbackAdapter(callback))
    }

    /**
     * Asks for an upload URL, puts the photo there, then records the selfie activity. A failure at
     * any step ends the chain at the callback.
     */
    fun uploadSelfie(userSelfie: UserSelfie, photo: File, fileName: String, callback: ResponseCallback<Activity>) {
        api.getSelfieUploadUrl(fileName, "PUT").enqueue(ResponseCallbackAdapter(object : ResponseCallback<JsonObject> {
            override fun onResponse(result: JsonObject?) {
                // A missing body, or a body without a url string, ends the chain with
                // NullBodyException before any upload starts.
                val url = result?.get("url")?.asString ?: return callback.onFailure(NullBodyException())
                val body = RequestBody.create(MediaType.parse("image/jpeg"), photo)
                storage.postBody(url, "image/jpeg", body).enqueue(ResponseCallbackAdapter(object : ResponseCallback<Void> {
                    override fun onResponse(result: Void?) {
                        // The activity is recorded only after the upload succeeds, and its result
                        // or failure goes to the caller's callback unchanged.
                        api.addActivityV2(userSelfie.user?.syncUID, userSelfie.serialize()).enqueue(ResponseCallbackAdapter(callback))
                    }

                    override fun onFailure(throwable: Throwable) {
                        callback.onFailure(throwable)
                    }
                }))
            }

            override fun onFailure(throwable: Throwable) {
                callback.onFailure(throwable)
            }
        }))
    }

    fun deleteSelfie(userSelfie: UserSelfie, callback: ResponseCallback<JsonObject>) {
        // Deletion goes by the selfie's own syncUID under its user's record.
        api.deleteActivity(userSelfie.user?.syncUID, userSelfie.syncUID).enqueue(ResponseCallbackAdapter(callback))
    }

    /**
     * Saves the image as the local file of its name. The callback gets the saved path under
     * "file".
     */
    fun downloadFileFromS3(url: String, callback: ResponseCallback<JsonObject>) {
        storage.fetchUrl(url).enqueue(ResponseCallbackAdapter(object : ResponseCallback<ResponseBody> {
            override fun onResponse(result: ResponseBody?) {
                if (result == null) {
                    return callback.onFailure(NullBodyException())
                }
                try {
                    // The file name is the URL's last path segment, with no query: a URL whose
                    // path ends in /selfies/abc.jpg saves to the local image file named abc.jpg.
                    // The parent folders are created before writing.
                    val file = DataManager.getInstance().getLocalImageFile(Uri.parse(url).lastPathSegment)
                    file.parentFile?.mkdirs()
                    // use closes both streams even when copying throws, and any exception raised
                    // in this block is reported through onFailure.
                    result.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                    callback.onResponse(JsonObject().apply { addProperty("file", file.absolutePath) })
                } catch (e: Exception) {
                    callback.onFailure(e)
                }
            }

            override fun onFailure(throwable: Throwable) {
                callback.onFailure(throwable)
            }
        }))
    }

    fun createSkinQuizResponse(skinQuizResponse: UserSkinQuizResponse, callback: ResponseCallback<JsonObject>) {
        api.createAttributes(skinQuizResponse.user?.syncUID, skinQuizResponse.serialize()).enqueue(ResponseCallbackAdapter(callback))
    }

    fun updateSkinQuizResponse(skinQuizResponse: UserSkinQuizResponse, callback: ResponseCallback<JsonObject>) {
        // Creation sends serialize and an update sends serializeUpdate, both to the user's
        // attributes.
        api.updateAttributes(skinQuizResponse.user?.syncUID, skinQuizResponse.serializeUpdate()).enqueue(ResponseCallbackAdapter(callback))
    }

    fun getRoutines(user: User, callback: ResponseCallback<List<Routine>>) {
        api.getRoutines(user.syncUID).enqueue(ResponseCallbackAdapter(callback))
    }

    fun createRoutine(userRoutine: UserRoutine, callback: ResponseCallback<Routine>) {
        api.createRoutine(userRoutine.user?.syncUID, userRoutine.serialize()).enqueue(ResponseCallbackAdapter(callback))
    }

    fun updateRoutine(userRoutine: UserRoutine, callback: ResponseCallback<Routine>) {
        api.updateRoutine(userRoutine.user?.syncUID, userRoutine.syncUid, userRoutine.serializeUpdate()).enqueue(ResponseCallbackAdapter(callback))
    }

    fun deleteRoutine(userRoutine: UserRoutine, callback: ResponseCallback<JsonObject>) {
        api.deleteRoutine(userRoutine.user?.syncUID, userRoutine.syncUid).enqueue(ResponseCallbackAdapter(callback))
    }

    fun getAccessories(user: User, callback: ResponseCallback<List<Accessory>>) {
        api.getAccessories(user.syncUID).enqueue(ResponseCallbackAdapter(callback))
    }

    fun createBrushHead(user: User, userBrushHead: UserBrushHead, callback: ResponseCallback<Accessory>) {
        api.createAccessory(user.syncUID, userBrushHead.serialize()).enqueue(ResponseCallbackAdapter(callback))
    }

    fun updateBrushHead(user: User, userBrushHead: UserBrushHead, callback: ResponseCallback<Accessory>) {
        api.updateAccessory(user.syncUID, userBrushHead.syncUid, userBrushHead.serializeUpdate()).enqueue(ResponseCallbackAdapter(callback))
    }

    fun deleteBrushHead(user: User, userBrushHead: UserBrushHead, callback: ResponseCallback<Accessory>) {
        api.deleteAccessory(user.syncUID, userBrushHead.syncUid).enqueue(ResponseCallbackAdapter(callback))
    }

    /**
     * One delete per accessory; failures are only logged.
     */
    fun deleteCustomerAccessories(user: User, accessories: List<Accessory>) {
        for (accessory in accessories) {
            // Each delete is queued without waiting for the others, so the method returns before
            // any of them finishes and an empty list sends nothing. The record id goes out in its
            // string form.
            api.deleteAccessory(user.syncUID, accessory.recordId.toString()).enqueue(ResponseCallbackAdapter(object : ResponseCallback<Accessory> {
                override fun onResponse(result: Accessory?) {
                }

                override fun onFailure(throwable: Throwable) {
                    Timber.e(throwable)
                }
            }))
        }
    }
}
