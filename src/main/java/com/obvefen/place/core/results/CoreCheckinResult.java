/*
 * Parses a check-in reply. make removes check_in and, only when it is a map, also removes user and
 * builds the result from both. The check-in map gives the id and place id, and the user map, when
 * present, gives the points now available.
 */
package com.obvefen.place.core.results;

import com.obvefen.core.util.Util;
import com.obvefen.place.api.data.CheckinResult;

import java.util.Map;

/**
 * The "check_in" of a check-in answer, with the "user" beside it.
 */
public class CoreCheckinResult implements CheckinResult {

    private final String id;
    private final String placeID;
    private final User user;

    private CoreCheckinResult(Map checkIn, Map user) {
        id = Util.makeID(checkIn.remove("id"));
        placeID = Util.makeID(checkIn.remove("place_id"));
        // A reply without user gives a result whose getUser is null, so callers must check it.
        this.user = (user == null) ? null : new CoreUser(user);
    }

    /**
     * Null when the answer holds no "check_in".
     */
    public static CoreCheckinResult make(Map result) {
        Object checkIn = (result == null) ? null : result.remove("check_in");
        // When check_in is missing or not a map, null is returned and user is left in the reply; a
        // user that is present must be a map for the cast.
        return (checkIn instanceof Map) ? new CoreCheckinResult((Map) checkIn, (Map) result.remove("user")) : null;
    }

    @Override
    public String getID() {
        return id;
    }

    @Override
    public String getPlaceID() {
        return placeID;
    }

    @Override
    public User getUser() {
        return user;
    }

    private static class CoreUser implements User {
        private final int availablePoints;

        CoreUser(Map user) {
            // Missing points give the passed fallback of 0.
            availablePoints = Util.intValue(user.remove("available_points"), 0);
        }

        @Override
        public int getAvailablePoints() {
            return availablePoints;
        }
    }
}
