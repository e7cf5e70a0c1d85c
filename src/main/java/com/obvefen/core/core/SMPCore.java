package com.obvefen.core.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.ShutdownListener;
import com.obvefen.core.api.StartupListener;
import com.obvefen.core.api.provider.AuthenticationProvider;
import com.obvefen.core.core.config.SMPConfig;
import com.obvefen.core.core.provider.UserAuthenticationProviderWrapper;
import com.obvefen.core.core.provider.UserHelperWorkerSessionThing;
import com.obvefen.core.net.processor.RequestProcessor;
import com.obvefen.core.util.Log;
import com.obvefen.core.util.SMPreferences;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Map;

/**
 * The core of the SDK behind ObveFen: the application context, the start and stop of the SDK with
 * its config, the readiness checks and the user session.
 */
public class SMPCore {
    private static final String TAG = "ObveFen.Core";

    /**
     * Why the SDK is not ready for requests.
     */
    public enum Reason_Codes {
        /** The local config file or the server's config is not loaded. */
        NoConfig,
        /** No authentication provider has been set. */
        NoAuthenticationProvider,
        /** The provider does not report an authenticated user. */
        NotAuthenticated
    }

    public interface OnUserSessionStarted {
        void userSessionStarted(ObveFenError error);
    }

    private static SMPCore instance;

    private Context _applicationContext;
    private Application _lifecycleApplication;
    private WeakReference<Activity> _visibleActivity;
    private Locale _customLocale;
    private String _pluginSDKName;
    private String _pluginSDKVersion;
    private boolean _allowAllSSLCertificates;

    public static synchronized SMPCore getInstance() {
        if (instance == null) {
            instance = new SMPCore();
        }
        return instance;
    }

    private SMPCore() {
    }

    /**
     * Runs on the calling thread, which waits for the server's config: the config file named by
     * configFileRole (null for the default) is loaded and checked, the server's config fetched,
     * then the given provider, if any, is set. The listener gets the first error, or null.
     */
    public static void start(AuthenticationProvider authenticationProvider, String configFileRole, Application application,
                             StartupListener listener) {
        getInstance().setApplicationContext(application);

        SMPConfig config = SMPConfig.getInstance();
        config.setConfigFileName(configFileRole);
        ObveFenError error = config.localConfig(application);

        if (error == null) {
            final ObveFenError[] remoteError = new ObveFenError[1];
            config.remoteConfig(new SMPConfig.RemoteConfigProcessedListenerFromSMPConfig() {
                @Override
                public void remoteConfigWasProcessed(ObveFenError error) {
                    remoteError[0] = error;
                }
            });
            error = remoteError[0];
        }

        if (error != null) {
            Log.e(TAG, "Start failed: " + error);
        } else if (authenticationProvider != null) {
            setAuthenticationProvider(authenticationProvider, null);
        }

        if (listener != null) {
            listener.onStarted(error);
        }
    }

    /**
     * Drops the queued requests and the loaded config, so the SDK is not ready until started again.
     */
    public static void stop(ShutdownListener listener) {
        RequestProcessor.get().purgeQueue();
        SMPConfig.forgetConfig();
        if (listener != null) {
            listener.onStopped(null);
        }
    }

    public static EnumSet<Reason_Codes> getNotReadyReason() {
        EnumSet<Reason_Codes> reasons = EnumSet.noneOf(Reason_Codes.class);
        if (getInstance().getApplicationContext() == null || !SMPConfig.isConfigLoaded()) {
            reasons.add(Reason_Codes.NoConfig);
        }
        AuthenticationProvider provider = UserAuthenticationProviderWrapper.instance().getAuthenticationProvider();
        if (provider == null) {
            reasons.add(Reason_Codes.NoAuthenticationProvider);
        } else if (!provider.isAuthenticated()) {
            reasons.add(Reason_Codes.NotAuthenticated);
        }
        return reasons;
    }

    public static boolean isSDKReady() {
        return getNotReadyReason().isEmpty();
    }

    public static boolean notReadyBecause(Reason_Codes reason) {
        return getNotReadyReason().contains(reason);
    }

    /**
     * The provider set by the app, or, while none is set, the SDK's own stand-in that is never
     * authenticated.
     */
    public static AuthenticationProvider getAuthenticationProvider() {
        AuthenticationProvider provider = UserAuthenticationProviderWrapper.instance().getAuthenticationProvider();
        return provider != null ? provider : UserAuthenticationProviderWrapper.instance();
    }

    public static void setAuthenticationProvider(AuthenticationProvider provider,
                                                 final AuthenticationProvider.OnAuthenticationProviderSet listener) {
        UserAuthenticationProviderWrapper.instance().setAuthenticationProvider(provider,
                new UserAuthenticationProviderWrapper.OnUserSessionChangedListenerFromWrapper() {
                    @Override
                    public void onUpdated(ObveFenError error) {
                        if (listener != null) {
                            listener.onUpdated(error);
                        }
                    }
                });
    }

    /**
     * Opens a session for the authenticated user on the session thread; the listener is called
     * there once the server has answered.
     */
    public static void startUserSession(final OnUserSessionStarted listener) {
        UserHelperWorkerSessionThing.get().startUserSession(new UserHelperWorkerSessionThing.OnAnAnonUserFromServer() {
            @Override
            public void haveAnonUser(String userID, ObveFenError error) {
                if (listener != null) {
                    listener.userSessionStarted(error);
                }
            }
        });
    }

    public Context getApplicationContext() {
        return _applicationContext;
    }

    /**
     * An Application is kept as it is; any other context is replaced by its application context.
     * The activities of an Application are tracked from then on.
     */
    public void setApplicationContext(Context context) {
        if (context == null) {
            return;
        }
        _applicationContext = (context instanceof Application || context.getApplicationContext() == null)
                ? context : context.getApplicationContext();
        if (_applicationContext instanceof Application && _applicationContext != _lifecycleApplication) {
            _lifecycleApplication = (Application) _applicationContext;
            _lifecycleApplication.registerActivityLifecycleCallbacks(new ActivityTracker());
        }
    }

    public Locale getCustomLocale() {
        return _customLocale;
    }

    public void setCustomLocale(Locale locale) {
        _customLocale = locale;
    }

    public String getPluginSDKName() {
        return _pluginSDKName;
    }

    public String getPluginSDKVersion() {
        return _pluginSDKVersion;
    }

    public void setPluginSDK(String pluginSDKName, String pluginSDKVersion) {
        _pluginSDKName = pluginSDKName;
        _pluginSDKVersion = pluginSDKVersion;
    }

    public String getSDKVersion() {
        return SMPConfig.SDKVERSION;
    }

    public boolean isAllowAllSSLCertificatesEnabled() {
        return _allowAllSSLCertificates;
    }

    public void setAllowAllSSLCertificatesEnabled(boolean enable) {
        _allowAllSSLCertificates = enable;
    }

    /**
     * The id of the user whose session is open, as kept in the user info preferences; null
     * without one.
     */
    public String getUserID() {
        Map<String, ?> userInfo = SMPreferences.use(SMPreferences.Pools.UserInfo).getMap(SMPreferences.kUserInfo);
        Object userID = (userInfo == null) ? null : userInfo.get("user_id");
        return (userID == null) ? null : String.valueOf(userID);
    }

    /**
     * The activity in the foreground, or null.
     */
    public Activity getVisibleActivity() {
        return (_visibleActivity == null) ? null : _visibleActivity.get();
    }

    /**
     * Reports a message's tracking URLs with plain GETs; failures are only logged.
     */
    public void trackMessage(String[] trackingURLs) {
        RequestProcessor.get().getHttpClient().makeGETRequest(trackingURLs);
    }

    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            ActivitiesManager.addActivity(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            _visibleActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (getVisibleActivity() == activity) {
                _visibleActivity = null;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            ActivitiesManager.removeActivity(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
