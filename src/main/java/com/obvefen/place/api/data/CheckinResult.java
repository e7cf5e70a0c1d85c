package com.obvefen.place.api.data;

/**
 * The answer to a check-in: the check-in and the user's standing after it.
 */
public interface CheckinResult {

    /**
     * The user's standing after the check-in.
     */
    interface User {

        int getAvailablePoints();
    }

    String getID();

    String getPlaceID();

    User getUser();
}
