package io.getpivot.demandware.session;

import io.getpivot.demandware.api.request.AuthRequest;
import io.getpivot.demandware.model.Customer;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Abstract class for creating an Authenticator for demandware credentials. It treats guest creation
 * as also needing to login.
 */
public abstract class CredentialsAuthenticator<T extends Customer> implements Authenticator {
    private DemandwareClient api;

    /**
     * Sets the DemandwareClient for the Credentials Authenticator. This class will call
     * {@link #onCustomerAuthenticated(Customer)} which is where you can handle the keys and saving
     * the keys.
     */
    public void setApi(DemandwareClient api) {
        this.api = api;
    }

    /**
     * A network request failed because of authorization error, this will check for credentials and
     * retry with those. It will throw an error if {@link #setApi(DemandwareClient)} wasn't set.
     *
     * @return the request with the credentials header info, or null if we are out of credentials to
     * try again.
     */
    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        if (api == null) {
            throw new IllegalStateException("Your setup for CredentialsAuthenticator is incorrect, it has no DemandwareApi to use");
        }
        // countResponses includes this response, so a fourth failure in a row gives up instead of
        // looping.
        if (countResponses(response) > 3) {
            return null;
        }

        if (response != null) {
            // Failed calls whose final path segment is "auth" are not retried, so a failing login
            // does not start another login.
            if ("auth".equals(response.request().url().pathSegments().get(response.request().url().pathSegments().size() - 1))) {
                return null;
            }
        }

        String credentials = response != null ? response.request().header("Authorization") : null;
        // Only requests that went out with an Authorization header are retried with a fresh token.
        if (response != null && credentials == null) {
            return null;
        }

        // Stored credentials log in again; otherwise a guest login runs. Both calls use execute()
        // and block the current thread.
        if (getCredentials() != null) {
            retrofit2.Response<T> result
                    = (retrofit2.Response<T>) api.getApi().login(getCredentials(), AuthRequest.withType("credentials")).execute();

            return handleAuthResponse(response, result);

        } else {
            retrofit2.Response<T> result
                    = (retrofit2.Response<T>) api.getApi().login(null, AuthRequest.withType("guest")).execute();

            return handleAuthResponse(response, result);
        }
    }

    public DemandwareClient getApi() {
        return api;
    }

    /**
     * On success the token goes onto the customer and into the client's AuthInterceptor before
     * onCustomerAuthenticated runs. With no original response, nothing is retried. A 401 defers to
     * reauthenticate.
     */
    private Request handleAuthResponse(Response response, retrofit2.Response<T> result) {
        if (result.isSuccessful()) {
            // get the new credentials
            String token = result.headers().get("Authorization");
            Customer customer = result.body();
            customer.setExtraInfo(token);
            // Save the token for the next calls.
            api.setToken(token);
            onCustomerAuthenticated((T) customer);

            Request newRequest = null;
            if (response != null) {
                Request.Builder newRequestBuilder = response.request().newBuilder();
                newRequestBuilder.header("Authorization", token);
                newRequest = newRequestBuilder.build();
            }
            return newRequest;
        } else if (result.code() == 401) {
            return reauthenticate(response);
        } else {
            return null;
        }
    }


    /**
     * Counts pairs of request-response attempts, to stop looping if the server keeps returning auth
     * error.
     */
    private int countResponses(Response response) {
        // Follows priorResponse() until null: one response counts as 1, and null counts as 0.
        int result = 0;
        if (response == null) {
            return result;
        }

        while (true) {
            result++;
            response = response.priorResponse();
            if (response == null) {
                break;
            }
        }
        return result;
    }

    /**
     * Authentication was still unsuccessful, returning null is ok. Probably you should let the user
     * know that something went inexplicably wrong.
     */
    protected abstract Request reauthenticate(Response response);

    /**
     * Called when the customer authentication succedded so you can handle this.
     */
    protected abstract void onCustomerAuthenticated(T customer);

    protected abstract String getCredentials();
}
