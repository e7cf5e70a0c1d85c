package com.obvefen.offer.api.data.user;

import java.util.List;

/**
 * The offers the user holds, with the user's points.
 */
public interface UserOffersFetchedResponse {

    int getAvailablePoints();

    int getTotalPoints();

    List<UserOfferItem> getUserOffers();

    List<OfferGroup> getOfferGroups();

    List<OfferCategory> getOfferCategories();
}
