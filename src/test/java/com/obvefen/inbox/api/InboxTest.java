/*
 * Runs an inbox message through its life on the local server: create it, fetch the list, mark it
 * read. Each call answers in a callback that is caught in an AtomicReference. The final state is
 * checked both in the SDK's answer and in the inbox the server stores.
 */
package com.obvefen.inbox.api;

import android.app.Application;

import com.obvefen.SdkTestSupport;
import com.obvefen.identity.api.provider.ObveFenOauthProvider;
import com.obvefen.identity.api.provider.ObveFenOauthProviderIDP.AuthenticatedState;
import com.obvefen.inbox.api.data.InboxMessage;
import com.obvefen.inbox.api.data.NewInboxMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.loyaltysdk.LoyaltySdkServer;

import static com.obvefen.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InboxTest {

    private LoyaltySdkServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void createsFetchesAndMarksAMessageRead() throws Exception {
        ObveFenOauthProvider provider = new ObveFenOauthProvider();
        server = SdkTestSupport.startSdk(provider);
        AtomicReference<AuthenticatedState> state = new AtomicReference<>();
        provider.authenticateUserWithToken("commerce-token", "obvefen_legacy", (s, e) -> state.set(s));
        await(state);
        InboxManager inbox = InboxManager.getInstance();

        AtomicReference<InboxMessage> created = new AtomicReference<>();
        inbox.createInboxMessage(new NewInboxMessage("Welcome", "Your first reward is waiting", "info"), (message, e) -> created.set(message));
        // A newly created message starts in the NEW state.
        assertEquals(InboxMessage.STATE_TYPES.NEW, await(created).getState());

        AtomicReference<List<InboxMessage>> fetched = new AtomicReference<>();
        inbox.fetchInboxMessages((messages, e) -> fetched.set(messages));
        // The first entry of the fetched list is the message just created, matched by its body.
        assertEquals("Your first reward is waiting", await(fetched).get(0).getBody());

        AtomicReference<List<InboxMessage>> updated = new AtomicReference<>();
        // The update uses the ID the server gave on creation, and its callback returns a message
        // list rather than a single message.
        inbox.updateInboxMessageState(created.get().getID(), InboxMessage.STATE_TYPES.READ, (messages, e) -> updated.set(messages));
        assertEquals(InboxMessage.STATE_TYPES.READ, await(updated).get(0).getState());
        // The server stores the state as the lowercase string read.
        assertEquals("read", server.inbox(server.userIdForProviderToken("commerce-token")).get(0).get("state"));
    }
}
