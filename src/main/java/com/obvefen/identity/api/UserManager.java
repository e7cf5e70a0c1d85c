package com.obvefen.identity.api;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.identity.api.data.SMPUser;
import com.obvefen.identity.api.data.SMPUserUpdate;
import com.obvefen.identity.core.UserController;

import java.util.Set;

/**
 * A class for managing a user's data.
 */
public class UserManager extends BaseManager implements UserController.FromUserProfileController {

    /**
     * Process-wide singleton. It relays results from UserController to either a per-call listener
     * or the developer listener.
     */
    private static final String TAG = "ObveFen.Identity";
    private final UserController _userProfileController;

    // Declare the Singleton variable
    private static UserManager instance = null;

    /**
     * Get the current instance of the UserManager class.
     *
     * @return the current instance of the UserManager class
     */
    public static UserManager getInstance() {
        // Construct UserManager if it hasn't been done
        if (instance == null)
            instance = new UserManager();
        // Created lazily without synchronization on first access.
        return instance;
    }

    private UserManager() {
        // The controller receives this instance as its callback target, so its results come back
        // through onUserFetched, onUserUpdated and onFailure.
        _userProfileController = new UserController(this);
    }

    /**
     * Get the user's current data.
     *
     * @return the current user's data.
     */
    public SMPUser getCurrentUser() {
        return _userProfileController.getCurrentUser();
    }

    /**
     * @return WebProfileManager
     */
    public WebProfileManager getWebProfileManager() {
        // Returns the shared WebProfileManager singleton, not a per-user object.
        return WebProfileManager.getInstance();
    }

    //---------------------------------------------------------------------------------------------
    // Listeners
    //---------------------------------------------------------------------------------------------

    /**
     * Listener that will be invoked whenever the user's data is updated.
     */
    public interface OnUserUpdatedListener extends SingleCallbackPerMethodFromManager {
        /**
         * The callback method that will be invoked whenever the user's data is updated.
         * <br><br>
         * If successfully updated, the method will be provided with the updated user data and the
         * properties that have been updated as well as a null error.  If not successfully updated,
         * the method will be provided with a null user data, null updated properties, and the error.
         *
         * @param user             a set of non-mutable data containing the updated user data, or {@code null} if the update was unsuccessful
         * @param updatedResources a set of the names of any resources updated, or {@code null} if the update was unsuccessful
         * @param error            any error that occurred during the update, or {@code null} if no error occurred
         * @see {@link SMPUser} for more information regarding the available properties for a user.
         */
        void onUpdated(SMPUser user, Set<String> updatedResources, ObveFenError error);
    }

    /**
     * Listener that will be invoked whenever a user's data is fetched.
     */
    public interface OnUserFetchedListener extends SingleCallbackPerMethodFromManager {
        /**
         * The callback method that will be invoked whenever a user's data is fetched.
         * <br><br>
         * If successfully fetched, the method will be provided with the fetched user data and the
         * resources that have been updated as well as a null error.  If not successfully fetched,
         * the method will be provided with a null user data, null updated resources, and the error.
         *
         * @param user             a set of non-mutable data containing the fetched user, or {@code null} if the fetch was unsuccessful
         * @param updatedResources is a set of the names of any resources updated, or {@code null} if the fetch was unsuccessful
         * @param error            any error that occurred during the fetch, or {@code null} if no error occurred
         * @see {@link SMPUser} for more information regarding the available properties for a user.
         */
        void onFetched(SMPUser user, Set<String> updatedResources, ObveFenError error);
    }

    //---------------------------------------------------------------------------------------------
    // User Methods
    //---------------------------------------------------------------------------------------------

    /**
     * Fetch the user's data.
     *
     * @return {@code null} if the request was successful, non-null {@code ObveFenError} otherwise
     */
    public ObveFenError fetchUser() {
        // With no per-call listener, the result goes to the developer listener registered on the
        // base manager.
        return this.fetchUser(null);
    }

    /**
     * Update with a user's data.
     *
     * @param user non-mutable data detailing the changes to the user's data to apply to their current data.
     * @return {@code null} if the request was successful, non-null ObveFenError otherwise.
     */
    public ObveFenError updateUser(SMPUserUpdate user) {
        // With no per-call listener, the result goes to the developer listener registered on the
        // base manager.
        return this.updateUser(user, null);
    }

    //---------------------------------------------------------------------------------------------
    // FromUserProfileController Methods
    //---------------------------------------------------------------------------------------------

    @Override
    public void onUserFetched(final SMPUser u, final Set<String> r, final SingleCallbackPerMethodFromManager l) {
        // Callbacks are posted through the handler rather than run on the controller's thread. A
        // per-call listener takes precedence over the developer listener. If neither is present,
        // the result is dropped. On success the error is always null.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    ((OnUserFetchedListener) l).onFetched(u, r, null);
                } else if (_developerListener != null && _developerListener.get() != null)
                    ((UserListener) _developerListener.get()).onUserFetched(u, r);
            }
        });
    }

    @Override
    public void onUserUpdated(final SMPUser u, final Set<String> r, final SingleCallbackPerMethodFromManager l) {
        // Same precedence as the fetch path. The per-call listener is cast to
        // OnUserUpdatedListener.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (l != null)
                    ((OnUserUpdatedListener) l).onUpdated(u, r, null);
                else if (_developerListener != null && _developerListener.get() != null)
                    ((UserListener) _developerListener.get()).onUserUpdated(u, r);
            }
        });
    }

    @Override
    public void onFailure(final ObveFenError e, final SingleCallbackPerMethodFromManager l) {
        // A per-call listener receives the error through whichever of the two listener types it
        // implements, with null user and resources. A listener of any other type receives nothing.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    if (l instanceof OnUserUpdatedListener)
                        ((OnUserUpdatedListener) l).onUpdated(null, null, e);
                    else if (l instanceof OnUserFetchedListener)
                        ((OnUserFetchedListener) l).onFetched(null, null, e);
                } else if (_developerListener != null && _developerListener.get() != null)
                    ((UserListener) _developerListener.get()).onFailure(e);
            }
        });
    }

    /**
     * Fetch the user's data.
     *
     * @param l the listener that will be invoked upon completion of the fetch request.
     * @return {@code ObveFenError} if the fetch request fails, {@code null} otherwise.
     */
    public ObveFenError fetchUser(OnUserFetchedListener l) {
        // The returned error comes straight from the controller at call time. Null means the
        // request was accepted; the outcome arrives later through a callback.
        return _userProfileController.fetchUser(l);
    }

    /**
     * Update with a user's data.
     *
     * @param user non-mutable data detailing the changes to the user's data to apply to their current data.
     * @param l    the listener that will be invoked upon the update completing.
     * @return {@code ObveFenError} if the update request fails, {@code null} otherwise.
     */
    public ObveFenError updateUser(SMPUserUpdate user, OnUserUpdatedListener l) {
        // The returned error comes straight from the controller at call time. Null means the
        // request was accepted; the outcome arrives later through a callback.
        return _userProfileController.updateUser(user, l);
    }
}
