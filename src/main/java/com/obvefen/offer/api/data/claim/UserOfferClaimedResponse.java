package com.obvefen.offer.api.data.claim;

/**
 * The answer to claiming a held offer.
 */
public interface UserOfferClaimedResponse {

    ClaimedOfferItem getClaimedOffer();
}
