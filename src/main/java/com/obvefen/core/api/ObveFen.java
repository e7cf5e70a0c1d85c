package com.obvefen.core.api;

import android.app.Application;
import android.content.Context;

import com.obvefen.core.api.ext.ObveFenExtension;
import com.obvefen.core.api.provider.AuthenticationProvider;
import com.obvefen.core.core.SMPCore;

import java.util.EnumSet;
import java.util.Locale;

/**
 * The <code>ObveFen</code> class defines static methods used to start and stop the ObveFen SDK.
 */
public class ObveFen {

    /**
     * Only static methods are exposed, so the class is never instantiated.
     */
    private ObveFen() {}

    /**
     * Returns the AuthenticationProvider used currently by the SDK
     *
     * @return  The Authentication Provider
     */
    public static AuthenticationProvider getAuthenticationProvider() {
        // Calls SMPCore statically rather than through getInstance(), like the readiness, stop and
        // provider-setter calls.
        return SMPCore.getAuthenticationProvider();
    }

    /**
     * Returns the custom Locale used by the SDK.
     */
    public static Locale getCustomLocale() {
        return SMPCore.getInstance().getCustomLocale();
    }

    /**
     * Returns the extension object representing the third-party extension.
     *
     * @return  The extension
     */
    public static ObveFenExtension getExtension() {
        // Comes from the ObveFenExtension singleton, not from SMPCore.
        return ObveFenExtension.getInstance();
    }

    /**
     * Returns the reasons the SDK isn't ready.
     *
     * @return A set of reason codes.
     */
    public static EnumSet<SMPCore.Reason_Codes> getNotReadyReason() {
        return SMPCore.getNotReadyReason();
    }

    /**
     * Returns the identifier for the plugin SDK, if one was provided.
     *
     * @return An unparsed identifier
     */
    public static String getPluginSDKName() {
        return SMPCore.getInstance().getPluginSDKName();
    }

    /**
     * Returns the version of the plugin SDK, if one was provided.
     *
     * @return An unparsed version
     */
    public static String getPluginSDKVersion(){
        return SMPCore.getInstance().getPluginSDKVersion();
    }

    /**
     * A unique identifier for the current build of the SDK
     *
     * @return  A String representing the build Version
     */
    public static String getSDKVersion() {
        return SMPCore.getInstance().getSDKVersion();
    }

    /**
     * Returns the boolean indicating if the SDK is ready
     *
     * @return true if the SDK is ready
     */
    public static boolean isSDKReady() {
        return SMPCore.isSDKReady();
    }

    /**
     * Sets the application context programatically.
     */
    public static void setApplicationContext(Context context) {
        SMPCore.getInstance().setApplicationContext(context);
    }

    /**
     * Sets the <code>AuthenticationProvider</code> to be used by the SDK.
     */
    public static void setAuthenticationProvider(AuthenticationProvider authProvider, AuthenticationProvider.OnAuthenticationProviderSet successListener) {
        // The success listener is passed straight to SMPCore and may be null.
        SMPCore.setAuthenticationProvider(authProvider, successListener);
    }

    /**
     * Sets a custom Locale object to be used throughout the SDK
     */
    public static void setCustomLocale(Locale locale) {
        SMPCore.getInstance().setCustomLocale(locale);
    }

    /**
     * Sets an identifier for a plugin SDK and its current version.
     *
     * @param pluginSDKName   The unparsed identifier.
     * @param pluginSDKVersion   The unparsed version.
     */
    public static void setPluginSDK(String pluginSDKName, String pluginSDKVersion) {
        SMPCore.getInstance().setPluginSDK(pluginSDKName, pluginSDKVersion);
    }


    /**
     * Starts the core of the SDK.
     *
     * @param application
     *      The application object 
     * @param successListener
     *      The listener for start-up
     */
    public static void start(Application application, StartupListener successListener) {
        // Same as the four-argument start with a null app key and a null authentication provider,
        // so the default key is used.
        ObveFen.start(application, null, null, successListener);
    }

    /**
     * Stops the core of the SDK.
     *
     * @param shutdownListener
     *      The listener for shut-down
     */
    public static void stop(final ShutdownListener shutdownListener) {
        SMPCore.stop(shutdownListener);
    }

    /**
     * Starts the core of the SDK.
     *
     * @param application
     * The application object.
     */
    public static void start(Application application) {
        // Passes null for the listener as well, so the caller gets no start-up callback.
        ObveFen.start(application, null, null, null);
    }

    /**
     * Starts the core of the SDK with the given authentication provider.
     *
     * @param application
     * The application object.
     *
     * @param  authenticationProvider
     * A provider object used by the SDK for authentication.
     *
     * @param  successListener
     * The listener for start-up
     */
    public static void start(Application application, AuthenticationProvider authenticationProvider, StartupListener successListener) {
        // A null app key selects the default key.
        ObveFen.start(application, null, authenticationProvider, successListener);
    }

    /**
     * Starts the core of the SDK with the given app key.
     *
     * @param application
     * The application object.
     *
     * @param  appKey
     * The app key. Pass <code>null</code> to use the default.
     *
     * @param  successListener
     * The listener for start-up
     */
    public static void start(Application application, String appKey, StartupListener successListener) {
        ObveFen.start(application, appKey, null, successListener );
    }

    /**
     * Starts the core of the SDK with the given app key and authentication provider.
     *
     * @param application
     * The application object.
     *
     * @param  appKey
     * The app key. Pass <code>null</code> to use the default.
     *
     * @param  authenticationProvider
     * A provider object used by the SDK for authentication.
     *
     * @param  successListener
     * The listener for start-up
     */
    public static void start(Application application, String appKey, AuthenticationProvider authenticationProvider, StartupListener successListener) {
        // Every start overload ends here. SMPCore.start takes the provider first and the
        // application third, so keep the argument order when editing.
        SMPCore.start(authenticationProvider, appKey, application, successListener);
    }
}
