/*
 * Tracks whether the app is visible or in the foreground by counting started and resumed
 * activities through the application lifecycle callbacks. The counters are static, so the single
 * INSTANCE reports the same state everywhere. It only receives callbacks once registered with the
 * Application. Creation, destruction and state saving are ignored.
 */
package com.vellalia.app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {


    private ActivityLifecycleTracker() {}


    /**
     * Goes up on each start and down on each stop, so a value above zero means some activity is
     * between onStart and onStop.
     */
    private static int startedCount = 0;

    public final boolean isVisible() {
        return startedCount > 0;
    }

    private static int resumedCount = 0;

    public final boolean isInForeground() {
        return resumedCount > 0;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        --resumedCount;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ++resumedCount;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++startedCount;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        --startedCount;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}


    public static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();
}
