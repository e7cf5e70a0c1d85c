/*
 * Holds the SDK's configuration as a lazily created singleton: a properties file read from the
 * app's assets, plus per-module config objects. The module objects are filled from that file and
 * later from a server response. Startup runs localConfig, which loads the file, checks projectID
 * against the package name and the appKey format, then initializes each module. remoteConfig then
 * fetches server config through RemoteConfig and feeds it to the modules. isConfigLoaded is true
 * only when both steps have succeeded. Module configs live in a static map, so static accessors
 * read them without an instance and they outlive forgetConfig.
 */
package com.obvefen.core.core.config;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.core.SMPCore;
import com.obvefen.core.core.config.modules.BaseModuleConfig;
import com.obvefen.core.core.config.modules.CustomerConfig;
import com.obvefen.core.core.config.modules.GeofenceConfig;
import com.obvefen.core.core.config.modules.MessagesConfig;
import com.obvefen.core.core.config.modules.OauthConfig;
import com.obvefen.core.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class SMPConfig {

    //
    // Public data
    //

    public static final String SDKVERSION = "3.0.0";
    public static final String APIVERSION = "6";
    public static final int minimumSupportedVersion = 14;

    //
    // Public methods
    //

    //
    // Server Values
    //

    public String getAppKey() {
        // Logs an error and returns null when the key or the whole file is missing.
        return getMandatoryField(APP_KEY_KEY);
    }

    public Properties getAppProperties() {
        // This is an empty Properties before any load and null after a failed one.
        return _properties;
    }

    /**
     * Returns the server name specified in the config file.
     *
     * @return Server name
     */
    public String getServer() {
        return getMandatoryField(SERVER_KEY);
    }

    /**
     * Retrieve the Config Value from the properties.
     *
     * @param group Group for configuration (Oauth, server)
     * @param field Field for configuration
     * @return String for the Returned Value
     */
    public String getValue(String group, String field) {
        // Joins group and field with a dot, so group "oauth" and field "url" read the key
        // "oauth.url".
        return getValue(String.format("%s.%s", group, field));
    }


    //
    // Other primitive methods.
    //

    public static MessagesConfig messageConfig() {
        // Each module accessor returns null until localConfig or remoteConfig has created that
        // module, and again after its init or update failed.
        return (MessagesConfig) module(Message_Module);
    }

    public static GeofenceConfig geofenceConfig() {
        return (GeofenceConfig) module(Geofence_Module);
    }

    public static CustomerConfig customerConfig() {
        return (CustomerConfig) module(Customer_Module);
    }

    public static OauthConfig oauthConfig() {
        return (OauthConfig) module(Oauth_Module);
    }

    public boolean isRemoteConfigLoaded() {
        // Set only by the remoteConfig callback: true after a successful fetch, false after a
        // failed one.
        return _remoteConfigLoaded;
    }

    //
    // Public static methods
    //

    public static boolean isConfigLoaded() {
        // Requires both a loaded file with a non-empty server endpoint and a successful remote
        // fetch.
        return getInstance().isLocalConfigLoaded() && getInstance().isRemoteConfigLoaded();
    }

    public String getOptionalField(String key, String valueIfDoesNotExist) {
        // With no file loaded this returns null even when a default is given, so callers that
        // parse the result must cope with null.
        if (_properties == null) {
            Log.e(TAG, NO_CONFIG_ERROR);
            return null;
        }
        String value = _properties.getProperty(key);
        if (value == null) {
            Log.d(TAG, String.format(Locale.US, OPTIONAL_KEY_NOT_FOUND, key));
            value = valueIfDoesNotExist;
        }
        return value;
    }

    public boolean getCollectsLocation() {
        // Boolean.parseBoolean gives false for null or any text other than "true" in any case, so
        // a missing file also reads as false.
        return Boolean.parseBoolean(getOptionalField(COLLECTS_LOCATION_KEY, "false"));
    }

    public static String getString(int resId) {
        // Depends on SMPCore already holding an application context.
        Context context = SMPCore.getInstance().getApplicationContext();
        return context.getString(resId);
    }

    /**
     * Sets the config file's full name (complete with extension). This must be executed early on
     * during the app's execution to activate the correct config.
     * The format on this should be: name.properties or just name
     *
     * @param fileRole, the config file's full name.
     */
    public void setConfigFileName(String fileRole) {
        // Affects only loads done after this call; the name is normalized by toConfigFileName.
        configFileName = toConfigFileName(fileRole);
    }

    public String getConfigFileName() {
        return configFileName;
    }

    /**
     * A null role falls back to the default file name, and a missing ".properties" suffix is
     * appended. So "prod" becomes "prod.properties", while "prod.properties" is kept as is.
     */
    public static String toConfigFileName(String fileRole) {
        if (fileRole == null) {
            fileRole = DEFAULT_CONFIG_FILE_KEY;
        }

        final String CONFIG_FILE_SUFFIX = ".properties";
        if (!fileRole.endsWith(CONFIG_FILE_SUFFIX)) {
            fileRole += CONFIG_FILE_SUFFIX;
        }
        return fileRole;
    }

    public static SMPConfig getInstance() {
        // The first call builds an instance with the default file name and empty properties.
        if (instance == null) {
            instance = new SMPConfig();
        }
        return instance;
    }

    /**
     * This should only be used to change or reset the config file after it was already created.
     */
    public static void forgetConfig() {
        // The next getInstance builds a fresh instance, but the static module configs are kept.
        instance = null;
    }

    public ObveFenError localConfig(Application application) {

        // loadProperties sets _properties to null on failure, so the checks below run only when
        // the file was read.
        ObveFenError err = loadProperties();
        //Check existence and validity of config file
        if (err == null && _properties != null) {
            //Check Project matches apk Id
            String projectID = _properties.getProperty(PROJECT_ID_KEY);
            String packageName = application.getPackageName();
            String appKey = _properties.getProperty(APP_KEY_KEY);
            // projectID must equal the package name exactly; a null projectID also fails here.
            if (projectID == null || !(projectID.equals(packageName))) {
                Log.e(TAG, ERROR_BAD_PROJECTID_CAPS);
                err = new ObveFenError("startup_issue", String.format("projectID (%s), in config file (%s) doesn't match Project (%s)", projectID, configFileName, packageName));
            } else if (appKey == null || !isValidAppKey(appKey)) {
                Log.e(TAG, ERROR_BAD_APPKEY_CAPS);
                String shown = appKey;
                if (shown == null) {
                    shown = "null";
                }
                err = new ObveFenError("startup_issue", String.format("AppKey (%s), in config file (%s) is incorrect", shown, configFileName));
            } else {
                // Modules are initialized only after both checks pass, and the first module error
                // stops the loop.
                err = initModuleConfig(_properties);

            }
        }

        return err;

    }

    /**
     * Asynchronous: handler is called from the RemoteConfig callback, with null on success or the
     * error that stopped the fetch.
     */
    public void remoteConfig(RemoteConfigProcessedListenerFromSMPConfig handler) {

        RemoteConfig.getRemoteConfig(new RemoteConfig.HandleReceivedRemoteConfigFromRemoteConfig() {
            @Override
            public void processConfig(Map config, ObveFenError error) {

                ObveFenError err = null;

                if (null != error) {
                    // A failed fetch clears the flag, so isConfigLoaded turns false even if an
                    // earlier fetch succeeded.
                    _remoteConfigLoaded = false;
                    handler.remoteConfigWasProcessed(error);

                } else {
                    _remoteConfigLoaded = true;
                    // updateLocalConfig returns null, so module updates run after every successful
                    // fetch. updateModuleConfig also returns null, so the handler receives null on
                    // this path.
                    err = updateLocalConfig(config);
                    if (null == err) {
                        err = updateModuleConfig(config);
                    }
                    handler.remoteConfigWasProcessed(err);
                }
            }
        });
    }


    //
    // Keys and constants
    //
    static final String TAG = "ObveFen.SMPConfig";

    private static final String APP_KEY_KEY = "appKey";
    private static final String SERVER_KEY = "serverEndpoint";
    // A JVM system property that, when set, replaces the serverEndpoint of the config file.
    public static final String SERVER_ENDPOINT_PROPERTY = "obvefen.serverEndpoint";
    private static final String COLLECTS_LOCATION_KEY = "collectsLocation";
    private static final String PROJECT_ID_KEY = "projectID";

    private static final String Oauth_Module = "oauth";
    private static final String Geofence_Module = "geofence";
    private static final String Customer_Module = "customer";
    private static final String Message_Module = "push.notification";

    private static final String DEFAULT_CONFIG_FILE_KEY = "SMPConfig.properties";

    private static final String OPTIONAL_KEY_NOT_FOUND = "Cannot find %s in SMPConfig.properties file! Related feature might not work correctly. For more information, please contact your integration engineer or submit an email to: devsupport@vendor.example";

    private static final String NO_CONFIG_ERROR =
            "!!!!!!!!!!!! Can't find properties file! Please make sure SMPConfig.properties file is added in your assets folder. For more information, please contact your integration engineer or submit an email to: devsupport@vendor.example !!!!!!!!!!!!";

    //
    // Error constants
    //

    private static final String ERROR_BAD_PROJECTID_CAPS = "!!!!!!!!!!!! The application.getPackageName() does not match SMPConfig properties file. See documentation for more details. !!!!!!!!!!!!";
    private static final String ERROR_BAD_APPKEY_CAPS = "!!!!!!!!!!!! The application.getAppKey() is missing or incorrect. See documentation for more details. !!!!!!!!!!!!";
    private static final String ERROR_KEY_NOT_FOUND_CAPS = "Key: %s is required! Please check your SMPConfig.properties file to see if %s exists. For more information, please contact your integration engineer or submit an email to: devsupport@vendor.example";

    // SMPConfig instance
    private static SMPConfig instance;

    //
    //
    // Local Methods
    //
    //

    private boolean _remoteConfigLoaded;

    /**
     * The file is read into a temporary Properties and stored only after a full load. A failed
     * read leaves _properties null rather than partly filled.
     */
    private ObveFenError loadProperties() {

        ObveFenError err = null;
        try {

            Context context = SMPCore.getInstance().getApplicationContext();
            AssetManager assets = context.getAssets();

            Properties tmpProperties = new Properties();
            InputStream is = assets.open(configFileName);
            try {
                tmpProperties.load(is);
            } finally {
                is.close();
            }
            // A non-empty system property overrides serverEndpoint after the file load, so
            // getServer and isLocalConfigLoaded see the override; an empty value is ignored.
            String serverEndpoint = System.getProperty(SERVER_ENDPOINT_PROPERTY);
            if (serverEndpoint != null && !serverEndpoint.isEmpty()) {
                tmpProperties.setProperty(SERVER_KEY, serverEndpoint);
            }
            _properties = tmpProperties;

        } catch (IOException e) {
            // Nothing we can do if the file is missing or cannot be loaded.
            Log.e(SMPConfig.TAG, "!!!!!!!!!!!! Can't find/read properties file! Please make sure properties file is added in your assets folder. See documentation for more details. !!!!!!!!!!!!");
            // After a failure the file name reverts to the default. _properties becomes null, so
            // the getters log NO_CONFIG_ERROR and return null.
            configFileName = DEFAULT_CONFIG_FILE_KEY;
            _properties = null;

            err = new ObveFenError("startup_issue", String.format("Issue with loading Config file (%s)", configFileName));
        }

        return err;
    }

    private SMPConfig() {
        _remoteConfigLoaded = false;
        configFileName = DEFAULT_CONFIG_FILE_KEY;
        // Starts with empty rather than null properties, so getters find no keys instead of
        // logging the missing-file error. isLocalConfigLoaded is false because the size is zero.
        _properties = new Properties();
    }

    /**
     * Unlike getOptionalField there is no default: a missing key logs an error and returns null.
     */
    private String getMandatoryField(String key) {
        if (_properties == null) {
            Log.e(TAG, NO_CONFIG_ERROR);
            return null;
        }
        String value = _properties.getProperty(key);
        if (value == null) {
            Log.e(TAG, String.format(Locale.US, ERROR_KEY_NOT_FOUND_CAPS, key, key));
        }
        return value;
    }

    /**
     * Returns null and logs when the file is not loaded.
     */
    private String getValue(String key) {
        if (_properties == null) {
            Log.e(TAG, NO_CONFIG_ERROR);
            return null;
        }
        return _properties.getProperty(key);
    }

    private ObveFenError updateModuleConfig(Map<String, Object> newConfig) {
        // Each module receives the whole server map; failures are logged inside Splam.update and
        // never reach the caller.
        for (Map.Entry<String, Splam> entry : moduleConfigs.entrySet()) {
            entry.getValue().update(newConfig);
        }
        return null;
    }

    private ObveFenError initModuleConfig(Properties properties) {
        ObveFenError error;
        // HashMap iteration order is unspecified, so when several modules fail, which error is
        // returned is not fixed. Modules not yet reached keep their previous state.
        for (Map.Entry<String, Splam> entry : moduleConfigs.entrySet()) {
            error = entry.getValue().init();
            if (error != null) {
                return error;
            }
        }
        return null;
    }

    private ObveFenError updateLocalConfig(Map newConfig) {

        ObveFenError err = null;
        return err;
    }

    // Holds the current config instance of one module.
    private static class Splam<T> {
        protected Splam(Class<? extends T> configClass) {
            _configClass = configClass;
        }

        public void construct() {
            try {
                // Needs a public no-argument constructor; any failure leaves no current config.
                _current = (BaseModuleConfig) _configClass.newInstance();
            } catch (Exception e) {
                Log.e(TAG, String.format(Locale.getDefault(), "Failed to initialize: %s, Exception: %s", _configClass.getCanonicalName(), e.getMessage()));
                _current = null;
            }
        }

        BaseModuleConfig getCurrent() {
            return _current;
        }

        /**
         * A fresh instance is created on every call, replacing any earlier one, and it reads its
         * own settings through localConfig.
         */
        ObveFenError init() {
            ObveFenError error;
            try {
                _current = (BaseModuleConfig) _configClass.newInstance();
                error = _current.localConfig();
                if (error != null) {
                    _current = null;
                    // An error coded "did_nothing" drops this module without reporting it, so
                    // startup goes on without it. Any other error is returned and stops
                    // initModuleConfig.
                    if (!error.getCode().equals("did_nothing")) {
                        return error;
                    }
                }
            } catch (Exception e) {
                // Exceptions, including failed construction, are only logged, and init then
                // reports success with no current config.
                Log.e(TAG, String.format(Locale.getDefault(), "Failed to initialize: %s, Exception: %s", _configClass.getCanonicalName(), e.getMessage()));
                _current = null;
            }
            return null;
        }

        void update(Map<String, Object> newConfig) {
            try {
                // Reuses the instance from init when there is one, and creates one only when init
                // dropped it or never built it.
                if (_current == null) {
                    _current = (BaseModuleConfig) _configClass.newInstance();
                }
                _current.updateConfig(newConfig);
            } catch (Exception e) {
                Log.e(TAG, String.format(Locale.getDefault(), "Failed to initialize: %s, Exception: %s", _configClass.getCanonicalName(), e.getMessage()));
                // A failed update discards the module instance, so its accessor returns null until
                // a later update succeeds.
                _current = null;
            }
        }

        private BaseModuleConfig _current;

        private final Class<? extends T> _configClass;
    }

    /**
     * Holds four modules, each under the key its static accessor uses. The map is static and
     * shared by every SMPConfig instance.
     */
    private static final Map<String, Splam> moduleConfigs =
            new HashMap<String, Splam>() {
                {
                    put(Geofence_Module, new Splam<GeofenceConfig>(GeofenceConfig.class));
                    put(Oauth_Module, new Splam<OauthConfig>(OauthConfig.class));
                    put(Customer_Module, new Splam<CustomerConfig>(CustomerConfig.class));
                    put(Message_Module, new Splam<MessagesConfig>(MessagesConfig.class));
                }
            };


    private static BaseModuleConfig module(String key) {
        // Returns null both for an unknown key and for a module with no current config.
        Splam s = moduleConfigs.get(key);
        if (s == null) {
            return null;
        }
        return s.getCurrent();
    }

    //
    // Inner data
    //

    //
    // This is the file name for the configuration file. While this is set as the default, if you would
    // like to store this as another file with a different role. This is the value to set.
    private String configFileName;

    private Properties _properties;

    public boolean isLocalConfigLoaded() {
        // True only when properties are present, non-empty and give a non-empty serverEndpoint;
        // getServer logs an error when that key is absent.
        if (null == _properties || 0 == _properties.size()) {
            return false;
        }
        String server = getServer();
        return null != server && !server.isEmpty();
    }


    //
    // Private methods
    //

    private boolean isValidAppKey(String appKey) {

        // AppKey must match the regex /([0-9a-f])*/; 40 hexadecimal digits
        return (null == appKey) ||
                ((40 == appKey.length()) &&
                        (appKey.matches("([0-9a-f])*")));
    }

    //
    // Abstract Interfaces
    //

    public interface RemoteConfigProcessedListenerFromSMPConfig {
        /**
         * Receives null when the remote config was applied, or the error that stopped the fetch.
         */
        void remoteConfigWasProcessed(ObveFenError error);
    }
}
