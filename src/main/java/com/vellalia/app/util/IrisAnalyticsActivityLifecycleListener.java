package com.vellalia.app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Sends the Iris app-open activity each time the app comes to the foreground, that is when the
 * first activity starts after all were stopped.
 */
public class IrisAnalyticsActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    private int startedCount = 0;

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            IrisAnalytics.INSTANCE.trackAppOpen();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
