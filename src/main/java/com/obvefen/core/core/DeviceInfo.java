/*
 * Builds the device description as nested maps. getDeviceInfo puts the id, platform, advertiser id
 * and push token at the top level. It then attaches empty carrier, profile and customer maps and
 * fills them through helpers that write into the map they are given. Because the same map objects
 * are referenced, attaching before filling still yields filled entries. The device id is a random
 * UUID created on first use and stored in the DeviceInfo preference pool, so later calls read the
 * stored value back.
 */
package com.obvefen.core.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.obvefen.core.util.CPIHelper;
import com.obvefen.core.util.SMPreferences;
import com.obvefen.core.util.Util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class DeviceInfo
{
	private final static String TAG = "ObveFen.DeviceInfo";

	/**
	 * When Gps is reported available, the stored "gpadvertiserid" value is added only if
	 * limit-ad-tracking is off; otherwise no advertiser_id key is put at all. Without Gps, the
	 * stored "androiddeviceid" is always put. Both reads default to "none".
	 */
	private static void advertisingInfo(Map<String,Object> result, Context context)
	{
		if (CPIHelper.isGpsAvailable(context))
		{
			CPIHelper.forceGetGpsInfo(context);
			String adId = CPIHelper.retrieveDeviceId("gpadvertiserid", "none");
			if (!CPIHelper.retrieveLimitAdTracking())
				result.put("advertiser_id", adId);
		}
		else
		{
			String dId = CPIHelper.retrieveDeviceId("androiddeviceid", "none");
			result.put("advertiser_id", dId);
		}
	}

	/**
	 * Helper to build up a hash for carrier information. The `data`
	 * given will be updated.
	 *
	 * @param context
	 */
	@SuppressWarnings("unchecked")
	private static void carrierInfo(Context context, Map<String,Object> data)
	{
		TelephonyManager tMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tMgr != null) {
			// An operator name that is null or empty becomes "unknown". The network code is only
			// checked for null, so an empty string is passed through unchanged.
			String name = tMgr.getNetworkOperatorName() != null && !tMgr.getNetworkOperatorName().isEmpty() ? tMgr.getNetworkOperatorName() : "unknown";
			data.put("name", name);
			String networkCode = tMgr.getNetworkOperator() != null ? tMgr.getNetworkOperator() : "unknown";
			data.put("network_code", networkCode);
		} else {
			data.put("name", "unknown");
			data.put("network_code", "unknown");
		}

		// CountryCode is not dependent on whether device has a phone or not.
		Configuration config = context.getResources().getConfiguration();
		// mcc is an int, so country_code is stored as an Integer rather than a string.
		data.put("country_code", config.mcc);
	}

	/**
	 * Returns a Dictionary containing all device information
	 *
	 * @return   a Map with device information
	 */
	public static Map getDeviceInfo()
	{
		// Relies on SMPCore already holding the application context.
		Context context = SMPCore.getInstance().getApplicationContext();
		Map<String, Object> rootData = new HashMap<String, Object>();
		Map<String, Object> carrier = new HashMap<String, Object>();
		Map<String, Object> profile = new HashMap<String, Object>();
		Map<String, Object> customer = new HashMap<String, Object>();

		rootData.put("id", getOrCreateDeviceID());
		rootData.put("platform", "android");
		advertisingInfo(rootData, context);
		pushNotificationInfo(rootData);

		rootData.put("carrier", carrier);
		rootData.put("profile", profile);
		rootData.put("customer", customer);

		carrierInfo(context, carrier);
		profileInfo(context, profile);
		customerInfo(customer);

		return rootData;
	}

	private static String getOrCreateDeviceID()
	{
		String keyForDeviceID = "com.obvefen.device.id";
		SMPreferences preferences = SMPreferences.use(SMPreferences.Pools.DeviceInfo);
		String deviceID = preferences.getString(keyForDeviceID, null);
		if (deviceID == null) {
			// Lower-cased, so the stored id is always in one case form.
			deviceID = UUID.randomUUID().toString().toLowerCase();
			preferences.setString(keyForDeviceID, deviceID);
		}
		return deviceID;
	}

	/**
	 * Helper to build up a hash for profile information. The `data`
	 * given will be updated.
	 *
	 * @param context
	 */
	@SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private static void profileInfo(Context context, Map<String,Object> data)
	{
		// timezone, as the long display name including daylight saving time
		TimeZone defaultTimeZone = TimeZone.getDefault();
        // Asking for the daylight form means the reported name does not change with the current
        // date.
        String tzName = defaultTimeZone.getDisplayName(true, TimeZone.LONG);

        WindowManager wmanager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
		Display display = wmanager.getDefaultDisplay();

		// On API 16 and above, real metrics give the full display size, including areas the system
		// takes up; older versions give only the app's usable area.
		if (Util.versionIsAtLeast(16)) {
			display.getRealMetrics(metrics);
		} else {
			display.getMetrics(metrics);
		}

		// Locale.US keeps the digits ASCII whatever the default locale. For example, 1080 by 1920
		// gives "1080x1920".
		String dms = String.format(Locale.US, "%dx%d", metrics.widthPixels, metrics.heightPixels);

		data.put("model", Util.getModel());
		data.put("version", Build.VERSION.INCREMENTAL);
		data.put("screen", dms);
		// The float density is stored as text, so 2.0f becomes "2.0".
		data.put("density", String.valueOf(context.getResources().getDisplayMetrics().density));
		data.put("brand", Util.getBrand());
		data.put("manufacturer", Build.MANUFACTURER);
		data.put("locale", Locale.getDefault().toString());

		// If custom locale is set. add as custom_locale
        if (SMPCore.getInstance().getCustomLocale() != null) {
        	// Only added when a custom locale is set, so the key is absent otherwise.
        	data.put("custom_locale", Util.getCustomLocale(SMPCore.getInstance().getCustomLocale()));
        }
		data.put("timezone", tzName);
	}

	private static void pushNotificationInfo(Map<String,Object> data)
	{
		SMPreferences settings = SMPreferences.use(SMPreferences.Pools.PushNotificationFile);
		// The empty default means a missing registration id leaves no push_token key at all.
		String regid = settings.getString("registration_id", "");
		if (!regid.isEmpty()) {
            data.put("push_token", regid);
        }
    }

    /**
     * Nothing is added here, so the customer entry is always an empty map.
     */
    private static void customerInfo(Map<String,Object> data)
    {
        // Nothing
    }
}
