/*
 * Reports whether the Play Services fused location API can be loaded, by probing for its class by
 * name. The answer is worked out on the first call and cached for every later call.
 */
package com.obvefen.geofence.core;

import com.obvefen.core.util.Log;

public class LocationHelper {
    private static final String TAG = "ObveFen.Location";

    private static final String GOOGLE_PLAY_SERVICES_LOCATION_CLASS = "com.google.android.gms.location.FusedLocationProviderApi";

    /**
     * Null means the check has not run yet; after the first call it holds the cached result.
     */
    private static Boolean isGpsLocationAvailable;

    public static boolean isGpsLocationAvailable() {
        if (isGpsLocationAvailable != null) {
            return isGpsLocationAvailable;
        }
        try {
            // Only loading the class is attempted; nothing is instantiated, so this checks that
            // the library is present, not that location works.
            Class.forName(GOOGLE_PLAY_SERVICES_LOCATION_CLASS);
            isGpsLocationAvailable = true;
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "ObveFen Geofence feature needs Google Play Services location library, please make sure 'com.google.android.gms:play-services-location' is in the dependency! " + e);
            isGpsLocationAvailable = false;
        }
        return isGpsLocationAvailable;
    }
}
