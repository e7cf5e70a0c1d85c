package com.obvefen.core.api.provider;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.core.api.generic.HttpRequestBuilder;
import com.obvefen.core.core.base.BaseController;
import com.obvefen.core.core.provider.CoreAuthenticationProvider;
import com.obvefen.core.core.provider.UserAuthenticationProviderWrapper;
import com.obvefen.core.util.Log;

import java.util.Map;

/**
 * The AuthenticationProvider allows users to use third part authentications to
 * assist with the authentication process with ObveFen. An example would be OAuth.
 * Please attempt to avoid doing network connections to get data from these passes.
 * If you are doing network connections, you should be sure not to do them on the
 * main thread of the user's app!
 */
public abstract class AuthenticationProvider
{
	private final static String TAG = "ObveFen.AuthProvider";
	/**
	 * Each provider instance creates its own controller. Failures reported through this callback
	 * are only logged and reach no listener.
	 */
	private final CoreAuthenticationProvider _authenticationProviderController = new CoreAuthenticationProvider(new BaseController.CallbackFromController()
	{
		@Override
		public void onFailure(ObveFenError error, BaseManager.SingleCallbackPerMethodFromManager callback)
		{
			Log.e(TAG, "Failed to create new CoreAuthenticationProvider");
		}
	});

	/**
	 * State of token refresh.
	 */
	public enum RefreshState
	{
		/** The token was refreshed. */
		Refreshed,
		/** No refresh operation was needed ( the token was valid). */
		No_Change,
		/** A refresh operation failed. */
		Failed
	}

	/**
	 * Set as part of the refresh token flow.  If the token is good, the state
	 * will be set to <code>No_Change</code>.  If the token was regenerated, the
	 * state will be <code>Refreshed</code>.  If the refresh failed, the state
	 * will be <code>Failed</code>.
	 */
	public interface  TokenRefreshedListener
	{
		void onRefreshedToken(RefreshState state, ObveFenError error);
	}

	/**
	 * Interface definition for a callback to be invoked when the user's session
	 * changes as a result of a call to userAuthenticated or userDeauthenticated.
	 * "Logging in" and "logging out" are both considered on change on the
	 * user's session.
	 */
	public interface OnAuthenticationProviderSet
	{
		void onUpdated(ObveFenError error);
	}

	/**
	 * You can refresh the login token here if needed.
	 *
	 * Use this method to determine if the token is valid.  If it needs to be refreshed,
	 * you can work on regenerating the token.  The token refresh is won't technically occur
	 * until the listener's onRefreshedToken method is called.  You can
	 * do the following:
	 *
	 * <ul>
	 *   <li>Do your own http calls to get a new token, then
	 *   set the new token and call onRefreshedToken.</li>
	 *   <li>Call something in your code, like a login activity, and have that
	 *   activity call into the listener's code.</li>
	 * </ul>
	 *
	 * Note -- this method *must* call onRefreshedToken, even if the current token doesn't need
	 * a refresh.
	 *
	 * @param listener The listener to call after the refresh.
	 */
	public void refreshTokenIfNeeded(TokenRefreshedListener listener)
	{
	}

    /**
     * To tell the system to update the request for the fact we are authenticated.
     * Modification to the passed request is normal. Use this method to add headers,
     * to indicate you want to use the headers provided by the platform for
     * authentication, or to add other parameters.  The value returned indicates
     * the body object of the request should be prepared by the platform.
     *
     * Example:
     *  - to use URL params for authentication, add the params to the request using
     *     data.getParams().put(key, value)
     *  - to indicate you want the body for this request to be followed, return true
     *
     * Please be warned: you could do networking here, but please try to avoid them
     * so they don't slow down the main thread.
     *
     * @return If there is a body or not -- true or false
     */
    public boolean updateRequestForAuthentication(HttpRequestBuilder request)
    {
        // By default nothing is added and false is returned, so requests go out unchanged and the
        // platform does not prepare a body unless a subclass overrides this.
        return false;
    }

    /**
     * We return all of the headers that you should use for authentication here.
     *
     * Example:
     * <pre><code>@Override
     * public Map<String, String> getHeadersForAuthenticate() {
     *   Map<String, String> headers = new HashMap<String, String>();
     *   // We'll just add in a silly header
     *   headers.put("X-CUSTOM-HEADER", "Just a value here.");
     *   return headers;
     * }</code></pre>
     */
	public Map<String, String> getHeadersForAuthenticate()
    {
        // The default is null, not an empty map, so code reading this must allow for null.
        return null;
    }

	/**
	 * Returns true if there is enough data to authenticate the user. Note
	 * that this doesn't indicate authentication was successful, just
	 * that enough information was present to even attempt it.
	 */
	public abstract boolean isAuthenticated();

	/**
	 *  If this the test authentication provider, which is *mostly* a sub class
	 *  of the AuthenticationProvider.
	 */
	public boolean isTestAuthenticationProvider()
	{
		// Default is false; a subclass answering true identifies itself as the test provider.
		return false;
	}

	/**
	 * Returns true if ready for requests, or false.
	 *
	 * @return true if it is ready; false if it isn't ready.
	 */
	public boolean ready()
	{
		// Default is always ready. A subclass that needs data first can return false until it has
		// it.
		return true;
	}

    /**
     * For the authentication pass to tell the system we are authenticated.
     *
     * @param listener The listener to call when a response is received
     */
    public void userAuthenticated(final OnAuthenticationProviderSet listener)
    {
        // A wrapper is always passed, so the controller gets a non-null callback even when
        // listener is null. The result is forwarded only when a listener was given.
        _authenticationProviderController.userAuthenticated(new UserAuthenticationProviderWrapper.OnUserSessionChangedListenerFromWrapper()
        {
            @Override
            public void onUpdated(ObveFenError error)
            {
                if (listener != null) {
                    listener.onUpdated(error);
                }
            }
        });
    }

    /**
     * For the authentication pass to tell the system we are de-authenticated.
     *
     * @param listener The listener to call when a response is received
     */
    public void userDeauthenticated(final OnAuthenticationProviderSet listener)
    {
    	// Same pattern as userAuthenticated: the wrapper is always passed, and the result reaches
    	// the listener only when one is given.
    	_authenticationProviderController.userDeauthenticated(new UserAuthenticationProviderWrapper.OnUserSessionChangedListenerFromWrapper()
	    {
		    @Override
		    public void onUpdated(ObveFenError error)
		    {
			    if (listener != null) {
				    listener.onUpdated(error);
			    }
		    }
	    });
    }
}
