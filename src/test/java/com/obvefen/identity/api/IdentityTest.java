/*
 * Tests the identity API against the local server with a user already signed in: setUp
 * authenticates with a provider token before each test. One test fetches and updates the user and
 * then logs out. One writes and reads user tags and runs SMS verification through its listener.
 * One opens the web profile and checks the URL it launches. Callbacks are caught in
 * AtomicReferences and read back with await.
 */
package com.obvefen.identity.api;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.obvefen.SdkTestSupport;
import com.obvefen.core.api.ObveFenError;
import com.obvefen.identity.api.data.SMPUser;
import com.obvefen.identity.api.data.SMPUserUpdate;
import com.obvefen.identity.api.data.SMSVerification;
import com.obvefen.identity.api.provider.ObveFenOauthProvider;
import com.obvefen.identity.api.provider.ObveFenOauthProviderIDP.AuthenticatedState;
import com.obvefen.identity.api.sms.SMSVerificationListener;
import com.obvefen.identity.api.sms.SMSVerificationManager;
import com.obvefen.identity.api.tag.UserTagsManager;
import com.obvefen.identity.core.data.CoreSMSVerification;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubs.loyaltysdk.LoyaltySdkServer;

import static com.obvefen.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdentityTest {

    private LoyaltySdkServer server;
    /**
     * Kept so that a test can log out through the same provider setUp signed in with.
     */
    private ObveFenOauthProvider provider;

    @Before
    public void setUp() throws Exception {
        provider = new ObveFenOauthProvider();
        server = SdkTestSupport.startSdk(provider);
        AtomicReference<AuthenticatedState> state = new AtomicReference<>();
        // A null return means the sign-in was accepted; the resulting state arrives in the
        // callback.
        assertNull(provider.authenticateUserWithToken("commerce-token", "obvefen_legacy", (s, e) -> state.set(s)));
        assertEquals(AuthenticatedState.Authenticated, await(state));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fetchesAndUpdatesTheUserThenLogsOut() throws Exception {
        AtomicReference<SMPUser> fetched = new AtomicReference<>();
        UserManager.getInstance().fetchUser((user, changed, e) -> fetched.set(user));
        // The fetched ID must be the one the server assigned to this provider token.
        assertEquals(server.userIdForProviderToken("commerce-token"), await(fetched).getID());

        AtomicReference<SMPUser> updated = new AtomicReference<>();
        UserManager.getInstance().updateUser(new SMPUserUpdate.Builder().firstName("Ada").build(), (user, changed, e) -> updated.set(user));
        assertEquals("Ada", await(updated).getFirstName());
        // Checking the server's record as well shows the update was sent, not only applied in the
        // SDK.
        assertEquals("Ada", server.user(fetched.get().getID()).get("first_name"));

        AtomicReference<AuthenticatedState> state = new AtomicReference<>();
        provider.logoutUser((s, e) -> state.set(s));
        assertEquals(AuthenticatedState.NotAuthenticated, await(state));
        assertFalse(provider.isAuthenticated());
        // Logout also clears the current user held by UserManager.
        assertNull(UserManager.getInstance().getCurrentUser());
    }

    @Test
    public void keepsTagsAndVerifiesThePhoneBySms() throws Exception {
        AtomicReference<Map> tags = new AtomicReference<>();
        UserTagsManager.getInstance().updateUserTags(Arrays.asList("vip", "early"), (t, e) -> tags.set(t));
        await(tags);
        // Cleared so the await below returns the fetched tags, not the ones from the update.
        tags.set(null);
        UserTagsManager.getInstance().fetchUserTags((t, e) -> tags.set(t));
        // containsAll rather than equals, so other tags on the user do not fail the test.
        assertTrue(await(tags).keySet().containsAll(Arrays.asList("vip", "early")));

        AtomicReference<SMSVerification> sent = new AtomicReference<>();
        AtomicReference<SMSVerification> checked = new AtomicReference<>();
        SMSVerificationListener listener = new SMSVerificationListener() {
            @Override public void onSMSVerificationMessageSent(SMSVerification v) { sent.set(v); }
            @Override public void onSMSVerificationCodeChecked(SMSVerification v) { checked.set(v); }
            @Override public void onSMSVerificationFetched(SMSVerification v) { }
            @Override public void onFailure(ObveFenError error) { }
        };
        // The listener is set before sending because the send and check results arrive only
        // through it.
        SMSVerificationManager.getInstance().setListener(listener);
        // Null means the send raised no error; the PENDING verification arrives in
        // onSMSVerificationMessageSent.
        assertNull(SMSVerificationManager.getInstance().sendSMSVerificationMessage("+12025550123"));
        assertEquals(SMSVerification.SMSVerificationStatus.PENDING, await(sent).getStatus());
        // The server gives back the code it issued for that number, so the check is expected to
        // come back VALID.
        SMSVerificationManager.getInstance().checkSMSVerificationCode(server.smsCodeFor("+12025550123"));
        assertEquals(SMSVerification.SMSVerificationStatus.VALID, await(checked).getStatus());
        // an answer without its verification gives none, which the manager reports as a bad response
        assertNull(CoreSMSVerification.make(new HashMap<>(Collections.singletonMap("status", "ok"))));
    }

    @Test
    public void opensTheWebProfileWithTheAccessToken() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Null means no error; the launch happens later, so the started intent is polled for until
        // it appears.
        assertNull(UserManager.getInstance().getWebProfileManager().updateUserProfile(activity));

        AtomicReference<Intent> opened = new AtomicReference<>();
        await(() -> {
            opened.set(shadowOf(activity).getNextStartedActivity());
            return opened.get() != null;
        });
        String url = opened.get().getDataString();
        // The URL must start with the server's base URL and the fixed accounts/update path, with
        // the access token as a query parameter; the URL itself is the failure message.
        assertTrue(url, url.startsWith(server.baseUrl() + "/073bde468b48f9877d003e4b30d3dabeb7b69287/accounts/update?access_token="));
    }
}
