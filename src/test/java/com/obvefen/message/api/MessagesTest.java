/*
 * Tests push handling in MessagesManager. The first test signs in, sets a registration ID and
 * switches push on, then waits for the local server to record the device with that token. The
 * second needs no sign-in. It builds a pending notification from a push payload, stores its JSON
 * in a Bundle under com.obvefen.messagedata, and has the manager hand the message to a listener.
 */
package com.obvefen.message.api;

import android.app.Application;
import android.os.Bundle;

import com.obvefen.SdkTestSupport;
import com.obvefen.core.api.ObveFenError;
import com.obvefen.identity.api.provider.ObveFenOauthProvider;
import com.obvefen.identity.api.provider.ObveFenOauthProviderIDP.AuthenticatedState;
import com.obvefen.message.api.data.NotificationMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubs.loyaltysdk.LoyaltySdkServer;

import static com.obvefen.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessagesTest {

    private LoyaltySdkServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void switchesPushOnAndOffAndUploadsTheToken() throws Exception {
        ObveFenOauthProvider provider = new ObveFenOauthProvider();
        server = SdkTestSupport.startSdk(provider);
        AtomicReference<AuthenticatedState> state = new AtomicReference<>();
        provider.authenticateUserWithToken("commerce-token", "obvefen_legacy", (s, e) -> state.set(s));
        await(state);
        MessagesManager messages = MessagesManager.getInstance();

        // The registration ID is set before push is switched on; the upload seen on the server
        // carries it.
        messages.setPushNotificationRegistrationID("push-token-1");
        messages.setPushNotificationEnabled(true);
        assertTrue(messages.isPushNotificationEnabled());

        String userId = server.userIdForProviderToken("commerce-token");
        // The upload happens asynchronously, so the server's device record is polled until it
        // appears.
        await(() -> server.device(userId) != null);
        assertEquals("push-token-1", server.device(userId).get("push_token"));

        messages.setPushNotificationEnabled(false);
        assertFalse(messages.isPushNotificationEnabled());
    }

    @Test
    public void handsThePendingNotificationToTheListener() throws Exception {
        // A null provider starts the SDK and server without sign-in, which this test does not
        // need.
        server = SdkTestSupport.startSdk(null);
        MessagesManager messages = MessagesManager.getInstance();
        Map<String, String> push = new HashMap<>();
        push.put("title", "Double points");
        push.put("body", "Only today");
        push.put("action_type", "deep_link");
        push.put("url", "vellalia://rewards");
        Bundle extras = new Bundle();
        // The map's fields become a message whose JSON is stored under the key the manager reads
        // back from the extras.
        extras.putString("com.obvefen.messagedata", messages.getPendingNotification(push).getJsonString());

        // A clone is read here, so the original extras go unchanged to the execute call below.
        assertEquals("Double points", messages.getPendingNotification((Bundle) extras.clone()).getTitle());

        AtomicReference<NotificationMessage> handed = new AtomicReference<>();
        MessagesListener listener = new MessagesListener() {
            @Override public void onNotificationMessage(NotificationMessage message) { handed.set(message); }
            @Override public void onFailure(ObveFenError error) { }
        };
        messages.setListener(listener);
        // Null means no error; the message reaches the listener in a callback, so it is awaited.
        assertNull(messages.executePendingNotificationFromPush(extras, 0));
        assertEquals(NotificationMessage.ActionType.DEEP_LINK, await(handed).getActionType());
        // The url field of the payload becomes the message's action URL.
        assertEquals("vellalia://rewards", handed.get().getActionURL());
    }
}
