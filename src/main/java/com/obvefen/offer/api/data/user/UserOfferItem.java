package com.obvefen.offer.api.data.user;

import java.util.Date;
import java.util.Map;

/**
 * An offer the user holds: bought from the store, and possibly claimed or redeemed.
 */
public interface UserOfferItem {

    String getName();

    String getDescription();

    Map<String, Object> getExtras();

    Date getAcquireDate();

    Date getExpirationDate();

    String getOfferID();

    Date getRedeemDate();

    String getUserOfferID();
}
