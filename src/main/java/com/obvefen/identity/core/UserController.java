package com.obvefen.identity.core;

import com.obvefen.core.api.ObveFen;
import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.core.api.generic.HttpRequestBuilder;
import com.obvefen.core.core.SessionExecutor;
import com.obvefen.core.core.base.BaseController;
import com.obvefen.core.core.base.ResultStatus;
import com.obvefen.core.net.http.HttpClient;
import com.obvefen.core.net.http.HttpRequest;
import com.obvefen.core.net.http.HttpResponse;
import com.obvefen.core.net.processor.RequestProcessor;
import com.obvefen.core.util.Log;
import com.obvefen.core.util.SMPreferences;
import com.obvefen.identity.api.UserManager;
import com.obvefen.identity.api.data.SMPUser;
import com.obvefen.identity.api.data.SMPUserUpdate;
import com.obvefen.identity.core.data.CoreSMPUser;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Fetches and updates the signed-in user's profile and keeps the merged result in _currentUser.
 * fetchUser and updateUser queue GET and PUT requests tagged with a kind; onComplete parses the
 * reply, merges the returned user into _currentUser through updateCurrentUserFromResponse, copies
 * the ID, names and email into the UserInfo preference pool, and then calls the listener held by
 * _managerListener. authenticateUser seeds that preference entry with the user ID and starts a
 * fetch on the session executor, while deauthenticateUser clears the cached user and the entry.
 * The constructor also records itself in a static field read by getInstance.
 */
public class UserController extends BaseController
{
    private static final String TAG = "ObveFen.UserCtrlr";

    /**
     * Set by each constructor call, so getInstance returns the most recently built controller, or
     * null before any has been built.
     */
    private static UserController instance = null;

    /**
     * Cached profile; set by the first successful fetch or update and merged in place by later
     * ones.
     */
    private SMPUser _currentUser;

    public UserController(CallbackFromController callbackFromController)
    {
        super(callbackFromController);

        instance = this;
    }

    /**
     * Tags each request so onComplete and baseURL can tell a fetch from an update.
     */
    public enum User_Kinds implements RequestProcessor.KINDS
    {
        FETCH_USER,
        UPDATE_USER
    }

    public interface FromUserProfileController extends CallbackFromController
    {
        void onUserFetched(SMPUser user, Set<String> changedFields, BaseManager.SingleCallbackPerMethodFromManager callback);

        void onUserUpdated(SMPUser user, Set<String> changedFields, BaseManager.SingleCallbackPerMethodFromManager callback);
    }

    private static class UserResult
    {
        private final SMPUser user;

        /**
         * Removes the user entry from the reply map and builds the user object from it.
         */
        UserResult(Map map)
        {
            user = CoreSMPUser.make((Map) map.remove("user"));
        }

        public static UserResult make(Map result)
        {
            // Gives null only for a null map; a map without a user entry still gives a UserResult.
            return (result == null) ? null : new UserResult(result);
        }

        public SMPUser getUser()
        {
            return user;
        }
    }

    /**
     * Wraps the error and errors maps from a failed ResultStatus so a code and a readable message
     * can be taken from them.
     */
    private static class UserErrors
    {
        private final Map<String, Object> error;
        private final Map<String, Object> errors;

        UserErrors(Map<String, Object> error, Map<String, Object> errors)
        {
            this.error = error;
            this.errors = errors;
        }

        public String getCode()
        {
            if(errors != null)
            {
                if(errors.get("code") != null) return (String)errors.get("code");
            }

            return "Unknown code";
        }

        public String getMessage()
        {
            if(errors != null)
            {
                // Tries errors.message, then errors.user.base; anything else, or a null errors
                // map, gives the fallback text.
                if(errors.get("message") != null) return (String)errors.get("message");
                else if(errors.get("user") != null)
                {
                    if(((Map)errors.get("user")).get("base") != null) return (String)((Map)errors.get("user")).get("base");
                }
            }

            return "UNKNOWN issue";
        }

        public Map<String,Object> getRaw()
        {
            if (errors == null) return error;
            else return errors;
        }
    }

    public String baseURL(RequestProcessor.KINDS kind)
    {
        // The fetch URL asks for the user profile through its query string; update uses the bare
        // path, and any other kind gets an empty string.
        if(kind.equals(User_Kinds.FETCH_USER))
            return ":host/api/v1/apps/:appid/me?user[user_profile]=true";
        else if(kind.equals(User_Kinds.UPDATE_USER))
            return ":host/api/v1/apps/:appid/me";

        return "";
    }

    @Override
    public void onRequestFailed(ObveFenError error, BaseManager.SingleCallbackPerMethodFromManager callback)
    {
        // The failure is dropped when no listener is held or the held one has been cleared.
        final FromUserProfileController profileController = (_managerListener != null && _managerListener.get() != null) ? (FromUserProfileController) _managerListener.get() : null;
        if (profileController != null)
            profileController.onFailure(error, callback);

    }

    public static UserController getInstance()
    {
        return instance;
    }

    private void setCurrentUser(final SMPUser user, final BaseManager.SingleCallbackPerMethodFromManager callback)
    {
        // Listeners are told straight away, with a null set of changed fields.
        _currentUser = user;

        callUpdateUser(null, callback);
    }

    private void callUpdateUser(final Set<String> deltas, final BaseManager.SingleCallbackPerMethodFromManager callback)
    {
        // The listener receives the cached user itself, which may be null, e.g. after
        // resetCurrentUser.
        final FromUserProfileController profileController = (_managerListener != null && _managerListener.get() != null) ? (FromUserProfileController) _managerListener.get() : null;
        if (profileController != null)
            profileController.onUserUpdated(_currentUser, deltas, callback);
    }

    @Override
    public void authenticateUser(final String userID)
    {
        // Replaces the whole stored info map with one holding only the ID; names and email are
        // filled in again once the fetch below stores them.
        SMPreferences.use(SMPreferences.Pools.UserInfo).setMap("com.obvefen.user.info", new HashMap<String, String>()
        {
            {
                put("user_id", userID);
            }
        });

        // The fetch is started from the session executor rather than on the calling thread.
        SessionExecutor.getExecutorService().execute(new Runnable()
        {
            @Override
            public void run()
            {
                fetchUser(new UserManager.OnUserFetchedListener()
                {
                    @Override
                    public void onFetched(SMPUser user, Set<String> changedFields, ObveFenError error)
                    {
                        // Only a non-null user is stored, since storeBaseUserInfo reads fields
                        // from it.
                        if (user != null)
                            storeBaseUserInfo(user);
                    }
                });
            }
        });
    }

    @Override
    public void deauthenticateUser()
    {
        // Clears the cached profile and the inherited refresh time together with the stored info,
        // so nothing from the previous user is left behind.
        _currentUser = null;
        _lastRefreshedTime = 0;

        SMPreferences.use(SMPreferences.Pools.UserInfo).remove("com.obvefen.user.info");
    }

    public ObveFenError fetchUser(final UserManager.OnUserFetchedListener listener)
    {
        // The listener goes in as the request callback and is handed back through onComplete or
        // onRequestFailed.
        getHttp(User_Kinds.FETCH_USER, new HttpRequestBuilder(HttpClient.Method.GET, baseURL(User_Kinds.FETCH_USER))
                .callKind(User_Kinds.FETCH_USER)
                .callback(listener)
                .build());

        return null;
    }

    public SMPUser getCurrentUser()
    {
        // The cached user is returned only while the authentication provider reports a signed-in
        // state; otherwise the result is null even when a user is cached.
        if (ObveFen.getAuthenticationProvider().isAuthenticated())
            return _currentUser;

        Log.d(TAG, "User is not authenticated! Please authenticate user before calling getCurrentUser(). ");

        return null;
    }

    public void resetCurrentUser()
    {
        // Clears the cache and notifies listeners, with no request callback.
        setCurrentUser(null, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onComplete(final HttpRequest request, final HttpResponse response)
    {
        // The kind set with callKind when the request was built selects the branch below.
        final User_Kinds kind = (User_Kinds) request.getCallKind();

        final FromUserProfileController userProfileController = (_managerListener != null && _managerListener.get() != null) ? (FromUserProfileController) _managerListener.get() : null;
        if (userProfileController == null)
            return;

        try {
            // Any parse or cast problem from here on ends in the catch block as
            // bad_response_exception.
            Map<String, Object> result = (Map<String, Object>) _gson.fromJson(response.getContent(), Map.class);

            if (result == null)
            {
                userProfileController.onFailure(new ObveFenError(kind, "malformed_json", String.format(Locale.getDefault(), "Malformed Json returned: [%s]", response.getContent()), response), request.getCallback());
                return;
            }

            ResultStatus status = new ResultStatus(result);

            // Fetch and update handle success the same way, merging the reply, storing base info
            // and then notifying, and differ only in the listener method called. With two kinds,
            // the last branch runs when checkStatus is false.
            if(status.checkStatus() && kind == User_Kinds.FETCH_USER)
            {
                UserResult userResult = UserResult.make(result);

                if (userResult != null)
                {
                    Set<String> changedFields = updateCurrentUserFromResponse(userResult);

                    // Stored before the listener is called, so the preferences already hold the
                    // new values when it runs.
                    storeBaseUserInfo(_currentUser);

                    userProfileController.onUserFetched(_currentUser, changedFields, request.getCallback());
                }
                else
                {
                    userProfileController.onFailure(new ObveFenError(kind, "bad_response_exception", String.format("Didn't get a Result: %s", response.getContent()), response), request.getCallback());
                }
            }
            else if (status.checkStatus() && kind == User_Kinds.UPDATE_USER)
            {
                UserResult userResult = UserResult.make(result);

                if (userResult != null)
                {
                    Set<String> changedFields = updateCurrentUserFromResponse(userResult);

                    storeBaseUserInfo(_currentUser);

                    userProfileController.onUserUpdated(_currentUser, changedFields, request.getCallback());
                }
                else
                {
                    userProfileController.onFailure(new ObveFenError(kind, "bad_response_exception", String.format("Didn't get a Result: %s", response.getContent()), response), request.getCallback());
                }
            }
            else
            {
                // The server's error maps become a ServerError carrying the code and message taken
                // by UserErrors.
                UserErrors errors = new UserErrors(status.error, status.errors);

                userProfileController.onFailure(new ObveFenError(kind, ObveFenError.Type.ServerError, errors.getCode(), errors.getMessage(), response), request.getCallback());
            }
        }
        catch (Exception e)
        {
            userProfileController.onFailure(new ObveFenError(kind, "bad_response_exception", "User Response Failed", e), request.getCallback());
        }
    }

    private Set<String> updateCurrentUserFromResponse(UserResult userResult)
    {
        Set<String> changedFields;

        // The first reply becomes the cached user; later replies are merged into the existing
        // object, so references already handed out keep pointing at the current data.
        if(_currentUser == null)
        {
            _currentUser = userResult.getUser();
            // Both paths need the user to be a CoreSMPUser; the returned set is whatever
            // updateUserWithDeltas reports.
            changedFields = ((CoreSMPUser) _currentUser).updateUserWithDeltas(null);
        }
        else
        {
            changedFields = ((CoreSMPUser) _currentUser).updateUserWithDeltas(((CoreSMPUser) userResult.getUser()).getUserMap());
        }

        return changedFields;
    }

    public ObveFenError updateUser(final SMPUserUpdate smpUserUpdate, final UserManager.OnUserUpdatedListener listener)
    {
        // A null update is refused at once and returned to the caller, with no request sent.
        if (smpUserUpdate == null)
        {
            ObveFenError sme = new ObveFenError(ObveFenError.Type.ValidationError, "user_update_no_request", "Failed! Please make sure to provide valid userRequest. ");

            Log.e(TAG, sme.getMessage());

            return sme;
        }

        putHttp(User_Kinds.UPDATE_USER, new HttpRequestBuilder(HttpClient.Method.PUT, baseURL(User_Kinds.UPDATE_USER))
                .body(smpUserUpdate)
                .callKind(User_Kinds.UPDATE_USER)
                .callback(listener)
                .build());

        // Null means the request was queued; the result comes later through onComplete.
        return null;
    }

    private void storeBaseUserInfo(SMPUser user)
    {
        // A missing entry starts from an empty map, so the first store creates it.
        Map<String, String> userInfo = (Map<String, String>) SMPreferences.use(SMPreferences.Pools.UserInfo).getMap("com.obvefen.user.info");

        if (userInfo == null)
            userInfo = new HashMap<String, String>();

        // Each field takes the new value when present and otherwise keeps the stored one, e.g. a
        // user with a null email leaves the saved email in place.
        userInfo.put("user_id", user.getID() != null ? user.getID() : userInfo.get("user_id"));
        userInfo.put("first_name", user.getFirstName() != null ? user.getFirstName() : userInfo.get("first_name"));
        userInfo.put("last_name", user.getLastName() != null ? user.getLastName() : userInfo.get("last_name"));
        userInfo.put("email", user.getEmail() != null ? user.getEmail() : userInfo.get("email"));

        SMPreferences.use(SMPreferences.Pools.UserInfo).setMap("com.obvefen.user.info", userInfo);
    }
}
