package com.obvefen.identity.api.tag;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.core.util.Log;
import com.obvefen.identity.core.UserTagsController;

import java.util.List;
import java.util.Map;

/**
 * The UserTagsManager allows developers to update the tags of the user and to fetch the tags
 * returned from the server.
 */
public class UserTagsManager extends BaseManager implements UserTagsController.FromUserTagsController {

    private static final String TAG = "ObveFen.Identity";

    private final UserTagsController _userTagsController;

    /**
     * Created on the first call to getInstance and shared by all callers along with its
     * controller.
     */
    private static UserTagsManager instance;

    /**
     * A private constructor. Please use the {@link #getInstance()} method to retrieve the
     * singleton instance of this class.
     */
    private UserTagsManager() {
        // The controller reports results back through the FromUserTagsController methods of this
        // manager.
        _userTagsController = new UserTagsController(this);
    }

    /**
     * Returns the singleton instance of this class.
     *
     * @return the instance of this class.
     */
    public static UserTagsManager getInstance() {
        if(instance == null) {
            instance = new UserTagsManager();
        }
        return instance;
    }

    /**
     * Fetches the user tags. Upon success, this method will notify the `onUserTagsFetched` method
     * of the UserTagsListener or `onFailure` upon failure. If there is a need for a listener, you
     * must use the {@link #fetchUserTags(UserTagsManager.OnUserTagsFetchedListener)} method.
     *
     * @return the result returned by the controller for queuing the request.
     */
    public ObveFenError fetchUserTags() {
        // A null listener sends the result to the registered UserTagsListener instead.
        return fetchUserTags(null);
    }

    @Override
    public void onFailure(final ObveFenError error, final SingleCallbackPerMethodFromManager callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A per-call callback takes precedence, and the registered listener is then not
                // told about the failure.
                if(callback != null) {
                    // The callback is routed by its type. One implementing neither interface
                    // receives nothing, and one implementing both is treated as a fetch listener.
                    if(callback instanceof OnUserTagsFetchedListener) {
                        ((OnUserTagsFetchedListener) callback).onFetched(null, error);
                    }
                    else if(callback instanceof OnUserTagsUpdatedListener) {
                        ((OnUserTagsUpdatedListener) callback).onUpdated(null, error);
                    }
                }
                else {
                    // Without a callback, the failure is dropped if no UserTagsListener is still
                    // held.
                    if(_developerListener != null && _developerListener.get() != null) {
                        ((UserTagsListener) _developerListener.get()).onFailure(error);
                    }
                }
            }
        });
    }

    @Override
    public void onUserTagsFetched(final Map tags, final SingleCallbackPerMethodFromManager callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The callback is cast without a type check, so it must be an
                // OnUserTagsFetchedListener or the cast throws on the handler thread.
                if(callback != null) {
                    ((OnUserTagsFetchedListener) callback).onFetched(tags, null);
                }
                else {
                    if(_developerListener != null && _developerListener.get() != null) {
                        ((UserTagsListener) _developerListener.get()).onUserTagsFetched(tags);
                    }
                }
            }
        });
    }

    @Override
    public void onUserTagsUpdated(final Map tags, final SingleCallbackPerMethodFromManager callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Unlike fetch and failure, an update notifies both the per-call callback and the
                // registered listener.
                if(callback != null) {
                    ((OnUserTagsUpdatedListener) callback).onUpdated(tags, null);
                }
                // This runs even when a callback was called above, so a caller with both set is
                // told twice.
                if(_developerListener != null && _developerListener.get() != null) {
                    ((UserTagsListener) _developerListener.get()).onUserTagsUpdated(tags);
                }
            }
        });
    }

    /**
     * Updates the user's tags using the given list of tags, and notifies the `onUserTagsUpdated`
     * method of the UserTagsListener upon success or `onFailure` upon failure. If there is a need
     * for a listener, you must use the {@link #updateUserTags(List, UserTagsManager.OnUserTagsUpdatedListener)} method.
     *
     * @param userTags the list of Strings which represent the tags to be updated.
     * @return a boolean value which indicates whether or not a request to update the tags was
     *         made; false if the given list of tags was empty or null.
     */
    public boolean updateUserTags(List<String> userTags) {
        return updateUserTags(userTags, null);
    }

    /**
     * Fetches the tags for the user.
     * This listener should be used when a developer may be performing concurrent calls.
     *
     * @param listener the listener to call once the user tags have been fetched.
     * @return the result returned by the controller for queuing the request.
     */
    public ObveFenError fetchUserTags(final OnUserTagsFetchedListener listener) {
        ObveFenError error = _userTagsController.fetchUserTags(listener);
        return error;
    }

    /**
     * Updates the user's tags using the given list of tags, and notifies the `onUserTagsUpdated`
     * method of the {@link UserTagsListener} upon success or `onFailure` upon failure, as well as
     * allow developers to pass in a listener for the update via the
     * {@link OnUserTagsUpdatedListener#onUpdated(Map, ObveFenError)} method.
     *
     * @param userTags the list of Strings which represent the tags to be updated.
     * @param listener the listener to call once the user tag creation/update is complete.
     * @return a boolean value which indicates whether or not a request to update the tags was
     *         made.
     */
    public boolean updateUserTags(final List<String> userTags, final OnUserTagsUpdatedListener listener) {
        // Passes 0 as the expiration count; how 0 is treated is left to the controller.
        return updateUserTags(userTags, 0, listener);
    }

    /**
     * Updates the user's tags using the given list of tags and number of days until they expire,
     * and notifies the `onUserTagsUpdated` method of the UserTagsListener upon success or
     * `onFailure` upon failure. If there is a need for a listener, you must use the
     * {@link #updateUserTags(List, long, UserTagsManager.OnUserTagsUpdatedListener)} method.
     *
     * @param userTags the list of Strings which represent the tags to be updated.
     * @param numOfDaysExpiration the number of days that the user tags should expire from now.
     * @return a boolean value which indicates whether or not a request to update the tags was
     *         made; false if the given list of tags was empty or null.
     */
    public boolean updateUserTags(List<String> userTags, long numOfDaysExpiration) {
        return updateUserTags(userTags, numOfDaysExpiration, null);
    }

    /**
     * Updates the user's tags using the given list of tags and number of days until they expire,
     * and notifies the `onUserTagsUpdated` method of the {@link UserTagsListener} upon success or
     * `onFailure` upon failure, as well as allow developers to pass in a listener for the update
     * via the {@link OnUserTagsUpdatedListener#onUpdated(Map, ObveFenError)} method.
     *
     * @param userTags the list of Strings which represent the tags to be updated.
     * @param numOfDaysExpiration the number of days that the user tags should expire from now.
     * @param listener the listener to call once the user tag creation/update is complete.
     * @return a boolean value which indicates whether or not a request to update the tags was
     *         made; false if the given list of tags was empty or null.
     */
    public boolean updateUserTags(final List<String> userTags, final long numOfDaysExpiration, final OnUserTagsUpdatedListener listener) {
        // A null or empty list stops here. Only the log and the false return report it; neither
        // the listener nor the registered UserTagsListener is called.
        if (userTags == null || userTags.isEmpty()) {
            Log.e(TAG, "Failed! Please make sure to have valid tags!");
            return false;
        }
        else {
            // The expiration count is passed on without a range check, so zero or negative values
            // reach the controller.
            _userTagsController.updateUserTags(userTags, numOfDaysExpiration, listener);
        }
        // True means only that the request was handed to the controller; success or failure
        // arrives later through the callbacks.
        return true;
    }

    /**
     * Listener interface for notifying the developer when the update user tags has been completed.
     */
    public interface OnUserTagsUpdatedListener extends SingleCallbackPerMethodFromManager {
        /**
         * Notifies the developer of the tags returned from the server, as well as any
         * possible errors.
         *
         * @param tags a Map containing the tags updated for the user; null on failure.
         * @param error    an error object that can help decide what to do. Will be null when successful.
         */
        void onUpdated(Map tags, ObveFenError error);
    }

    /**
     * Listener interface for notifying the developer when the fetch user tags has been completed.
     */
    public interface OnUserTagsFetchedListener extends SingleCallbackPerMethodFromManager {

        /**
         * Notifies the developer of the tags returned from the server, as well as any
         * possible errors.
         *
         * @param tags a Map containing the tags fetched for the user; null on failure.
         * @param error    an error object that can help decide what to do. Will be null when successful.
         */
        void onFetched(Map tags, ObveFenError error);
    }
}
