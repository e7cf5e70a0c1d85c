/*
 * Appends the default locale as a locale query parameter to each request, only after
 * setAllowedLocales has been called with a set containing it.
 */
package io.getpivot.demandware.session;

import java.io.IOException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds in the locale query param to the call, only when the default locale is in the allowed
 * locales set.
 */
public class LocaleInterceptor implements Interceptor {
    HashSet<Locale> allowedLocales;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Locale l = Locale.getDefault();
        if (allowedLocales != null && allowedLocales.contains(l)) {
            Request.Builder b = chain.request().newBuilder();
            HttpUrl.Builder urlBuilder = chain.request().url().newBuilder();
            // Joins language and country with a hyphen, so Locale.US gives en-US, and a locale
            // with no country gives fr-.
            urlBuilder.addQueryParameter("locale", l.getLanguage() + "-" + l.getCountry());
            b.url(urlBuilder.build());
            return chain.proceed(b.build());
        } else {
            return chain.proceed(chain.request());
        }
    }

    public void setAllowedLocales(Set<Locale> allowedLocales) {
        // Copies the set so later caller changes do not alter the filter; null throws.
        this.allowedLocales = new HashSet<>(allowedLocales);
    }
}
