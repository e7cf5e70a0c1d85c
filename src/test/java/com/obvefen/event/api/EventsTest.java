/*
 * Posts routine_logged events until the behaviour on the local server is earned, then checks the
 * points, the notification and the fetched progress. Each post waits for its response before the
 * next one is sent. The server's own record also shows the attribute sent with the event.
 */
package com.obvefen.event.api;

import android.app.Application;

import com.obvefen.SdkTestSupport;
import com.obvefen.core.api.common.data.behavior.CountBehavior;
import com.obvefen.event.api.data.EventPostedResponse;
import com.obvefen.event.api.data.ProgressFetchedResponse;
import com.obvefen.identity.api.provider.ObveFenOauthProvider;
import com.obvefen.identity.api.provider.ObveFenOauthProviderIDP.AuthenticatedState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import stubs.loyaltysdk.LoyaltySdkServer;

import static com.obvefen.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventsTest {

    private LoyaltySdkServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void postedEventsEarnTheBehaviourAndItsProgressIsFetched() throws Exception {
        ObveFenOauthProvider provider = new ObveFenOauthProvider();
        server = SdkTestSupport.startSdk(provider);
        AtomicReference<AuthenticatedState> state = new AtomicReference<>();
        provider.authenticateUserWithToken("commerce-token", "obvefen_legacy", (s, e) -> state.set(s));
        await(state);

        AtomicReference<EventPostedResponse> posted = new AtomicReference<>();
        // BEHAVIOR_TOTAL posts is the count the server needs for the behaviour, so the last
        // response carries its points and notification.
        for (int i = 0; i < LoyaltySdkServer.BEHAVIOR_TOTAL; i++) {
            // Clearing the reference makes await wait for this post's response instead of
            // returning the previous one.
            posted.set(null);
            EventsManager.getInstance().postEvent(new EventsManager.SimpleEventBuilder("routine_logged").addAttribute("device", "mia"),
                    (response, e) -> posted.set(response));
            await(posted);
        }
        // Only the last response is checked: after one completion the user has BEHAVIOR_POINTS
        // available.
        assertEquals(LoyaltySdkServer.BEHAVIOR_POINTS, posted.get().getUser().getAvailablePoints());
        assertEquals("routine_logged", posted.get().getNotifications().get(0).getBehaviorName());

        AtomicReference<ProgressFetchedResponse> progress = new AtomicReference<>();
        EventsManager.getInstance().fetchBehaviorProgress((response, e) -> progress.set(response));
        CountBehavior behavior = (CountBehavior) await(progress).getBehaviors().get("routine_logged");
        assertEquals(LoyaltySdkServer.BEHAVIOR_TOTAL, behavior.getCurrentCount());
        // Achieved is 1 because the posts reach the total exactly once.
        assertEquals(1, behavior.getAchieved());
        // The first event the server stored for the user holds the device attribute in its items.
        assertTrue(server.events(server.userIdForProviderToken("commerce-token")).get(0).get("items").toString().contains("mia"));
    }
}
