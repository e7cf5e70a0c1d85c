package com.obvefen.offer.api.data.user;

import java.util.List;
import java.util.Map;

/**
 * A category offers are filed under.
 */
public interface OfferCategory {

    String getID();

    String getName();

    List<String> getOfferIDs();

    Map<String, Object> getExtras();
}
