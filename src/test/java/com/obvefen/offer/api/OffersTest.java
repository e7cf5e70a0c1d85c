/*
 * Tests the offer flow of the SDK end to end against LoyaltySdkServer under Robolectric. A user is
 * authenticated by provider token and credited with points on the server. The user then buys a
 * store offer, finds it among their own offers and claims it. Each asynchronous call hands its
 * response to an AtomicReference, and SdkTestSupport.await returns that response for the next
 * assertion or request.
 */
package com.obvefen.offer.api;

import android.app.Application;

import com.obvefen.SdkTestSupport;
import com.obvefen.identity.api.provider.ObveFenOauthProvider;
import com.obvefen.identity.api.provider.ObveFenOauthProviderIDP.AuthenticatedState;
import com.obvefen.offer.api.data.claim.UserOfferClaimedResponse;
import com.obvefen.offer.api.data.purchase.OfferPurchasedResponse;
import com.obvefen.offer.api.data.store.StoreOffersFetchedResponse;
import com.obvefen.offer.api.data.user.UserOffersFetchedResponse;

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
public class OffersTest {

    private LoyaltySdkServer server;

    @After
    public void tearDown() {
        // The server is created inside the test method, not in a @Before, and is stopped here
        // after the test.
        server.stop();
    }

    @Test
    public void buysAStoreOfferAndClaimsIt() throws Exception {
        ObveFenOauthProvider provider = new ObveFenOauthProvider();
        server = SdkTestSupport.startSdk(provider);
        AtomicReference<AuthenticatedState> state = new AtomicReference<>();
        provider.authenticateUserWithToken("commerce-token", "obvefen_legacy", (s, e) -> state.set(s));
        // Authentication has to finish first, because the server lookup and the manager calls
        // below act for this user.
        await(state);
        // The server's user ID is looked up from the same provider token used to sign in, so the
        // 30 points land on the signed-in user.
        server.addPoints(server.userIdForProviderToken("commerce-token"), 30);
        OffersManager offers = OffersManager.getInstance();

        AtomicReference<StoreOffersFetchedResponse> store = new AtomicReference<>();
        offers.forceFetchStoreOffers((response, e) -> store.set(response));
        assertEquals(2, await(store).getOffers().size());

        AtomicReference<OfferPurchasedResponse> purchased = new AtomicReference<>();
        offers.purchaseOffer("o1", 1, (response, e) -> purchased.set(response));
        assertTrue(await(purchased).isSuccessful());
        // 30 points were credited and 20 are left after buying one o1, so the server charges that
        // purchase 10 points.
        assertEquals(20, purchased.get().getPointsRemaining());

        AtomicReference<UserOffersFetchedResponse> held = new AtomicReference<>();
        offers.fetchUserOffers((response, e) -> held.set(response));
        // The held offer has its own user offer ID, distinct from the store offer ID checked next,
        // and claiming takes the user offer ID.
        String userOfferId = await(held).getUserOffers().get(0).getUserOfferID();
        assertEquals("o1", held.get().getUserOffers().get(0).getOfferID());

        AtomicReference<UserOfferClaimedResponse> claimed = new AtomicReference<>();
        offers.claimUserOffer(userOfferId, (response, e) -> claimed.set(response));
        // The server's claim code is the user offer ID prefixed with CODE-.
        assertEquals("CODE-" + userOfferId, await(claimed).getClaimedOffer().getCode());
    }
}
