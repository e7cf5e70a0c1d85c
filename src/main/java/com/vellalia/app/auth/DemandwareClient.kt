/*
 * A singleton that builds the Demandware shop client and two Retrofit endpoint interfaces from the
 * stored country code, and routes app requests through them. Its init runs initialize. When App is
 * not ready, initialize clears the three delegated properties; otherwise open builds the OkHttp
 * setup, restores the saved token and creates the endpoints. Profile, device registration and
 * photo upload first call createSession and send their own request only from its success callback,
 * while blog calls go straight to the shop endpoints. Country code, token and credentials all come
 * from App.preferences.
 */
package com.vellalia.app.auth

import android.net.Uri
import com.vellalia.app.BuildConfig
import com.vellalia.app.auth.header.RegistrationAuthInterceptor
import com.vellalia.app.api.demandware.model.VellaliaCustomer
import com.vellalia.app.api.demandware.model.RegisterDeviceRequest
import com.vellalia.app.api.demandware.model.RegisterDeviceResponse
import com.vellalia.app.base.App
import com.vellalia.app.util.LoginUtil
import com.vellalia.app.util.Preferences
import com.google.gson.JsonObject
import io.getpivot.demandware.session.CredentialsAuthenticator
import io.getpivot.demandware.session.LocaleInterceptor
import io.getpivot.demandware.model.Customer
import io.getpivot.demandware.url.UrlBuilder
import json.model.mapping.converter.ConverterFactory
import network.callback.common.ResponseCallback
import network.callback.common.ResponseCallbackAdapter
import network.callback.common.inspect
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.JavaNetCookieJar
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import java.io.File
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.HttpCookie
import java.net.URI
import java.util.Locale
import java.util.concurrent.TimeUnit

object DemandwareClient {
    /**
     * One registry is shared by the three delegated properties below, so initialize can clear them
     * together.
     */
    private val delegateManager = DelegateRegistry()
    /**
     * These three throw UninitializedPropertyAccessException when read before open has run, or
     * after initialize has cleared them.
     */
    var api by ClearableProperty<DemandwareClient, io.getpivot.demandware.session.DemandwareClient>(delegateManager)
    var vellaliaEndpoints by ClearableProperty<DemandwareClient, VellaliaDemandwareEndpoints>(delegateManager)
    var vellaliaCustomEndpoints by ClearableProperty<DemandwareClient, VellaliaDemandwareCustomEndpoints>(delegateManager)
    /**
     * Makes the mapper build VellaliaCustomer wherever a Customer is produced.
     */
    private val mapper = ConverterFactory.create().apply {
        map(Customer::class.java, VellaliaCustomer::class.java)
    }
    /**
     * Supplies the stored credentials and saves the token it gets. When asked to reauthenticate,
     * it logs the user out and returns no request.
     */
    private val customerAuthenticator = object : CredentialsAuthenticator<Customer>() {
        // The token goes both to the live api and to preferences, so initialize can restore it
        // through updateToken on a later start.
        override fun onCustomerAuthenticated(customer: Customer) {
            api.setToken(customer.extraInfo)
            App.preferences.demandwareToken = customer.extraInfo
        }

        // Read from preferences on each call, so it may be null when nothing is stored.
        override fun getCredentials(): String? = App.preferences.demandwareAuthentication

        override fun reauthenticate(response: Response?): Request? {
            LoginUtil.logout()
            return null
        }
    }

    /**
     * Runs the first time the object is touched, so endpoints exist from then on only if App was
     * already initialized.
     */
    init {
        initialize()
    }

    /**
     * Delegates to ACCEPT_ORIGINAL_SERVER, which accepts a cookie only when its domain matches the
     * server that sent it.
     */
    private object AcceptOriginalCookiePolicy : CookiePolicy {
        override fun shouldAccept(uri: URI?, cookie: HttpCookie?): Boolean =
                CookiePolicy.ACCEPT_ORIGINAL_SERVER.shouldAccept(uri, cookie)
    }

    private fun createCookieJar(): CookieJar {
        // An existing process-wide CookieHandler is reused; otherwise an in-memory CookieManager
        // is created and installed as the default, so later jars share its store.
        val origin = CookieHandler.getDefault() ?: CookieManager(null, AcceptOriginalCookiePolicy).also {
            CookieHandler.setDefault(it)
        }

        val javaNetCookieJar = JavaNetCookieJar(origin)

        // The adapter exists so loadForRequest can add an extra cookie on top of the stored ones.
        return CookieJarAdapter(javaNetCookieJar)
    }

    private class CookieJarAdapter(private val javaNetCookieJar: JavaNetCookieJar) : CookieJar {
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            javaNetCookieJar.saveFromResponse(url, cookies)
        }

        override fun loadForRequest(url: HttpUrl): List<Cookie> {
            // Null when the country is not the US, because getBaseUrl returns null then.
            val baseUrlHost = getBaseUrl()?.let { Uri.parse(it)?.host }

            return (@Suppress("SENSELESS_COMPARISON") if (baseUrlHost == null) {
                javaNetCookieJar.loadForRequest(url)
            } else {
                val cookies = javaNetCookieJar.loadForRequest(url)

                // Adds a "GeoRedirect=false" cookie for the shop host
                cookies.plus(Cookie.Builder().apply {
                    name("GeoRedirect")
                    value("false")
                    domain(baseUrlHost)
                    path("/")
                }.build()).toMutableList()
            })
        }

    }

    /**
     * The supported locale equal to the device default, e.g. CANADA_FRENCH on a fr-CA device in
     * Canada. It is null for the US empty set, for an unknown country, or when nothing matches.
     */
    private val currentLocale: Locale?
        get() = getSupportedLocales()?.find { it == Locale.getDefault() }


    /**
     * createSession runs first, and the profile request is sent only from its success callback.
     * Failures from either step reach the same callback.
     */
    fun fetchProfile(callback: ResponseCallback<JsonObject>) {
        api.createSession(FetchProfileCallback(callback, callback))
    }

    /**
     * Every caller passes the same object as both callback and errorCallback. Errors from the
     * profile request itself reach callback through ResponseCallbackAdapter.
     */
    private class FetchProfileCallback(private val callback: ResponseCallback<JsonObject>, private val errorCallback: ResponseCallback<JsonObject>) : ResponseCallback<ArrayList<Cookie>> {
        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            errorCallback.onFailure(throwable)
        }

        override fun onResponse(result: ArrayList<Cookie>?) {
            // The cookie list from the session step is not used; reaching this line only means the
            // session was created.
            vellaliaCustomEndpoints.fetchProfile().enqueue(ResponseCallbackAdapter(callback))
        }
    }

    fun registerDevice(registerDeviceRequest: RegisterDeviceRequest, callback: ResponseCallback<RegisterDeviceResponse>) {
        // Same two-step order as fetchProfile: the device is registered only after a session
        // exists.
        api.createSession(RegisterDeviceCallback(registerDeviceRequest, callback, callback))
    }

    private class RegisterDeviceCallback(private val request: RegisterDeviceRequest, private val callback: ResponseCallback<RegisterDeviceResponse>, private val errorCallback: ResponseCallback<RegisterDeviceResponse>) : ResponseCallback<ArrayList<Cookie>> {
        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            errorCallback.onFailure(throwable)
        }

        override fun onResponse(result: ArrayList<Cookie>?) {
            vellaliaCustomEndpoints.registerDevice(request).enqueue(ResponseCallbackAdapter(callback))
        }
    }

    /**
     * Three outcomes: two locales for Canada, an empty set for the US, and null for any other
     * country code.
     */
    fun getSupportedLocales(): Set<Locale>? {
        val supportedLocales = hashSetOf<Locale>()

        when (App.preferences.countryCode) {
            Preferences.canadaCountryCode -> {
                supportedLocales.add(Locale.CANADA)
                supportedLocales.add(Locale.CANADA_FRENCH)
            }
            Preferences.usCountryCode -> {
                // the US uses an empty set
            }
            else -> {
                return null
            }
        }

        return supportedLocales
    }

    /**
     * Only the US gets a base url, which the "demandware.baseUrl" system property can override.
     * Every other country yields null here and in the client and site id getters below.
     */
    fun getBaseUrl(): String? {
        return if (App.preferences.countryCode == Preferences.usCountryCode) {
            System.getProperty("demandware.baseUrl", "https://www.store.example/")
        } else {
            null
        }
    }

    fun getClientId(): String? {
        return if (App.preferences.countryCode == Preferences.usCountryCode) {
            "YOUR_CLIENT_ID"
        } else {
            null
        }
    }

    fun getSiteId(): String? {
        return if (App.preferences.countryCode == Preferences.usCountryCode) {
            "Vellalia-US"
        } else {
            null
        }
    }

    /**
     * The loyalty member id of the current customer, null when there is none.
     */
    val loyaltyMembershipId: String?
        get() = App.customer?.obveFenUuid

    /**
     * When App.isInitialized() returns false, all three endpoint properties are cleared
     * and stay unusable until a later call gets past this check.
     */
    fun initialize() {
        if (!App.isInitialized()) {
            delegateManager.clearAll()
            return
        }
        // open can run more than once, and each run replaces api and both endpoint interfaces.
        open()
    }

    /**
     * Builds the client and its endpoints; the app reaches it only through initialize's check.
     */
    fun open() {
        val builder = OkHttpClient.Builder().apply {
            inspect()

            // The registration auth interceptor is added only for the "staging" flavor, or for any
            // flavor whose name contains "dev".
            if (BuildConfig.FLAVOR == "staging" || BuildConfig.FLAVOR.contains("dev")) {
                addInterceptor(RegistrationAuthInterceptor())
            }

            addInterceptor(LocaleInterceptor().apply {
                // Allowed locales are computed once, here, so a later country change only takes
                // effect after open runs again.
                setAllowedLocales(getSupportedLocales())
            })

            // OkHttp runs application interceptors in the order they are added, so token refresh
            // runs after the locale interceptor.
            addInterceptor(TokenRefreshInterceptor())

            cookieJar(createCookieJar())

            // Reads and connects can each wait up to 160 seconds.
            readTimeout(160, TimeUnit.SECONDS)
            connectTimeout(160, TimeUnit.SECONDS)
        }

        // The same version string is passed to UrlBuilder.shopUrl below, so the two must change
        // together.
        api = io.getpivot.demandware.session.DemandwareClient(
                getBaseUrl(),
                getClientId(),
                getSiteId(),
                "v18_3",
                builder,
                mapper,
                customerAuthenticator)
        // Restores the token that onCustomerAuthenticated saved, so a new process starts with the
        // previous session token.
        api.updateToken(App.preferences.demandwareToken)
        // The authenticator is handed the client that was just built, after its token has been
        // restored.
        customerAuthenticator.api = api

        // Both endpoint sets reuse api's OkHttp client. Retrofit tries converter factories in the
        // order added, so ConverterFactory gets the first chance before Gson.
        val vellaliaEndpointsRetrofit = Retrofit.Builder()
                .baseUrl(UrlBuilder.shopUrl(getBaseUrl(), getSiteId(), "v18_3"))
                .client(api.okHttpClient)
                .addConverterFactory(ConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        vellaliaEndpoints = vellaliaEndpointsRetrofit.create(VellaliaDemandwareEndpoints::class.java)

        val vellaliaCustomEndpointsRetrofit = Retrofit.Builder()
                .baseUrl(UrlBuilder.storeUrl(getBaseUrl(), getSiteId(), currentLocale))
                .client(api.okHttpClient)
                .addConverterFactory(ConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        vellaliaCustomEndpoints = vellaliaCustomEndpointsRetrofit.create(VellaliaDemandwareCustomEndpoints::class.java)
    }

    fun uploadPhoto(photo: File, callback: ResponseCallback<JsonObject>) {
        // The body is labelled image/jpeg whatever the file holds, and is sent as the form part
        // "picture" under the file's own name.
        val requestBody = RequestBody.create(MediaType.parse("image/jpeg"), photo)
        val multipart = MultipartBody.Part.createFormData("picture", photo.name, requestBody)

        // Like fetchProfile, the upload starts only after createSession succeeds.
        api.createSession(UploadPhotoCallback(multipart, callback, callback))
    }

    private class UploadPhotoCallback(private val photo: MultipartBody.Part, private val callback: ResponseCallback<JsonObject>, private val errorCallback: ResponseCallback<JsonObject>) : ResponseCallback<ArrayList<Cookie>> {
        override fun onFailure(throwable: Throwable) {
            Timber.e(throwable)
            errorCallback.onFailure(throwable)
        }

        override fun onResponse(result: ArrayList<Cookie>?) {
            vellaliaCustomEndpoints.uploadPhoto(photo).enqueue(ResponseCallbackAdapter(callback))
        }
    }

    fun fetchBlogFolders(callback: ResponseCallback<JsonObject>) {
        // Blog calls skip createSession and go straight to the shop endpoints.
        vellaliaEndpoints.fetchBlogFolders().enqueue(ResponseCallbackAdapter(callback))
    }

    fun fetchBlogPosts(blogFolderId: String, startIndex: Int, countSize: Int, callback: ResponseCallback<JsonObject>) {
        // The folder id is sent as a "fdid=" string, e.g. folder "news" becomes "fdid=news".
        vellaliaEndpoints.fetchBlogPosts("fdid=$blogFolderId", startIndex, countSize).enqueue(ResponseCallbackAdapter(callback))
    }

    /**
     * The next-page url is passed through unchanged.
     */
    fun fetchNextPage(nextUrl: String, callback: ResponseCallback<JsonObject>) {
        vellaliaEndpoints.fetchNextPage(nextUrl).enqueue(ResponseCallbackAdapter(callback))
    }
}
