/*
 * Tests sending and fetching a referral against LoyaltySdkServer under Robolectric. After
 * authenticating by provider token, one referral with an e-mail and a first name is built with
 * ReferralsManager's builders and sent. It is then fetched by the ID the server returned, and the
 * server's stored record is checked.
 */
package com.obvefen.referral.api;

import android.app.Application;

import com.obvefen.SdkTestSupport;
import com.obvefen.identity.api.provider.ObveFenOauthProvider;
import com.obvefen.identity.api.provider.ObveFenOauthProviderIDP.AuthenticatedState;
import com.obvefen.referral.api.data.Referral;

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
public class ReferralsTest {

    private LoyaltySdkServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sendsAReferralAndFetchesIt() throws Exception {
        ObveFenOauthProvider provider = new ObveFenOauthProvider();
        server = SdkTestSupport.startSdk(provider);
        AtomicReference<AuthenticatedState> state = new AtomicReference<>();
        provider.authenticateUserWithToken("commerce-token", "obvefen_legacy", (s, e) -> state.set(s));
        await(state);
        ReferralsManager referrals = ReferralsManager.getInstance();

        AtomicReference<List<Referral>> sent = new AtomicReference<>();
        // A request holds referrals built one at a time. The callback's second argument is unused;
        // only the list of sent referrals is kept.
        referrals.sendReferrals(ReferralsManager.referralRequestBuilder()
                        .addReferral(ReferralsManager.referralBuilder().email("friend@example.com").firstName("Grace").build())
                        .build(),
                (list, errors, e) -> sent.set(list));
        // A newly sent referral has the status pending.
        assertEquals("pending", await(sent).get(0).getStatus());

        AtomicReference<List<Referral>> fetched = new AtomicReference<>();
        // Fetching by ID still answers with a list, whose first item carries the e-mail that was
        // sent.
        referrals.fetchReferralWithID(sent.get().get(0).getID(), (list, e) -> fetched.set(list));
        assertEquals("friend@example.com", await(fetched).get(0).getEmail());
        // The server stores the referral's first name under first_name, for the user looked up
        // from the provider token.
        assertEquals("Grace", server.referrals(server.userIdForProviderToken("commerce-token")).get(0).get("first_name"));
    }
}
