package com.vellalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.sun.net.httpserver.HttpServer;
import com.vellalia.app.api.iris.model.ActivityV2;
import com.vellalia.app.base.App;
import com.vellalia.app.models.User;
import com.vellalia.app.util.IrisAnalytics;
import com.vellalia.app.worker.IrisActivityEventSendWorker;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import stubs.http.Exchanges;

/** What the app tracks to Iris goes out through its background worker. */
@RunWith(LaunchApp.Host.class)
public class WorkersTest {

    @Test
    public void anEventTrackedToIrisIsPostedByItsWorker() throws Exception {
        AccountJobsTest.signIn(AccountJobsTest.startBehindTheGate("cleo", "secret3"), "secret3");
        String irisId = User.Companion.findByUID(App.preferences.getExternalCustomerId()).getSyncUID();

        // an event the app tracks to Iris, as the skin quiz's skip does: queued, then run by WorkManager
        IrisAnalytics.INSTANCE.trackSkinQuizSkipped();
        // Settling is repeated up to 20 times, since the queued work may need several rounds
        // before it runs.
        for (int i = 0; i < 20 && skips(irisId) == 0; i++) {
            LaunchApp.settle();
        }

        // Exactly one matching activity also shows that the event was not posted twice.
        assertEquals(1, skips(irisId));
    }

    @Test
    public void aClientErrorEndsTheIrisWorkAndOtherFailuresRetryIt() throws Exception {
        // The status is held in a one-element array so the server's lambda reads whichever value
        // the test sets later.
        int[] status = {404};
        HttpServer iris = Exchanges.start(exchange -> Exchanges.send(exchange, status[0], Exchanges.message("answered")));
        String irisUrl = System.getProperty("iris.baseUrl");
        // The app's Iris base URL is pointed at the local server for the duration of the test and
        // put back in the finally block.
        System.setProperty("iris.baseUrl", Exchanges.host(iris));
        try {
            StartTest.getStarted();
            List<WorkInfo> done = send(1);
            // A 404 is a client error, so the work succeeds instead of being retried.
            assertTrue(done.stream().allMatch(work -> work.getState() == WorkInfo.State.SUCCEEDED));

            status[0] = 503;
            List<WorkInfo> failed = send(2);
            // A 503 is another failure: the new work stays enqueued with one run attempt, which
            // means it is retried.
            assertTrue(failed.stream().anyMatch(work -> work.getState() == WorkInfo.State.ENQUEUED && work.getRunAttemptCount() == 1));
        } finally {
            System.setProperty("iris.baseUrl", irisUrl);
            iris.stop(0);
        }
    }

    /** Queues an event and runs the queue until it holds the count of works, each tried; returns them. */
    private static List<WorkInfo> send(int count) throws Exception {
        // Each call adds one event to the unique work, so a second send makes the list hold two
        // works.
        IrisActivityEventSendWorker.Companion.sendEvent("7", new ActivityV2());
        List<WorkInfo> works = List.of();
        // The loop ends when the list holds the expected number of works and none of the
        // unfinished ones is still untried, or after 20 rounds.
        for (int i = 0; i < 20 && (works.size() < count || works.stream().anyMatch(work -> !work.getState().isFinished() && work.getRunAttemptCount() == 0)); i++) {
            LaunchApp.settle();
            works = WorkManager.getInstance(App.instance).getWorkInfosForUniqueWork("iris_activity_event_send_work").get();
        }
        return works;
    }

    private static long skips(String irisId) {
        return StandIns.iris.getActivities(irisId).stream()
                .filter(activity -> String.valueOf(activity.get("activityName")).contains("User Skips Skin Quiz")).count();
    }
}
