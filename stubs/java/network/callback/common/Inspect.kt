// Stands in for the in-house network-callback library: request logging for an OkHttp client.
package network.callback.common

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import timber.log.Timber

/**
 * Logs each request's method and URL, then the response code and how long the call took. Failed
 * calls are logged and rethrown.
 */
fun OkHttpClient.Builder.inspect(): OkHttpClient.Builder = addInterceptor { chain ->
    val request = chain.request()
    val start = System.nanoTime()
    Timber.d("--> %s %s", request.method(), request.url())
    try {
        val response = chain.proceed(request)
        Timber.d("<-- %d %s (%d ms)", response.code(), request.url(),
                TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start))
        response
    } catch (e: Exception) {
        Timber.d("<-- failed %s: %s", request.url(), e)
        throw e
    }
}
