package com.obvefen.core.core.base;

/**
 * Told when a user session starts (with the user's id) or ends.
 */
public interface ChangeUserAuthenticateStateListener {

    void authenticateUser(String userID);

    void deauthenticateUser();
}
