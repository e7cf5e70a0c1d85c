/*
 * Callbacks the developer gets from the offers manager when a call is made without its own
 * listener. Each kind of successful result has its own method: store offers, held offers, a
 * purchase or a claim. Failures arrive through onFailure.
 */
package com.obvefen.offer.api;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.offer.api.data.claim.UserOfferClaimedResponse;
import com.obvefen.offer.api.data.purchase.OfferPurchasedResponse;
import com.obvefen.offer.api.data.store.StoreOffersFetchedResponse;
import com.obvefen.offer.api.data.user.UserOffersFetchedResponse;

/**
 * The developer listener of OffersManager: results of calls made without a per-call listener.
 */
public interface OffersListener extends BaseManager.CallbackFromManager {

    void onStoreOffersFetched(StoreOffersFetchedResponse response);

    void onUserOffersFetched(UserOffersFetchedResponse response);

    void onOfferPurchased(OfferPurchasedResponse response);

    void onUserOfferClaimed(UserOfferClaimedResponse response);

    @Override
    void onFailure(ObveFenError error);
}
