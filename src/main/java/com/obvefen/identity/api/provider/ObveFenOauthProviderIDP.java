/*
 * Bridges the core OAuth logic to app callers and makes sure each result reaches the caller on the
 * Android main thread. Public methods forward work to a CoreObveFenOauthProvider built with this
 * object, and the core reports back through onAuthCodeRequested, onAuthorize and onFailure, each
 * of which posts to one shared main-looper Handler. onFailure picks the callback method by the
 * callback's interface type. Web authorization stores the response type and listener in fields
 * before the core starts, and logout chains the core logout into the framework's deauthentication
 * before the listener hears the outcome.
 */
package com.obvefen.identity.api.provider;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.core.api.generic.HttpRequestBuilder;
import com.obvefen.core.api.provider.AuthenticationProvider;
import com.obvefen.core.util.Log;
import com.obvefen.identity.core.CoreObveFenOauthProvider;

import java.util.Map;


public class ObveFenOauthProviderIDP  extends AuthenticationProvider implements CoreObveFenOauthProvider.FromObveFenOauthProvider {

    /**
     * Log tag used when onFailure meets a callback of no known type.
     */
    protected static final String TAG = "SessionProvid";

    public enum WebAuthResponseType {
        AuthCode,
        AccessToken
    };

    public enum AuthenticatedState {Error, Authenticated, NotAuthenticated}

    /**
     * All three callback types extend SingleCallbackPerMethodFromManager so the core can hand any
     * of them back to onFailure, which tells them apart with instanceof.
     */
    public interface ObveFenOauthProviderListener extends BaseManager.SingleCallbackPerMethodFromManager {
        public void onAuthorize(AuthenticatedState state, ObveFenError error);
    }

    public interface AuthCodeCallback extends BaseManager.SingleCallbackPerMethodFromManager {
        public void onAuthCodeRequested(String code, ObveFenError error);
    }

    public interface AccessTokenCallback extends BaseManager.SingleCallbackPerMethodFromManager {
        public void onResult(String code, ObveFenError error);
    }

    private ObveFenOauthProviderListener _listener;
    /**
     * Starts as AuthCode, but the one-argument startWebAuthorization replaces it with AccessToken.
     */
    private WebAuthResponseType webAuthResponseType = WebAuthResponseType.AuthCode;
    /**
     * Passing this lets the core call the onAuthorize, onAuthCodeRequested and onFailure methods
     * below; it is built during field initialisation, before any subclass constructor body runs.
     */
    protected final CoreObveFenOauthProvider _core = new CoreObveFenOauthProvider(this);

    /**
     * Bound to the main looper, so every post below runs its callback on the UI thread whatever
     * thread the core answers on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Tells the framework the user is deauthenticated, then reports the given state together with
     * the error from that step, not any error from the logout itself.
     */
    private void deAuthenticate(final AuthenticatedState state, final ObveFenOauthProviderListener listener) {
        AuthenticationProvider.OnAuthenticationProviderSet anothernew = new AuthenticationProvider.OnAuthenticationProviderSet() {
            @Override
            public void onUpdated(final ObveFenError error) {

                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAuthorize(state, error);
                        }
                    });
                }
            }
        };
        userDeauthenticated(anothernew);
    }
    /**
     * Fetches an access token and provides it to the callback
     *
     * @param callback receives the access token or the error
     */
    public void getAccessTokenWithCallback(AccessTokenCallback callback) {
        _core.getAccessTokenWithCallback(callback);
    }

    /**
     * Request auth code.  The result is delivered to the callback on the main thread.
     *
     * @param scopes Can be NULL.
     * @return the error from starting the request
     */
    public ObveFenError getAuthCode(String scopes, final AuthCodeCallback callback) {
        // A null callback still starts the request; its result is simply dropped.
        return _core.requestAuthCode(scopes, new AuthCodeCallback() {
            @Override
            public void onAuthCodeRequested(final String code, final ObveFenError obveFenError) {
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onAuthCodeRequested(code, obveFenError);
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns the listener stored by the last startWebAuthorization call, or null before the first
     * one.
     */
    public ObveFenOauthProviderListener getCurrentListener() {
        return _listener;
    }

    @Override
    public Map<String, String> getHeadersForAuthenticate() {
        return _core.authenticationProvider.getHeadersForAuthenticate();
    }

    @Override
    public boolean isAuthenticated() {
        return _core.isAuthenticated();
    }

    public void logoutUser(final ObveFenOauthProviderListener listener) {
        // The core's error e is not passed on; only its state flows into deAuthenticate.
        _core.logoutUser(new ObveFenOauthProviderListener() {
            @Override
            public void onAuthorize(AuthenticatedState state, ObveFenError e) {
                deAuthenticate(state, listener);
            }
        });
    }

    /**
     * Delivers the auth code result to the callback on the main thread
     */
    @Override
    public void onAuthCodeRequested(final String code, final ObveFenError obveFenError, final BaseManager.SingleCallbackPerMethodFromManager callback) {
        // The callback must be a non-null AuthCodeCallback, otherwise the cast fails when the
        // posted task runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ((AuthCodeCallback) callback).onAuthCodeRequested(code, obveFenError);
            }
        });

    }

    /**
     * Delivers the authorization result to the callback on the main thread
     */
    @Override
    public void onAuthorize(final AuthenticatedState state, final ObveFenError error, final BaseManager.SingleCallbackPerMethodFromManager callback) {
        // The callback must be a non-null ObveFenOauthProviderListener, or the cast fails on the
        // main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ((ObveFenOauthProviderListener) callback).onAuthorize(state, error);
            }
        });

    }

    @Override
    public void onFailure(final ObveFenError error, final BaseManager.SingleCallbackPerMethodFromManager single) {
        // Runs on the main thread like the success paths; a null callback is ignored and an
        // unknown type is only logged.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (single != null) {
                    // Checked in this order, so a callback implementing more than one of these
                    // interfaces gets only the listener form.
                    if (single instanceof ObveFenOauthProviderListener) {
                        ((ObveFenOauthProviderListener) single).onAuthorize(AuthenticatedState.Error, error);
                    } else if (single instanceof AuthCodeCallback) {
                        ((AuthCodeCallback) single).onAuthCodeRequested(null, error);
                    } else if (single instanceof AccessTokenCallback) {
                        ((AccessTokenCallback) single).onResult(null, error);
                    } else {
                        Log.d(TAG, "Unexpected callback class: " + single.getClass().getCanonicalName());
                    }
                }
            }
        });
    }

    @Override
    public boolean ready() {
        return _core.ready();
    }

    /**
     * Part of the auth provider framework, the listener is handed to the core refresh
     */
    @Override
    public void refreshTokenIfNeeded(AuthenticationProvider.TokenRefreshedListener listener) {
        _core.refreshTokenIfNeeded(listener);
    }

    public void setRefreshTokenNeeded(boolean value) {
        // Writes the core's flag directly; the core decides what it means.
        _core._required = value;
    }

    /**
     * Start the web authorization with the AccessToken response type.
     *
     * @param activity
     * @param listener
     */
    public ObveFenError startWebAuthorization(Activity activity, ObveFenOauthProviderListener listener) {
        return startWebAuthorization(activity, WebAuthResponseType.AccessToken, listener);
    }

    /**
     * Start the web authorization.
     *
     * @param activity
     * @param webAuthResponse the response type to request
     * @param listener
     */
    public ObveFenError startWebAuthorization(Activity activity, WebAuthResponseType webAuthResponse, ObveFenOauthProviderListener listener) {
        // Both fields are set before the core starts, so anything reading them during the flow
        // sees this request's values.
        webAuthResponseType = webAuthResponse;
        _listener = listener;
        return _core.startWebAuthorization(activity);
    }

    @Override
    public boolean updateRequestForAuthentication(HttpRequestBuilder hrb) {
        // Leaves the request builder untouched and always returns false.
        return false;
    }
}
