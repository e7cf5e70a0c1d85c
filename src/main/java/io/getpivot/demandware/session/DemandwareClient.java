package io.getpivot.demandware.session;

import android.text.TextUtils;

import io.getpivot.api.exception.HttpException;
import io.getpivot.api.exception.NullBodyException;
import io.getpivot.demandware.api.request.AuthRequest;
import io.getpivot.demandware.exception.DemandwareException;
import io.getpivot.demandware.exception.NoApiKeyException;
import io.getpivot.demandware.model.Customer;
import io.getpivot.demandware.model.CustomerRegistration;
import io.getpivot.demandware.model.PasswordReset;
import io.getpivot.demandware.url.UrlBuilder;
import json.model.mapping.converter.ConverterFactory;
import network.callback.common.ResponseCallback;
import network.callback.common.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.Credentials;
import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Top level class to instance for the Demandware CIS. Add this as an object scoped to the
 * application, it will deal with token refreshing and login uodating.
 *
 * It is a wrapper for the ocapi retrofit interface. It will handle returning session cookies on
 * demand for you.
 *
 */
public class DemandwareClient {
    protected OkHttpClient okHttpClient;
    private DemandwareApi api;

    private ClientIdInterceptor clientIdInterceptor = new ClientIdInterceptor();
    private AuthInterceptor authInterceptor;

    /**
     * The passed builder gets the client id and auth interceptors, then the optional
     * authenticator, before build(). The authenticator still needs setApi from the caller, or it
     * throws on its first authorization failure.
     */
    @SuppressWarnings("unchecked")
    public DemandwareClient(String host,
                            String clientId,
                            String site,
                            String path,
                            OkHttpClient.Builder client,
                            retrofit2.Converter.Factory adapterFactory,
                            CredentialsAuthenticator authenticator) {

        //add in the clientid interceptor
        clientIdInterceptor.setClientId(clientId);
        authInterceptor = new AuthInterceptor();
        client.addInterceptor(clientIdInterceptor);
        client.addInterceptor(authInterceptor);
        if (authenticator != null) {
            client.authenticator(authenticator);
        }

        okHttpClient = client.build();


        // Retrofit requires the base URL to end in '/' so that relative paths like customers/auth
        // resolve under it.
        String url = UrlBuilder.shopUrl(host, site, path);

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(url);
        builder.client(okHttpClient);
        builder.addConverterFactory(adapterFactory != null ? adapterFactory : ConverterFactory.create());
        api = builder.build().create(DemandwareApi.class);
    }

    /**
     * Passes down the token to the interceptor
     */
    public void setToken(String token) {
        this.authInterceptor.setToken(token);
    }

    /**
     * Passes down a new token to the interceptor.
     */
    public void updateToken(String token) {
        authInterceptor.setToken(token);
        authInterceptor.setTimeout(0);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Send a password reset request to the server
     *
     * @param email the email address to send the password reset link to;
     * @param callback the callback to be taken on response or error;
     */
    public void resetPassword(String email, final ResponseCallback<Void> callback) {
        PasswordReset reset = PasswordReset.create(email, "email");
        retrofit2.Call<Void> call = api.resetPassword(reset);
        call.enqueue(new ErrorMappingCallback<Void>(callback));
    }

    public DemandwareApi getApi() {
        return api;
    }

    /**
     * Perform login action for a customer.
     *
     * @param username The customer's username
     * @param password The customer's password
     * @param loginRequest the credentials if you are already logged in, or an 'anonymous' request.
     * @param callback the callback to be taken on response or error
     */
    public <T extends Customer> void login(String username,
                                           String password,
                                           AuthRequest loginRequest,
                                           final ResponseCallback<T> callback) {

        // Basic credentials are sent only when both username and password are given; otherwise the
        // header value is null, as for guest logins.
        String basicToken = null;
        if (username != null && password != null) {
            basicToken = Credentials.basic(username, password);
        }

        performLogin(basicToken, loginRequest, callback);
    }

    /**
     * Perform the login operation and automatically set the servers response Authentication header
     * on the api.
     */
    private <T extends Customer> retrofit2.Call<T> performLogin(String basicToken, AuthRequest loginRequest,
                                                                final ResponseCallback<T> callback) {
        retrofit2.Call call = api.login(basicToken, loginRequest);
        call.enqueue(new SimpleCallback<T>() {
            @Override
            public void onSuccess(T customer) {
                // A successful login without an Authorization response header is reported as
                // NoApiKeyException. Otherwise the token travels on the customer via setExtraInfo.
                String key = getResponse().headers().get("Authorization");

                if (TextUtils.isEmpty(key)) {
                    callback.onFailure(new NoApiKeyException());
                } else {
                    customer.setExtraInfo(key);
                    callback.onResponse(customer);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // An HttpException is replaced by a DemandwareException when fromHttpException
                // returns one; a null result keeps the original error.
                if (throwable instanceof HttpException) {
                    DemandwareException e
                            = DemandwareException.fromHttpException((HttpException) throwable);
                    if (e != null) {
                        callback.onFailure(e);
                    } else {
                        callback.onFailure(throwable);
                    }
                } else {
                    callback.onFailure(throwable);
                }
            }
        });
        return call;

    }

    /**
     * Performs the following - login a guest to get a key from the server. - register a customer
     * using the key from step one.
     *
     * @param registration this is the data the customer needs to pass for registration.
     * @param callback the callback to be taken on response or error
     */
    public <T extends Customer> void registerCustomer(final CustomerRegistration registration,
                                                      final ResponseCallback<T> callback) {
        // Registration needs a token, so a guest login runs first and its Authorization value is
        // used for registerCustomer. A failed guest login reaches the callback unchanged.
        login(null, null, AuthRequest.withType("guest"), new ResponseCallback<T>() {
            @Override
            public void onResponse(T loginCustomer) {
                //login as guest was successful, register the customer with
                //the new token.
                final String token = loginCustomer.getExtraInfo();
                if (TextUtils.isEmpty(token)) {
                    callback.onFailure(new NoApiKeyException());
                    return;
                }
                retrofit2.Call<Customer> call = api.registerCustomer(token, registration);

                // The double cast bridges Callback<Customer> and SimpleCallback<T>. Generics are
                // erased, so no type check happens at this point.
                call.enqueue((retrofit2.Callback<Customer>) (retrofit2.Callback) new SimpleCallback<T>() {
                    @Override
                    public void onSuccess(T customer) {
                        // The guest login token is attached to the registered customer so callers
                        // can use it for later calls.
                        customer.setExtraInfo(token);
                        callback.onResponse(customer);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof HttpException) {
                            DemandwareException e = DemandwareException.fromHttpException(
                                    (HttpException) throwable);
                            callback.onFailure(e != null ? e : throwable);
                        } else {
                            callback.onFailure(throwable);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure(throwable);
            }
        });
    }

    /**
     * Retrieves the customer info, passing the key we got from login so we can retrieve the
     * customer's data.
     *
     * @param customerId the unique id of the customer to fetch;
     * @param callback the callback to be taken on response or error;
     */
    public <T extends Customer> retrofit2.Call<T> getCustomer(final String customerId,
                                                              final ResponseCallback<? extends T> callback) {
        // ErrorMappingCallback maps HttpException to DemandwareException where possible; the
        // returned Call lets the caller cancel.
        retrofit2.Call call = api.getCustomer(customerId);
        call.enqueue(new ErrorMappingCallback<>(callback));
        return call;
    }

    /**
     * @param customerId the unique id of the customer to update;
     * @param customer the customer object containing the info to be updated;
     * @param callback the callback to be taken on response or error;
     */
    public <T extends Customer> retrofit2.Call<T> updateCustomer(final String customerId,
                                                                 final Customer customer,
                                                                 final ResponseCallback<? extends T> callback) {
        retrofit2.Call call = api.updateCustomer(customerId, customer);
        call.enqueue(new ErrorMappingCallback<>(callback));
        return call;
    }

    /**
     * Creates a session with the backend.
     *
     * @param callback the callback to be taken on response or error, response actually a list of
     * cookies.
     */
    public retrofit2.Call<Void> createSession(final ResponseCallback<ArrayList<Cookie>> callback) {
        retrofit2.Call<Void> call = api.createSession();
        call.enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(retrofit2.Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) {
                    HttpException e = new HttpException(response);
                    DemandwareException de = DemandwareException.fromHttpException(e);
                    callback.onFailure(de != null ? de : e);
                    return;
                }
                //coming with a set of 'Set-Cookie' headers.
                List<String> cookieHeaders = response.headers().values("Set-Cookie");
                ArrayList<Cookie> cookies = new ArrayList<>();
                for (String header : cookieHeaders) {
                    cookies.add(Cookie.parse(
                            response.raw().request().url(),
                            header)
                    );
                }
                // Cookies are the only result of this call, so none is reported as
                // NullBodyException. Retrofit delivers non-2xx responses to onResponse too.
                if (cookies.isEmpty()) {
                    callback.onFailure(new NullBodyException());
                } else {
                    callback.onResponse(cookies);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Void> call, Throwable t) {
                callback.onFailure(t);
            }
        });
        return call;
    }
}
