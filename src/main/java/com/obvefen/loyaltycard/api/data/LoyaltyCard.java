package com.obvefen.loyaltycard.api.data;

import java.util.Map;

/**
 * A retailer's loyalty card the user has linked.
 */
public interface LoyaltyCard {

    String getID();

    String getCardNumber();

    Retailer getRetailer();

    Map<String, Object> getExtras();
}
