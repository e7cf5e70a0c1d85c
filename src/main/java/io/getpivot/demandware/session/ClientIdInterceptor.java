/*
 * Tags every outgoing OkHttp request with the x-dw-client-id header once a non-empty client id is
 * set; with no id, requests pass through unchanged.
 */
package io.getpivot.demandware.session;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor that adds the client id header to the request.
 */
public class ClientIdInterceptor implements Interceptor {
    private String clientId;

    public void setClientId(String id) {
        this.clientId = id;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        if (!TextUtils.isEmpty(clientId)) {
            Request.Builder builder = chain.request().newBuilder();

            // header() replaces any existing value, so the id appears only once.
            builder.header("x-dw-client-id", clientId);

            return chain.proceed(builder.build());
        } else {
            return chain.proceed(chain.request());
        }
    }
}
