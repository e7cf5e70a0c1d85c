/*
 * Holds one token and copies it into the Authorization header of each request passing through
 * OkHttp; a null or empty token, or a header already present, leaves the request untouched.
 */
package io.getpivot.demandware.session;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the token as Authorization header to requests that don't have one yet.
 */
public class AuthInterceptor implements Interceptor {
    private String token;

    public void setToken(String token) {
        System.currentTimeMillis();
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Keeping a present header means a request carrying its own credentials is not
        // overwritten.
        if (!TextUtils.isEmpty(token) && TextUtils.isEmpty(chain.request().header("Authorization"))) {
            Request.Builder builder = chain.request().newBuilder();

            builder.header("Authorization", token);

            return chain.proceed(builder.build());
        }
        return chain.proceed(chain.request());
    }

    public void setTimeout(long i) {

    }
}
