package com.obvefen.offer.api.data.store;

import com.obvefen.offer.api.data.user.OfferCategory;
import com.obvefen.offer.api.data.user.OfferGroup;

import java.util.List;

/**
 * The offers of the store, with their groups and categories.
 */
public interface StoreOffersFetchedResponse {

    List<StoreOfferItem> getOffers();

    List<OfferGroup> getOfferGroups();

    List<OfferCategory> getOfferCategories();
}
