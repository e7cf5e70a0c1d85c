// Stands in for the in-house network-callback library: the default settings of an OkHttp client.
package network.callback.common;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class HttpClientDefaults {
    public static final long TIMEOUT_SECONDS = 30;

    private HttpClientDefaults() {
    }

    /**
     * Sets the connect, read and write timeouts to TIMEOUT_SECONDS and logs every call as
     * inspect() does. Interceptors the caller adds afterwards run after the logging one.
     */
    public static OkHttpClient.Builder configure(OkHttpClient.Builder builder) {
        builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        return InspectKt.inspect(builder);
    }
}
