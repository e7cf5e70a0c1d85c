package com.vellalia.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.vellalia.app.activities.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withNoUserTheLauncherOpensTheWelcomeScreen() throws Exception {
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        assertEquals(WelcomeActivity.class, LaunchApp.follow(app, launcher).getClass());
    }
}
