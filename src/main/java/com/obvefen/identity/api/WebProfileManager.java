package com.obvefen.identity.api;

import android.app.Activity;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.identity.core.WebProfileController;

/**
 * Process-wide singleton that forwards web profile requests to one WebProfileController.
 */
public class WebProfileManager {
    private final WebProfileController _webProfileController;

    // Declare the Singleton variable
    private static WebProfileManager instance = null;

    /**
     * Get the current instance of the WebProfileManager class.
     *
     * @return the current instance of the WebProfileManager class
     */
    public static WebProfileManager getInstance() {
        // Construct WebProfileManager if it hasn't been done
        if (instance == null)
            instance = new WebProfileManager();
        // Created lazily without synchronization on first access.
        return instance;
    }

    private WebProfileManager() {
        _webProfileController = new WebProfileController();
    }

    //---------------------------------------------------------------------------------------------
    // Web Profile Methods
    //---------------------------------------------------------------------------------------------

    /**
     * Updates the user profile through the web profile controller.
     *
     * @param activity the parent activity
     *
     * @return {@code ObveFenError} if the request fails, {@code null} otherwise.
     */
    public ObveFenError updateUserProfile(Activity activity) {
        // The activity is passed through unchanged. The returned error is whatever the controller
        // reports at call time.
        return _webProfileController.updateUserProfile(activity);
    }
}
