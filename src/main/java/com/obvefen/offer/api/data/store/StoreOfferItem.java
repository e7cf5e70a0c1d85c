package com.obvefen.offer.api.data.store;

import java.util.Map;

/**
 * An offer the store sells for points.
 */
public interface StoreOfferItem {

    String getName();

    String getDescription();

    Map<String, Object> getExtras();

    String getOfferID();

    double getPrice();

    int getQuantity();

    int getWeight();

    boolean isVerificationRequired();
}
