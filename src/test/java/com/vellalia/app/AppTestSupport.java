package com.vellalia.app;

import android.content.Context;
import android.content.ContextWrapper;

import com.vellalia.app.base.App;
import com.vellalia.app.database.DatabaseHelper;
import com.vellalia.app.datamanager.DataManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Sets the App statics (instance, preferences) the app's data code reads, on top of the plain
 * Robolectric application, and drops the database and data-manager singletons a former test made.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static App install() throws Exception {
        for (Class<?> singleton : new Class<?>[]{DatabaseHelper.class, DataManager.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        App app = new App();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(app, RuntimeEnvironment.getApplication());
        return app;
    }
}
