/*
 * Wraps Android SharedPreferences as a set of named pools, each backed by its own private file and
 * optionally limited to a whitelist of keys. use(pool) opens the file through the core's
 * application context. If that context is missing, it returns an instance with null preferences,
 * which answers every read with the default and drops every write. Reads and writes first pass
 * ok(), then makeKey(), which prefixes each key with the configured server host and app key, so
 * values saved under one server are not seen under another. Writes go through edit(), which
 * applies a small Editor subclass, and clearUserBasedPreferences() wipes only the pools flagged as
 * per user.
 */
package com.obvefen.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.obvefen.core.core.SMPCore;
import com.obvefen.core.core.config.SMPConfig;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A class similar in use to the SharedPreferences class to help keep
 * track of application preferences.
 */
public class SMPreferences {
    private static final String TAG = "ObveFen.Preferences";

    // Preference keys
    public static final String kAdvertising_ID_Key = "com.obvefen.advertising.id.key";
    public static final String kIs_Limit_AD_Tracking_Enabled_Key = "com.obvefen.is.limit.adtracking.enabled";
    public static final String kOauth_Config_Key = "com.obvefen.oauth.save";
    public static final String kPush_Notification_Switch_Key = "com.obvefen.push.notification.enabled";
    public static final String kPush_Notification_Bundle_Switch_Key = "com.obvefen.push.notification.bundle.enabled";
    public static final String kCollection_Location_Key = "com.obvefen.location.collect";
    public static final String kGeofence_Started_Key = "com.obvefen.geofence.started";
    public static final String kGeofence_Is_Debug_Mode_Key = "com.obvefen.geofence.debugmode";
    public static final String kGeofence_Is_Mock_Location_Provider_Allowed_Key = "com.obvefen.geofence.mocklocationprovider";
    public static final String kGeofence_cache_url = "com.obvefen.geofence.cache.url";

    /**
     * All the different SharedPreferences files this class encapsulates.
     *
     * Files marked as per user are cleared by clearUserBasedPreferences().
     *
     * A file with no listed keys accepts any key; otherwise only the
     * listed keys may be used with it.
     */
    public enum Pools {
        /**
         * A null key list means this pool accepts any key.
         */
        RequestHeaders("com.obvefen.request-headers", false, null),
        StatsPrefs("com.obvefen.stats", false,
                   new String[]{ kObveFen_Stats_Key }),
        PushNotificationFile("com.obvefen.push.notification", false,
                             new String[]{kProperty_Reg_ID,
                             kPush_Notification_Switch_Key, kPush_Notification_Bundle_Switch_Key}),
        GooglePlayServices("com.obvefen.google_play_services", false,
                           new String[]{kIs_Limit_AD_Tracking_Enabled_Key, kAdvertising_ID_Key}),
        GeofenceFile("com.obvefen.geofence", false,
                     new String[]{kGeofence_Started_Key,
                                  kGeofence_Is_Debug_Mode_Key,
                                  kGeofence_Is_Mock_Location_Provider_Allowed_Key,
                                  kGeofence_cache_url,
                                  com.obvefen.geofence.core.GeofenceController.GEOFENCE_EVENTS_KEY}),

            // User based
        Vault("com.obvefen.vaulted.values", true, null),
        ReceiptsFile("com.obvefen.receipts.uris", true, null),
        LocationFile("com.obvefen.location", true,
                     new String[]{kCollection_Location_Key}),
        UserInfo("com.obvefen.user.info", true,
                     new String[]{kUserInfo}),

        OnAppTester("com.obvefen.tester.app", false, null),
        OauthConfigFile("com.obvefen.oauth", false, null),
        DeviceInfo("com.obvefen.device.info", false,
                   new String[]{kDeviceID});

        private final String _file;
        private final boolean _perUser;
        private final Set<String> _keys;

        Pools(String file, boolean perUser, String[] keys) {
            _file = file;
            _perUser = perUser;

            // A null list becomes an empty set rather than staying null, and contains() treats an
            // empty set as unrestricted.
            _keys = ((keys == null) ? new HashSet<String>()
                                    : new HashSet<String>(Arrays.asList(keys)));
        }

        /**
         * Goes through use(this), so when no context exists the returned instance has null
         * preferences and the clear is silently skipped.
         */
        public void clearIfUserBased() {
            Log.d(TAG, "Name: " + name() + ", file: " + _file + ", " + _perUser);
            if (_perUser) {
                SMPreferences.use(this).clear();
            }
        }

        /**
         * Checks the caller's plain key, before makeKey adds the host and app-key prefix; for
         * example StatsPrefs accepts only kObveFen_Stats_Key and rejects any other key.
         */
        boolean contains(String key) {
            return ((_keys == null) || (_keys.size() == 0) || _keys.contains(key));
        }

        String getFile() { return _file; }

        public Set<String> getKeys() { return _keys; }
    }

    // Signature for editing tasks
    private static abstract class Editor {
        /**
         * The key given to edit() is the namespaced one from makeKey, not the one held here; the
         * no-argument form leaves the key null, which makeKey turns into null.
         */
        Editor() { _key = null; _value = null; }
        Editor(String key) { _key = key; _value = null; }
        Editor(String key, Object value) { _key = key; _value = value; }

        abstract void edit(SharedPreferences.Editor editor, String key, Object value);

        String getKey() { return _key; }
        Object getValue() { return _value; }

        private final String _key;
        private final Object _value;
    }

        // Clears every per-user preferences file
    public static void clearUserBasedPreferences() {
        // Visits every pool in declaration order; pools not flagged per user just log and return.
        for (Pools pool : Pools.values()) {
            Log.d(TAG, "" + pool);
            pool.clearIfUserBased();
        }
    }

    private SMPreferences(SharedPreferences preferences, Pools file) {
        _preferences = preferences;
        _file        = file;
    }

    /**
     * Reverses makeKey by keeping the last "::" segment, so
     * "api_example_com::abc::com.obvefen.stats" gives "com.obvefen.stats"; a key made only of "::"
     * splits into no parts and yields null.
     */
    private String deKey(final String key) {
        String[] parts = key.split("::");
        if (parts.length > 0) {
            return parts[parts.length - 1];
        }

        return null;
    }

    /**
     * Each call opens a new editor and calls apply(), which updates memory at once and writes to
     * disk in the background; with null preferences the change is dropped.
     */
    private void edit(Editor editor) {
        if (_preferences != null) {
            SharedPreferences.Editor prefsEditor = _preferences.edit();

            editor.edit(prefsEditor, makeKey(editor.getKey()), editor.getValue());
            prefsEditor.apply();
        }

        // Otherwise wasn't really ready yet.
    }

    private static String makeHost() {
        String server = SMPConfig.getInstance().getServer();

        if ((server != null) && !server.isEmpty()) {
            return server.replaceFirst("http(s?)://","").replaceAll("[.]", "_");
        }

        return null;
    }

        /*
         * Makes a stored key.  Will key on the host and the app key
         * if available to allow the app to switch between servers.
         */
    private static String makeKey(String key) {
        // A null or empty key yields null, which the clear editor relies on since it ignores the
        // key.
        if ((key == null) || (key.length() == 0)) { return null; }

        String app  = makeHost();
        String apk  = SMPConfig.getInstance().getAppKey();
        // Missing host or app key are replaced by placeholders, so a value stored before
        // configuration sits under "no.host.yet::no.apikey.yet::key" and is not found once the
        // real server and app key are set.
        String cmbo = String.format("%s::%s::%s",
                                    ((app == null) || (app.length() == 0)) ? "no.host.yet" : app,
                        ((apk == null) || (apk.length() == 0)) ? "no.apikey.yet" : apk,
                        key);

        if (Log.isDebugLoggable(TAG)) {
            Log.d(TAG, String.format("Key: %s", cmbo));
        }

        return cmbo;
    }

    /**
     * Requires both an application context and an open file, and the key must be on this pool's
     * whitelist; each failure is logged and makes the caller fall back to defaults or skip the
     * write.
     */
    private boolean ok(String key) {
        if ((SMPCore.getInstance().getApplicationContext() == null) || (_preferences == null)) {
            Log.e(TAG, "Tried to get value from preferences before session was started");
            return false;
        }

        if (!_file.contains(key)) {
            Log.e(TAG, "Tried to use a key (" + key + ") that is not valid for this preferences (" + _file.name() + ")");
            return false;
        }

        return true;
    }

    public static boolean ready() {
        boolean ready = (SMPCore.getInstance().getApplicationContext() != null);

        if (!ready) {
            Log.e(TAG, "No application context found! Will not be able to use SharedPreference.");
        }

        return ready;
    }

    /**
     * Builds a new instance on every call and never returns null; on failure the instance carries
     * null preferences, so later calls degrade quietly instead of throwing.
     */
    public static SMPreferences use(Pools file) {
        if (!ready()) {
            Log.e(TAG, "!!!!!!!!!!!! The application context has not been set. " +
                  "ObveFen.start() needs to be called 1st.  " +
                  "See documentation for more details. " +
                  "!!!!!!!!!!!!");
            return new SMPreferences(null, file);
        }

        SharedPreferences prefs =
            SMPCore.getInstance().getApplicationContext().getSharedPreferences(file.getFile(), Context.MODE_PRIVATE);

        if (prefs == null) {
            Log.e(TAG, "!!!!!!!!!!!! An issue opening the preferences file: " +
                        file.getFile() + ".  See documentation for more details. " +
                  "!!!!!!!!!!!!");
            return new SMPreferences(null, file);
        }

        return new SMPreferences(prefs, file);
    }

    /**
     * Ignores the whitelist and removes every entry in the file, including those stored under
     * other hosts or app keys.
     */
    public SMPreferences clear() {
        if (Log.isDebugLoggable(TAG)) { Log.d(TAG, "clear"); }
        edit(new Editor() {
                @Override
                void edit(SharedPreferences.Editor editor, String key, Object value) {
                    editor.clear();
                }
            });

        return this;
    }

    /**
     * @return a set of preference key/value entries.
     */
    public Set<Map.Entry<String, Object>> getAll() {
        // Keys are stripped of their host and app-key prefix. Entries from different servers can
        // therefore share a key, and they collapse into one entry only when their values are also
        // equal.
        Set<Map.Entry<String, Object> > prefs = new HashSet<Map.Entry<String, Object> >();

        if (_preferences != null) {
            for (Map.Entry<String, ?> pref : _preferences.getAll().entrySet()) {
                if (Log.isDebugLoggable(TAG)) {
                    Log.d(TAG, pref.getKey() + " => " + pref.getValue());
                }

                prefs.add(new AbstractMap.SimpleEntry(deKey(pref.getKey()), pref.getValue()));
            }
        }

        return prefs;
    }

    /**
     * Unlike getAll(), keys keep their full namespaced form, and no context yields an empty map.
     */
    public Map<String, ?> getAsMap() {
        return ((_preferences != null) ? _preferences.getAll()
                                       : new HashMap<String, Object>());
    }

    /**
     * @param key
     * @param defaultValue
     * @return the value from the previous call of setBoolean or the default
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        // Returns the default when the pool is not ready or the key is not allowed; Android's
        // getBoolean throws ClassCastException if the stored value has another type.
        boolean value = defaultValue;

        if (_preferences != null) {
            value = ok(key) ? _preferences.getBoolean(makeKey(key), defaultValue)
                            : defaultValue;

            if (Log.isDebugLoggable(TAG)) {
                Log.d(TAG, "getBoolen: " + key + " = " + value + "[" + defaultValue + "]");
            }
        } // Otherwise wasn't really ready yet

        return value;
    }

    /**
     * @param key
     * @param defaultValue
     * @return the value from the previous call of setInteger or the default
     */
    public int getInteger(String key, int defaultValue) {
        // Same flow as getBoolean, reading an int under the namespaced key.
        int value = defaultValue;

        if (_preferences != null) {
            value = ok(key) ? _preferences.getInt(makeKey(key), defaultValue)
                            : defaultValue;

            if (Log.isDebugLoggable(TAG)) {
                Log.d(TAG, "getInteger: " + key + " = " + value + "[" + defaultValue + "]");
            }
        } // Otherwise wasn't really ready yet

        return value;
    }

    /**
     * @param key
     * @param defaultValue
     * @return the value from the previous call of setLong or the default
     */
    public long getLong(String key, long defaultValue) {
        // Same flow as getBoolean, reading a long under the namespaced key.
        long value = defaultValue;

        if (_preferences != null) {
            value = ok(key) ? _preferences.getLong(makeKey(key), defaultValue)
                            : defaultValue;

            if (Log.isDebugLoggable(TAG)) {
                Log.d(TAG, "getLong: " + key + " = " + value + "[" + defaultValue + "]");
            }
        } // Otherwise wasn't really ready yet

        return value;
    }

    @SuppressWarnings("unchecked")
    public Map<String, ?> getMap(String key) {
        // Returns null when the key is missing, empty, not allowed, or not valid JSON, since parse
        // errors are swallowed; Gson reads JSON numbers into a plain Map as Double.
        String jsonStr = getString(key, "");
        Map<String, ?> map = null;
        if(jsonStr != null && jsonStr.length() > 0) {
            try {
                Gson gson = new Gson();
                map = gson.fromJson(jsonStr, Map.class);
            } catch (Throwable t) {
            }
        }
        return map;
    }

    /**
     * Falls back to the default when the pool is not ready or the key is rejected by the
     * whitelist.
     */
    public String getString(String key, String defaultValue) {
        return ((_preferences != null) && ok(key)) ? _preferences.getString(makeKey(key), defaultValue)
                                                   : defaultValue;
    }

    /**
     * A missing value counts as 0, so the first call stores 1; a key the pool rejects reads 0 and
     * the write is skipped.
     */
    public void incrementAndGetInteger(String key) {
        int i = getInteger(key, 0);
        i++;
        setInteger(key, i);
    }

    /**
     * @return the set of all stored preference keys.
     */
    @SuppressWarnings("unchecked")
    public Set keySet() {
        // Returns the raw namespaced keys, not the stripped ones that getAll() gives.
        Set<String> keys = (_preferences != null) ? _preferences.getAll().keySet()
                                                  : new HashSet<String>();
        if ((keys != null) && Log.isDebugLoggable(TAG)) {
            StringBuilder keyz = new StringBuilder();
            for (Object key : keys) {
                keyz.append("[");
                keyz.append(String.valueOf(key));
                keyz.append("] ");
            }

            if (Log.isDebugLoggable(TAG)) { Log.d(TAG, "" + keyz); }
        }

        return keys;
    }

    /**
     * Remove's a single preference value.
     */
    public SMPreferences remove(String key) {
        if (Log.isDebugLoggable(TAG)) { Log.d(TAG, "remove: " + key); }
        // Removes only the entry under the current host and app-key prefix; the same key stored
        // for other servers stays.
        if (ok(key)) {
            edit(new Editor(key) {
                @Override
                void edit(SharedPreferences.Editor editor, String key, Object value) {
                    editor.remove(key);
                }
            });
        }

        return this;
    }

    public SMPreferences setBoolean(String key, boolean value) {
        if (Log.isDebugLoggable(TAG)) { Log.d(TAG, "setBoolean: " + key + " = " + value); }
        if (ok(key)) {
            // The boolean is boxed into the Editor's Object value and cast back to Boolean inside
            // edit().
            edit(new Editor(key, value) {
                @Override
                void edit(SharedPreferences.Editor editor, String key, Object value) {
                    editor.putBoolean(key, (Boolean) value);
                }
            });
        }

        return this;
    }

    public SMPreferences setInteger(String key, int value) {
        if (Log.isDebugLoggable(TAG)) { Log.d(TAG, "setInteger: " + key + " = " + value); }
        if (ok(key)) {
            // The int is boxed to Integer here and cast back in edit().
            edit(new Editor(key, value) {
                @Override
                void edit(SharedPreferences.Editor editor, String key, Object value) {
                    editor.putInt(key, (Integer) value);
                }
            });
        }

        return this;
    }

    public SMPreferences setLong(String key, long value) {
        if (Log.isDebugLoggable(TAG)) { Log.d(TAG, "setLong: " + key + " = " + value); }
        if (ok(key)) {
            // The long is boxed to Long here, so the cast in edit() matches.
            edit(new Editor(key, value) {
                @Override
                void edit(SharedPreferences.Editor editor, String key, Object value) {
                    editor.putLong(key, (Long) value);
                }
            });
        }

        return this;
    }

    /**
     * Stores the map as a JSON string through setString, so the key must pass the same whitelist,
     * and the full JSON is logged. Serialization errors are caught and only logged. A null map
     * serializes to "null", which getMap parses back to null.
     */
    public void setMap(String key, Map<String,?> map) {
        try {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(map);
            Log.d(TAG, key + " : " + jsonStr);
            setString(key, jsonStr);
        } catch(Throwable t) {
            Log.d(TAG, "Empty Catch");
        }
    }

    public SMPreferences setString(String key, final String value) {
        if (ok(key)) {
            // Shares the same ok() check and namespaced key as the other setters, and returns this
            // so calls can be chained.
            edit(new Editor(key, value) {
                @Override
                void edit(SharedPreferences.Editor editor, String key, Object value) {
                    editor.putString(key, (String) value);
                }
            });
        }

        return this;
    }

    /**
     * A null value means the pool was opened without a context or file, and every method then
     * degrades to defaults or no-ops.
     */
    private final SharedPreferences _preferences;
    private final Pools             _file;

    /**
     * These are compile-time constants, so the Pools whitelists declared above can refer to them.
     */
    public static final String kDeviceID = "com.obvefen.device.id";
    public static final String kObveFen_Stats_Key = "com.obvefen.stats";
    public static final String kUserInfo = "com.obvefen.user.info";
    public static final String kProperty_Reg_ID = "registration_id";
}
