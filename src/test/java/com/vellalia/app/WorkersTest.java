package com.vellalia.app;

import static org.junit.Assert.assertEquals;

import com.vellalia.app.base.App;
import com.vellalia.app.models.User;
import com.vellalia.app.util.IrisAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J31: what the app tracks to Iris goes out through its background worker. */
@RunWith(LaunchApp.Host.class)
public class WorkersTest {

    @Test
    public void anEventTrackedToIrisIsPostedByItsWorker() throws Exception {
        AccountJobsTest.signIn(AccountJobsTest.startBehindTheGate("cleo", "secret3"), "secret3");
        String irisId = User.Companion.findByUID(App.preferences.getExternalCustomerId()).getSyncUID();

        // an event the app tracks to Iris, as the skin quiz's skip does: queued, then run by WorkManager
        IrisAnalytics.INSTANCE.trackSkinQuizSkipped();
        for (int i = 0; i < 20 && skips(irisId) == 0; i++) {
            LaunchApp.settle();
        }

        assertEquals(1, skips(irisId));
    }

    private static long skips(String irisId) {
        return StandIns.iris.getActivities(irisId).stream()
                .filter(activity -> String.valueOf(activity.get("activityName")).contains("User Skips Skin Quiz")).count();
    }
}
