/*
 * Checks that an expired access token is refreshed before a request goes out. After sign-in the
 * test overwrites the stored OauthToken with one that ran out an hour ago, and has the server stop
 * taking the old tokens. fetchUser must then succeed and leave a new access token stored.
 */
package com.obvefen.identity.core;

import android.app.Application;

import com.obvefen.SdkTestSupport;
import com.obvefen.core.api.ObveFenError;
import com.obvefen.identity.api.UserManager;
import com.obvefen.identity.api.data.SMPUser;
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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TokenRefreshTest {

    private LoyaltySdkServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anExpiredTokenIsRefreshedBeforeTheRequest() throws Exception {
        ObveFenOauthProvider provider = new ObveFenOauthProvider();
        server = SdkTestSupport.startSdk(provider);
        AtomicReference<AuthenticatedState> state = new AtomicReference<>();
        provider.authenticateUserWithToken("commerce-token", "obvefen_legacy", (s, e) -> state.set(s));
        assertEquals(AuthenticatedState.Authenticated, await(state));

        // The stored token was issued three hours ago for two hours; the server no longer takes it.
        OauthToken issued = OauthToken.getToken();
        // Epoch seconds minus 10800; with a 7200-second lifetime the token ran out 3600 seconds
        // ago. For example, issued at 1000000 it expired at 1007200, while now is 1010800.
        int threeHoursAgo = (int) (System.currentTimeMillis() / 1000 - 3 * 3600);
        // The old access and refresh tokens are kept, so only the times make the token expired.
        new OauthToken(issued.access_token, "bearer", threeHoursAgo, 7200, issued.refresh_token, "openid", null, null).saveToken();
        String userId = server.userIdForProviderToken("commerce-token");
        // With the old tokens expired on the server too, sending the old access token would fail,
        // so the fetch succeeds only if a refresh comes first.
        server.expireTokens(userId);

        AtomicReference<SMPUser> fetched = new AtomicReference<>();
        AtomicReference<ObveFenError> error = new AtomicReference<>();
        UserManager.getInstance().fetchUser((user, changed, e) -> {
            error.set(e);
            fetched.set(user);
        });
        // Waits for either outcome, so a failure reaches the asserts below instead of leaving the
        // wait unfinished.
        await(() -> fetched.get() != null || error.get() != null);

        assertNull(error.get());
        assertEquals(userId, fetched.get().getID());
        // A different access token stored after the fetch shows the refresh took place.
        assertNotEquals(issued.access_token, OauthToken.getToken().access_token);
    }
}
