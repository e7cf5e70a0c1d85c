/*
 * Walks a loyalty card through linking, purchase history and unlinking against the local server.
 * The test reads the retailers and links a card to one of them. It then adds a purchase for that
 * card on the server side and fetches it back through the SDK. Finally it unlinks the card and
 * checks that the server holds no cards for the user.
 */
package com.obvefen.loyaltycard.api;

import android.app.Application;

import com.obvefen.SdkTestSupport;
import com.obvefen.core.api.ObveFenError;
import com.obvefen.identity.api.provider.ObveFenOauthProvider;
import com.obvefen.identity.api.provider.ObveFenOauthProviderIDP.AuthenticatedState;
import com.obvefen.loyaltycard.api.data.LoyaltyCard;
import com.obvefen.loyaltycard.api.data.LoyaltyCardTransaction;
import com.obvefen.loyaltycard.api.data.Retailer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import stubs.loyaltysdk.LoyaltySdkServer;

import static com.obvefen.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoyaltyCardsTest {

    private LoyaltySdkServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void linksACardOfARetailerFetchesItsPurchasesAndUnlinksIt() throws Exception {
        ObveFenOauthProvider provider = new ObveFenOauthProvider();
        server = SdkTestSupport.startSdk(provider);
        AtomicReference<AuthenticatedState> state = new AtomicReference<>();
        provider.authenticateUserWithToken("commerce-token", "obvefen_legacy", (s, e) -> state.set(s));
        await(state);
        String userId = server.userIdForProviderToken("commerce-token");
        LoyaltyCardsManager cards = LoyaltyCardsManager.getInstance();

        AtomicReference<List<Retailer>> retailers = new AtomicReference<>();
        cards.fetchRetailers((list, e) -> retailers.set(list));
        // The server offers exactly two retailers.
        assertEquals(2, await(retailers).size());

        // a card without its retailer is refused before anything is sent
        assertEquals("Please give a valid retailer ID.", cards.linkLoyaltyCard("", "4000123412341234", (id, e) -> { }).getMessage());

        AtomicReference<String> linked = new AtomicReference<>();
        // The callback gives the server's ID for the new card, which the purchase and unlink steps
        // below both need.
        cards.linkLoyaltyCard("r1", "4000123412341234", (cardId, e) -> linked.set(cardId));
        String cardId = await(linked);
        AtomicReference<List<LoyaltyCard>> linkedCards = new AtomicReference<>();
        cards.fetchLinkedCards((list, e) -> linkedCards.set(list));
        assertEquals("4000123412341234", await(linkedCards).get(0).getCardNumber());

        // The purchase is added directly on the server for this user and card, so only the fetch
        // below goes through the SDK.
        server.addCardPurchase(userId, cardId, 42.5, 4);
        AtomicReference<List<LoyaltyCardTransaction>> purchases = new AtomicReference<>();
        cards.fetchCardTransactions(0, 0, (list, e) -> purchases.set(list));
        // Amounts are doubles, so the check allows a 0.001 difference.
        assertEquals(42.5, await(purchases).get(0).getAmount(), 0.001);

        // Success passes a null error, so a flag set in the callback, not the error reference,
        // marks that the answer came.
        AtomicBoolean unlinked = new AtomicBoolean();
        AtomicReference<ObveFenError> error = new AtomicReference<>();
        cards.unlinkLoyaltyCard(cardId, e -> {
            error.set(e);
            unlinked.set(true);
        });
        await(unlinked::get);
        assertNull(error.get());
        // After unlinking, the server has no cards left for the user.
        assertTrue(server.cards(userId).isEmpty());
    }
}
