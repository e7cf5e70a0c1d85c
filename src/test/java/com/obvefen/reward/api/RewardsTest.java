/*
 * Tests the rewards flow against LoyaltySdkServer under Robolectric. A user authenticated by
 * provider token gets 25 points, fetches the offers, orders offer o1 and finds that order in the
 * order list. The user then fetches the skill question and answers it for offer o2. Each step's
 * callback fills an AtomicReference that SdkTestSupport.await returns. The server's user and
 * answer records confirm the points left and the answer stored.
 */
package com.obvefen.reward.api;

import android.app.Application;

import com.obvefen.SdkTestSupport;
import com.obvefen.identity.api.provider.ObveFenOauthProvider;
import com.obvefen.identity.api.provider.ObveFenOauthProviderIDP.AuthenticatedState;
import com.obvefen.reward.api.data.offer.Offer;
import com.obvefen.reward.api.data.order.Order;
import com.obvefen.reward.api.data.skill.SkillChallenge;
import com.obvefen.reward.api.data.skill.SkillQuestion;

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
public class RewardsTest {

    private LoyaltySdkServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fetchesOffersPlacesAnOrderAndAnswersTheSkillQuestion() throws Exception {
        ObveFenOauthProvider provider = new ObveFenOauthProvider();
        server = SdkTestSupport.startSdk(provider);
        AtomicReference<AuthenticatedState> state = new AtomicReference<>();
        provider.authenticateUserWithToken("commerce-token", "obvefen_legacy", (s, e) -> state.set(s));
        await(state);
        // The same server user ID is used both to add points and to read the balance and the
        // answer back.
        String userId = server.userIdForProviderToken("commerce-token");
        server.addPoints(userId, 25);
        RewardsManager rewards = RewardsManager.getInstance();

        AtomicReference<List<Offer>> offers = new AtomicReference<>();
        rewards.fetchOffers((list, e) -> offers.set(list));
        // Two offers are returned for this user.
        assertEquals(2, await(offers).size());

        AtomicReference<Order> placed = new AtomicReference<>();
        rewards.placeOrder(RewardsManager.orderRequestBuilder("o1", 1).build(), (order, e) -> placed.set(order));
        assertEquals("o1", await(placed).getOfferID());
        // 25 points were added and 15 are left after one o1 order, so the order costs 10. The
        // server's value is read as a Number and converted with intValue.
        assertEquals(15, ((Number) server.user(userId).get("available_points")).intValue());

        AtomicReference<List<Order>> orders = new AtomicReference<>();
        rewards.fetchOrders((list, e) -> orders.set(list));
        // The first entry in the order list is the order just placed.
        assertEquals(placed.get().getID(), await(orders).get(0).getID());

        AtomicReference<SkillQuestion> question = new AtomicReference<>();
        rewards.fetchSkillQuestion((q, e) -> question.set(q));
        assertEquals(LoyaltySdkServer.SKILL_QUESTION_ID, await(question).getID());

        // the answer goes to the offer's question: (offer, question, answer)
        AtomicReference<SkillChallenge> challenge = new AtomicReference<>();
        // The arguments are passed in this order: question ID, answer, then the offer ID o2.
        rewards.answerSkillQuestion(LoyaltySdkServer.SKILL_QUESTION_ID, LoyaltySdkServer.SKILL_ANSWER, "o2", (c, e) -> challenge.set(c));
        assertEquals("passed", await(challenge).getStatus());
        // The server records the answer under user, offer and question, and it is read back with
        // the same three keys.
        assertEquals(LoyaltySdkServer.SKILL_ANSWER, server.answer(userId, "o2", LoyaltySdkServer.SKILL_QUESTION_ID));
    }
}
