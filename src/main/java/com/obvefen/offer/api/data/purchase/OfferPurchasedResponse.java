package com.obvefen.offer.api.data.purchase;

import com.obvefen.offer.api.data.user.UserOfferItem;

/**
 * The answer to buying an offer: whether it worked, the offer the user now holds and the points left.
 */
public interface OfferPurchasedResponse {

    int getPointsRemaining();

    UserOfferItem getUserOffer();

    boolean isSuccessful();
}
