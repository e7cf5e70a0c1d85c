/*
 * Checks the campaign API against a local LoyaltySdkServer. Each test starts the SDK with an
 * ObveFenOauthProvider, signs the user in with a provider token, and then fetches feed messages or
 * promotions through CampaignsManager. Each result arrives in a callback, so it is caught in an
 * AtomicReference and read back with await before the next step. The first test ties event posting
 * to promotion progress, and the second runs a feed message's action and reads the intent it
 * starts.
 */
package com.obvefen.campaign.api;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.obvefen.SdkTestSupport;
import com.obvefen.campaign.api.data.FeedMessage;
import com.obvefen.campaign.api.data.Promotion;
import com.obvefen.core.api.common.data.behavior.CountBehavior;
import com.obvefen.event.api.EventsManager;
import com.obvefen.event.api.data.EventPostedResponse;
import com.obvefen.identity.api.provider.ObveFenOauthProvider;
import com.obvefen.identity.api.provider.ObveFenOauthProviderIDP.AuthenticatedState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.loyaltysdk.LoyaltySdkServer;

import static com.obvefen.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CampaignsTest {

    /**
     * Set by each test through startSdk and stopped in tearDown, so every test gets a fresh
     * server.
     */
    private LoyaltySdkServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fetchesFeedMessagesAndPromotionsWithTheirProgress() throws Exception {
        ObveFenOauthProvider provider = new ObveFenOauthProvider();
        server = SdkTestSupport.startSdk(provider);
        AtomicReference<AuthenticatedState> state = new AtomicReference<>();
        provider.authenticateUserWithToken("commerce-token", "obvefen_legacy", (s, e) -> state.set(s));
        await(state);
        AtomicReference<EventPostedResponse> posted = new AtomicReference<>();
        // One routine_logged event is posted first; that is what makes the promotion's count for
        // that behaviour 1 when it is read below.
        EventsManager.getInstance().postEvent(new EventsManager.SimpleEventBuilder("routine_logged"), (r, e) -> posted.set(r));
        await(posted);
        CampaignsManager campaigns = CampaignsManager.getInstance();

        AtomicReference<List<FeedMessage>> messages = new AtomicReference<>();
        // The forced fetch asks the server for the list; the first message is expected to carry
        // this header and an external-link action.
        campaigns.forceFetchFeedMessages(null, (list, e) -> messages.set(list));
        FeedMessage message = await(messages).get(0);
        assertEquals("Double points weekend", message.getHeader());
        assertEquals(FeedMessage.MessageActionType.EXTERNAL_LINK, message.getActionType());

        AtomicReference<List<Promotion>> promotions = new AtomicReference<>();
        campaigns.forceFetchPromotions(null, (list, e) -> promotions.set(list));
        // Behaviours are keyed by behaviour name, and the cast holds only because routine_logged
        // comes back as a count behaviour.
        CountBehavior progress = (CountBehavior) await(promotions).get(0).getBehaviors().get("routine_logged");
        assertEquals(1, progress.getCurrentCount());
    }

    @Test
    public void opensTheLinkOfAFeedMessageItsActionIsRunFor() throws Exception {
        ObveFenOauthProvider provider = new ObveFenOauthProvider();
        server = SdkTestSupport.startSdk(provider);
        AtomicReference<AuthenticatedState> state = new AtomicReference<>();
        provider.authenticateUserWithToken("commerce-token", "obvefen_legacy", (s, e) -> state.set(s));
        await(state);
        // A running activity gives Robolectric somewhere to record the intent that the message
        // action starts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CampaignsManager campaigns = CampaignsManager.getInstance();
        AtomicReference<List<FeedMessage>> messages = new AtomicReference<>();
        campaigns.forceFetchFeedMessages(null, (list, e) -> messages.set(list));
        FeedMessage message = await(messages).get(0);

        // A null return means the action raised no error; the link itself is checked through the
        // started intent below.
        assertNull(campaigns.executeMessageAction(message.getMessageID()));

        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The action opens the message's link as a view intent whose data is the link's address.
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://vellalia.example/double-points", opened.getDataString());
    }
}
