package com.obvefen.identity.api.provider;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.identity.api.data.SMPUserCreate;

/**
 * A provider implementation that leverages the ObveFen userstore
 * and oauth
 */
public class ObveFenOauthProvider extends ObveFenOauthProviderIDP {

    private static ObveFenOauthProvider ObveFenOauthSingleton = null;

    /**
     * Synchronized so that threads calling at the same time on first use get one shared instance.
     */
    public static synchronized ObveFenOauthProvider getInstance() {
        if (ObveFenOauthSingleton == null) {
            ObveFenOauthSingleton = new ObveFenOauthProvider();
        }
        return ObveFenOauthSingleton;
    }

    /**
     * Authenticate the user using a username and password.
     */
    public ObveFenError authenticateUser(String username, String password, ObveFenOauthProviderListener listener) {
        return _core.authenticate(username, password, listener);
    }

    /**
     * Authenticate the user using a username and auth_token.
     */
    public ObveFenError authenticateUserWithToken(String username, String password, ObveFenOauthProviderListener listener) {
        // The second argument is passed to the core as the auth token, despite its name.
        return _core.authenticateWithToken(username, password, listener);
    }

    /**
     * Create a user account using the ObveFen user store.
     */
    public ObveFenError createUser(SMPUserCreate user, ObveFenOauthProviderListener listener) {
        return _core.create(user, listener);
    }

    @Override
    public boolean isTestAuthenticationProvider() {
        // Always reports this provider as a test authentication provider.
        return true;
    }

}
