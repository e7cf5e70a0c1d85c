/*
 * Tests paging through the points history against LoyaltySdkServer under Robolectric. Three point
 * credits of 10, 20 and 30 make three transactions. A first fetch of two returns the newest two
 * and reports more. fetchMoreTransactions then returns all three, matching the list
 * TransactionsManager keeps in getTransactions. The callbacks copy the list into an
 * AtomicReference and record the more flag in an AtomicBoolean.
 */
package com.obvefen.transaction.api;

import android.app.Application;

import com.obvefen.SdkTestSupport;
import com.obvefen.identity.api.provider.ObveFenOauthProvider;
import com.obvefen.identity.api.provider.ObveFenOauthProviderIDP.AuthenticatedState;
import com.obvefen.transaction.api.data.Transaction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import stubs.loyaltysdk.LoyaltySdkServer;

import static com.obvefen.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransactionsTest {

    private LoyaltySdkServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fetchesThePointsHistoryPageByPage() throws Exception {
        ObveFenOauthProvider provider = new ObveFenOauthProvider();
        server = SdkTestSupport.startSdk(provider);
        AtomicReference<AuthenticatedState> state = new AtomicReference<>();
        provider.authenticateUserWithToken("commerce-token", "obvefen_legacy", (s, e) -> state.set(s));
        await(state);
        String userId = server.userIdForProviderToken("commerce-token");
        server.addPoints(userId, 10);
        server.addPoints(userId, 20);
        // The credits are made in this order, so 30 is the newest and 10 the oldest.
        server.addPoints(userId, 30);
        TransactionsManager transactions = TransactionsManager.getInstance();

        AtomicReference<List<Transaction>> page = new AtomicReference<>();
        AtomicBoolean hasMore = new AtomicBoolean();
        // The two nulls are passed as they are, and 2 limits the first page, as its two items
        // show.
        transactions.fetchTransactions(null, null, 2, (list, more, e) -> {
            hasMore.set(more);
            // The list is copied so the page checked is the one this callback received, unaffected
            // by later changes to the passed list; a null list stays null.
            page.set(list == null ? null : new ArrayList<>(list));
        });
        assertEquals(2, await(page).size());
        // Newest first: the first item is the 30-point credit.
        assertEquals(30, page.get().get(0).getPoints());
        assertTrue(hasMore.get());

        // Cleared so the list awaited next can only come from fetchMoreTransactions.
        page.set(null);
        transactions.fetchMoreTransactions((list, more, e) -> {
            hasMore.set(more);
            page.set(list == null ? null : new ArrayList<>(list));
        });
        // The second callback receives all three transactions fetched so far, not only the new
        // one.
        assertEquals(3, await(page).size());
        // The newest transaction's balance is the running total 10 + 20 + 30 = 60.
        assertEquals(60, page.get().get(0).getBalance());
        assertEquals(10, transactions.getTransactions().get(2).getPoints());
        // With all three fetched, no more are reported.
        assertFalse(hasMore.get());
    }
}
