/*
 * Gives the device's last known position without asking for a new fix. isLocationPermissionGranted
 * checks the SMPCore application context for the fine or the coarse location permission.
 * getLocation repeats that check, reads each enabled provider's cached fix and keeps the most
 * accurate one. getFormattedLocationString turns that fix into text. No location updates are ever
 * requested, so the result can be old, or null when no provider has a fix yet.
 */
package com.obvefen.core.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.obvefen.core.core.SMPCore;

import java.util.Locale;

/**
 * The device's last known location, when the app holds a location permission.
 */
public class LocationHelper {
    private static final String TAG = "ObveFen.LocationHelper";

    public static boolean isLocationPermissionGranted() {
        Context context = SMPCore.getInstance().getApplicationContext();
        if (context == null) {
            return false;
        }
        // Either permission is enough, so an app holding only the coarse permission also passes.
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The most accurate last known fix of the enabled providers, or null.
     */
    @SuppressWarnings("MissingPermission")
    public static Location getLocation() {
        Context context = SMPCore.getInstance().getApplicationContext();
        if (context == null || !isLocationPermissionGranted()) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            // getProviders(true) lists only enabled providers, and a provider with no cached fix
            // answers null and is skipped.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // getAccuracy is a radius in metres, so smaller wins: a 12 m fix replaces a 40 m
                // one, and on equal accuracy the earlier provider's fix stays.
                if (location != null && (best == null || location.getAccuracy() < best.getAccuracy())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // The permission can be withdrawn between the check and the read; the best fix found
            // before the exception is still returned.
            Log.e(TAG, "Location permission was withdrawn: " + e);
        }
        return best;
    }

    /**
     * "latitude;longitude" of the last known fix, or null without one.
     */
    public static String getFormattedLocationString() {
        Location location = getLocation();
        if (location == null) {
            return null;
        }
        // Locale.US keeps the decimal separator a period on every device, so the semicolon stays
        // the only separator, e.g. 40.7127753;-74.0059728.
        return String.format(Locale.US, "%.7f;%.7f", location.getLatitude(), location.getLongitude());
    }
}
