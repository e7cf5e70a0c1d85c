/*
 * Turns the numeric status codes of Play Services geofencing into readable text for errors and
 * logs. Three codes have their own message, and every other code gets a generic message.
 */
package com.obvefen.geofence.core;

import com.google.android.gms.location.GeofenceStatusCodes;

/**
 * Readable text for the error codes of the geofencing API.
 */
public class GeofenceErrorMessages {

    /**
     * Only static use is intended, so no instances can be made.
     */
    private GeofenceErrorMessages() {
    }

    public static String getErrorString(int errorCode) {
        switch (errorCode) {
            case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                return "Geofence service is not available now.";
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                return "Your app has registered too many geofences.";
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                return "You have provided too many PendingIntents to the addGeofences() call.";
            default:
                // The code is appended so that unlisted codes can still be told apart.
                return "Unknown error: the Geofence service is not available now. Code: " + errorCode;
        }
    }
}
