/*
 * Singleton that stands in front of the app's real AuthenticationProvider. Header, token refresh,
 * authentication check and request-update calls go to _realProvider when one is set, and otherwise
 * fall back to an empty map, false, No_Change or the base class. setAuthenticationProvider
 * installs or removes that provider and drives the session change: it clears user state from all
 * controllers, then either starts a user session or switches to an anonymous one. Each step
 * reports through a small callback interface, and the chains nest, so a listener hears only after
 * the last step.
 */
package com.obvefen.core.core.provider;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.generic.HttpRequestBuilder;
import com.obvefen.core.api.provider.AuthenticationProvider;
import com.obvefen.core.core.SMPCore;
import com.obvefen.core.core.base.BaseController;
import com.obvefen.core.core.config.SMPConfig;
import com.obvefen.core.util.Log;
import com.obvefen.core.util.SMPreferences;

import java.util.HashMap;
import java.util.Map;

public class UserAuthenticationProviderWrapper extends AuthenticationProvider {
    private static final String TAG = "ObveFen.AnonProvider";

    private static UserAuthenticationProviderWrapper _instance = null;

    private UserAuthenticationProviderWrapper() {
        Log.d(TAG, "UserAuthenticationProviderWrapper");

    }

    public interface OnToAnonUserListenerFromWrapper {
        void onAnonUser(ObveFenError error);
    }
    public interface OnSetProviderListenerFromWrapper {
        void onRealUser(ObveFenError error);
    }
    interface OnCleanupUserReminentsFromWrapper {
        void onCleaned(ObveFenError error);
    }

    public interface OnUserSessionChangedListenerFromWrapper {
        void onUpdated(ObveFenError error);
    }

    /**
     * Sets the given provider, possibly null, then cleans up and switches to an anonymous session.
     * The anonymous switch runs only when cleanup reports no error.
     */
    private void clearRealProvider(AuthenticationProvider real, final OnToAnonUserListenerFromWrapper listener) {
        _realProvider = real;
        cleanupAnyUserReminents(new OnCleanupUserReminentsFromWrapper() {
            @Override
            public void onCleaned(ObveFenError error) {
                if (error != null) {
                    listener.onAnonUser(error);
                } else {
                    switchToAnonUser(new OnToAnonUserListenerFromWrapper() {
                        @Override
                        public void onAnonUser(ObveFenError error) {
                            listener.onAnonUser(error);
                        }
                    });
                }
            }
        });
    }

    /**
     * Creates the single instance lazily on the first call and returns that same instance
     * afterwards.
     */
    public static UserAuthenticationProviderWrapper instance() {
        if (_instance == null) {
            _instance = new UserAuthenticationProviderWrapper();
        }
        return _instance;
    }

    private AuthenticationProvider _realProvider;

    /**
     * Clears user data in all controllers synchronously, and as written always reports null before
     * returning.
     */
    public void cleanupAnyUserReminents(OnCleanupUserReminentsFromWrapper listener) {
        BaseController.clearUserForControllers();
        listener.onCleaned(null);
    }

    public AuthenticationProvider getAuthenticationProvider() {
        return _realProvider;
    }

    @Override
    public Map<String, String> getHeadersForAuthenticate() {
        Map<String, String> ret;

        if (_realProvider != null) {
            Log.d(TAG, "Anon:getHeadersForAuthenticate()");
            ret = _realProvider.getHeadersForAuthenticate();
        } else {
            ret = new HashMap<String, String>();
        }
        return ret;
    }

    @Override
    public boolean isAuthenticated() {
        // The initial true is always replaced: the result is true only when a real provider exists
        // and reports itself authenticated.
        boolean ret = true;

        Log.d(TAG, "Anon:isAuthenticated()");
        boolean realRet = false;
        if (_realProvider != null) {
            realRet = _realProvider.isAuthenticated();
        }
        if (realRet) {
            ret = realRet;
        } else {
            ret = false;
        }
        return ret;
    }

    @Override
    public void refreshTokenIfNeeded(final TokenRefreshedListener listener) {
        if (_realProvider != null) {
            Log.d(TAG, "Anon:refreshTokenIfNeeded()");
            _realProvider.refreshTokenIfNeeded(
                    new TokenRefreshedListener() {
                        @Override
                        public void onRefreshedToken(RefreshState state, ObveFenError error) {
                            RefreshState newState = state;
                            listener.onRefreshedToken(newState, error);
                        }
                    }
            );
        } else {
            // Without a provider there is no token to refresh, so it reports No_Change with no
            // error.
            listener.onRefreshedToken(RefreshState.No_Change, null);
        }
    }

    /**
     * Chooses one of three paths. A null or unchanged provider, or a call made before preferences
     * and config are ready, reports no_change. The exception is a null provider while one is set,
     * which clears it and switches to an anonymous session. Otherwise the new provider is
     * installed, controller user state is cleared and a user session is attempted, and the
     * listener receives that result. Example: passing the current provider again reports no_change
     * and leaves the session alone.
     */
    public void setAuthenticationProvider(AuthenticationProvider provider,
                                          final OnUserSessionChangedListenerFromWrapper listener) {
        ObveFenError error = new ObveFenError("no_change", "The user session was not started");
        if (provider == null || provider == getAuthenticationProvider()
                || !SMPreferences.ready() || !SMPConfig.isConfigLoaded()) {
            // A new provider is kept even while the SDK is not ready yet
            if (provider != null && provider != getAuthenticationProvider()) {
                _realProvider = provider;
            }
            // After the assignment above, this holds for every non-null provider, and for null
            // when nothing was set. Only null with a provider in place goes on to clear it.
            if (provider != null || getAuthenticationProvider() == null) {
                if (listener != null) {
                    listener.onUpdated(error);
                }
            } else {
                clearRealProvider(provider, new OnToAnonUserListenerFromWrapper() {
                    @Override
                    public void onAnonUser(ObveFenError error) {
                        if (listener != null) {
                            // The listener gets null whatever the anonymous switch reported.
                            // _realProvider is reset here only when a listener was given, and
                            // clearRealProvider has already set it to null.
                            listener.onUpdated(null);
                            _realProvider = null;
                        }
                    }
                });
            }
        } else {
            // The provider is set before cleanup so that tryToStartUserSession sees it.
            _realProvider = provider;
            cleanupAnyUserReminents(new OnCleanupUserReminentsFromWrapper() {
                @Override
                public void onCleaned(ObveFenError error) {
                    if (error != null) {
                        if (listener != null) {
                            listener.onUpdated(error);
                        }
                    } else {
                        tryToStartUserSession(new OnSetProviderListenerFromWrapper() {
                            @Override
                            public void onRealUser(ObveFenError error) {
                                if (listener != null) {
                                    listener.onUpdated(error);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * The anonymous user's ID from the server is not passed on; only the error reaches the
     * listener.
     */
    public void switchToAnonUser(final OnToAnonUserListenerFromWrapper listener) {
        UserHelperWorkerSessionThing.get().startAnonUserSession(new UserHelperWorkerSessionThing.OnAnAnonUserFromServer() {
            @Override
            public void haveAnonUser(String userID, ObveFenError error) {
                if (listener != null) {
                    listener.onAnonUser(error);
                }
            }
        });
    }

    /**
     * No provider, or a provider that is not authenticated, counts as success with nothing to
     * start. With an authenticated provider and an SDK that is not ready, the error comes from the
     * first matching reason, checked in the order NoConfig, NoAuthenticationProvider,
     * NotAuthenticated. A ready SDK starts the server session, except for a test provider, which
     * succeeds at once.
     */
    public void tryToStartUserSession(final OnSetProviderListenerFromWrapper listener) {
        if (getAuthenticationProvider() == null
                || !getAuthenticationProvider().isAuthenticated()) {
            listener.onRealUser(null);
        } else {
            if (!SMPCore.isSDKReady()) {
                if (SMPCore.notReadyBecause(SMPCore.Reason_Codes.NoConfig)) {
                    listener.onRealUser(new ObveFenError("config_not_loaded", "No config loaded yet"));
                } else if (SMPCore.notReadyBecause(SMPCore.Reason_Codes.NoAuthenticationProvider)) {
                    listener.onRealUser(new ObveFenError("no_provider", "Provider not available to SDK"));
                } else if (SMPCore.notReadyBecause(SMPCore.Reason_Codes.NotAuthenticated)) {
                    listener.onRealUser(new ObveFenError("unauthorized", "User is not authenticated by Provider"));
                } else {
                    listener.onRealUser(new ObveFenError("unknown_code", "Reason not known"));
                }
            } else {
                if (!getAuthenticationProvider().isTestAuthenticationProvider()) {
                    SMPCore.startUserSession(new SMPCore.OnUserSessionStarted() {
                        @Override
                        public void userSessionStarted(ObveFenError error) {
                            listener.onRealUser(error);
                        }
                    });
                } else {
                    listener.onRealUser(null);
                }
            }
        }
    }

    @Override
    public boolean updateRequestForAuthentication(HttpRequestBuilder builderr) {
        boolean ret = false;
        if (_realProvider != null) {
            ret = _realProvider.updateRequestForAuthentication(builderr);
        }
        return ret;
    }

    @Override
    public void userAuthenticated(OnAuthenticationProviderSet listener)
    {
        // Without a real provider the base class handles the call, and userDeauthenticated always
        // goes to the base class.
        if (_realProvider != null) {
            _realProvider.userAuthenticated(listener);
        } else {
            super.userAuthenticated(listener);
        }
    }

    @Override
    public void userDeauthenticated(OnAuthenticationProviderSet listener) {
        super.userDeauthenticated(listener);
    }
}
