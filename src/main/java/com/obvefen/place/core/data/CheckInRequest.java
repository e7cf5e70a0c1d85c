package com.obvefen.place.core.data;

/**
 * The body of a check-in at a place.
 */
public class CheckInRequest {

    private final CheckIn check_in;

    public CheckInRequest(CorePlace place) {
        check_in = new CheckIn(place.getID());
    }

    private static class CheckIn {
        private final String place_id;

        CheckIn(String placeID) {
            place_id = placeID;
        }
    }
}
