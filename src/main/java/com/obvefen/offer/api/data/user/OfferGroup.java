package com.obvefen.offer.api.data.user;

import java.util.List;
import java.util.Map;

/**
 * A named group of offers, e.g. a featured row.
 */
public interface OfferGroup {

    String getID();

    String getName();

    List<String> getOfferIDs();

    Map<String, Object> getExtras();
}
