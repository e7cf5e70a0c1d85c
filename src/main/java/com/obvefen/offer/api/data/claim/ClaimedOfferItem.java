package com.obvefen.offer.api.data.claim;

import com.obvefen.offer.api.data.user.UserOfferItem;

import java.util.Date;

/**
 * A held offer once claimed: the code to show at the till and how long it is valid.
 */
public interface ClaimedOfferItem extends UserOfferItem {

    String getCode();

    Date getCodeCreationTime();

    Date getCodeExpirationTime();

    String getCodeImageURI();
}
