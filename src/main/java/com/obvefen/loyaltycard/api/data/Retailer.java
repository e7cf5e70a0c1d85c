package com.obvefen.loyaltycard.api.data;

import java.util.Map;

/**
 * A retailer whose loyalty card the user can link.
 */
public interface Retailer {

    String getID();

    String getName();

    String getLogoURL();

    Map<String, Object> getExtras();
}
