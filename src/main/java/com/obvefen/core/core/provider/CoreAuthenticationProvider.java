/*
 * Controller that sends no requests itself and turns authentication changes into session changes
 * through the UserAuthenticationProviderWrapper singleton. userAuthenticated asks the wrapper to
 * start a user session. userDeauthenticated first clears user state from the controllers and then
 * switches to an anonymous session. Each listener receives one result after its callback chain
 * finishes, and the network callbacks only log an error.
 */
package com.obvefen.core.core.provider;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.core.core.base.BaseController;
import com.obvefen.core.net.http.HttpRequest;
import com.obvefen.core.net.http.HttpResponse;
import com.obvefen.core.util.Log;

@SuppressWarnings("unchecked")
public class CoreAuthenticationProvider extends BaseController
{
    private static final String TAG = "ObveFen.IdentityCtrlr";

    public CoreAuthenticationProvider(final CallbackFromController listener) {
        super(listener);
    }

    @Override
    public void authenticateUser(String userID)
    {}

    @Override
    public void deauthenticateUser()
    {}

    /**
     * Only logs an error; nothing in this class issues requests.
     */
    @Override
    public void onComplete(HttpRequest request, HttpResponse response) {
        Log.e(TAG, "Unexpectedly called CoreAuthenticationProvider.onComplete()");
    }

    @Override
    public void onRequestFailed(ObveFenError error, BaseManager.SingleCallbackPerMethodFromManager callback) {
        Log.e(TAG, "Unexpectedly called CoreAuthenticationProvider.onRequestFailed()");
    }

    /**
     * Forwards whatever error the session start reports: null on success, and also null when there
     * is no authenticated provider.
     */
    public void userAuthenticated(final UserAuthenticationProviderWrapper.OnUserSessionChangedListenerFromWrapper listener) {
        UserAuthenticationProviderWrapper.instance().tryToStartUserSession(new UserAuthenticationProviderWrapper.OnSetProviderListenerFromWrapper() {
            @Override
            public void onRealUser(ObveFenError error) {
                listener.onUpdated(error);
            }
        });
    }

    /**
     * Runs cleanup first, and switches to an anonymous session only if cleanup reported no error.
     * A cleanup error goes straight to the listener and ends the chain.
     */
    public void userDeauthenticated(final UserAuthenticationProviderWrapper.OnUserSessionChangedListenerFromWrapper listener) {
        UserAuthenticationProviderWrapper.instance().cleanupAnyUserReminents(new UserAuthenticationProviderWrapper.OnCleanupUserReminentsFromWrapper() {
            @Override
            public void onCleaned(ObveFenError error) {
                if (error != null) {
                    if (listener != null) {
                        listener.onUpdated(error);
                    }
                } else {
                    UserAuthenticationProviderWrapper.instance().switchToAnonUser(new UserAuthenticationProviderWrapper.OnToAnonUserListenerFromWrapper() {
                        @Override
                        public void onAnonUser(ObveFenError error) {
                            listener.onUpdated(error);
                        }
                    });
                }
            }
        });
    }
}
