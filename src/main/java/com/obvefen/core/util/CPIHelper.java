package com.obvefen.core.util;

import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Device identifiers for the session's device info: the Play Services advertising id (kept in the
 * GooglePlayServices preferences) or the Android id.
 */
public class CPIHelper {
    private static final String TAG = "ObveFen.CPIHelper";

    private static final String GP_ADVERTISER_ID = "gpadvertiserid";
    private static final String ANDROID_DEVICE_ID = "androiddeviceid";

    public static boolean isGpsAvailable(Context context) {
        try {
            return context != null
                    && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Reads the advertising id and the limit-ad-tracking flag from Play Services and stores them.
     * This blocks, so it must not run on the main thread; failures keep the stored values.
     */
    public static void forceGetGpsInfo(Context context) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (info != null) {
                SMPreferences.use(SMPreferences.Pools.GooglePlayServices)
                        .setString(SMPreferences.kAdvertising_ID_Key, info.getId())
                        .setBoolean(SMPreferences.kIs_Limit_AD_Tracking_Enabled_Key, info.isLimitAdTrackingEnabled());
            }
        } catch (Throwable t) {
            Log.e(TAG, "Cannot read the advertising id: " + t);
        }
    }

    public static String retrieveDeviceId(String kind, String defaultValue) {
        String id = null;
        if (GP_ADVERTISER_ID.equals(kind)) {
            id = SMPreferences.use(SMPreferences.Pools.GooglePlayServices).getString(SMPreferences.kAdvertising_ID_Key, null);
        } else if (ANDROID_DEVICE_ID.equals(kind)) {
            Context context = com.obvefen.core.core.SMPCore.getInstance().getApplicationContext();
            if (context != null) {
                id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }
        return (id == null || id.isEmpty()) ? defaultValue : id;
    }

    public static boolean retrieveLimitAdTracking() {
        return SMPreferences.use(SMPreferences.Pools.GooglePlayServices).getBoolean(SMPreferences.kIs_Limit_AD_Tracking_Enabled_Key, false);
    }
}
