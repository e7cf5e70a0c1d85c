package com.obvefen.loyaltycard.api.data;

import java.util.Map;

/**
 * A purchase made with a linked loyalty card.
 */
public interface LoyaltyCardTransaction {

    String getID();

    String getCardID();

    String getRetailerID();

    double getAmount();

    int getPoints();

    String getCreatedTime();

    Map<String, Object> getExtras();
}
