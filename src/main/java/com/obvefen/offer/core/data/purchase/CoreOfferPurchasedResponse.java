/*
 * Turns a decoded purchase response map into an OfferPurchasedResponse: the response_payload map
 * yields the purchased user offer, a success flag and the remaining points, and make is a factory
 * typed to the interface.
 */
package com.obvefen.offer.core.data.purchase;

import com.obvefen.core.util.Util;
import com.obvefen.offer.api.data.purchase.OfferPurchasedResponse;
import com.obvefen.offer.api.data.user.UserOfferItem;
import com.obvefen.offer.core.data.CoreOffersResponse;
import com.obvefen.offer.core.data.user.CoreUserOfferItem;

import java.util.Collections;
import java.util.Map;

public class CoreOfferPurchasedResponse extends CoreOffersResponse implements OfferPurchasedResponse {

  public CoreOfferPurchasedResponse(final Map data) {
    super(data);

    // The payload is read with get, not removed, so it stays in data and ends up inside extras,
    // minus the two keys removed below; a missing payload makes the next line throw
    // NullPointerException.
    _payload = (Map)data.get("response_payload");
    _userOffer = new CoreUserOfferItem((Map)_payload.get("user_offer"));
    // Missing values fall back to false and 0.
    _successful = Util.booleanValue(_payload.remove("successful"), false);
    _pointsRemaining = Util.intValue(_payload.remove("points_remaining"), 0);
    _extras = Collections.unmodifiableMap(Util.prune(data));
  }

  public static OfferPurchasedResponse make(final Map data) {
    return new CoreOfferPurchasedResponse(data);
  }

  @Override
  public int getPointsRemaining() {
    return _pointsRemaining;
  }

  @Override
  public UserOfferItem getUserOffer() {
    return _userOffer;
  }

  @Override
  public boolean isSuccessful() {
    return _successful;
  }

  private final Map _payload;
  private final boolean _successful;
  private final int _pointsRemaining;
  private final UserOfferItem _userOffer;

} /* class CoreOfferPurchasedResponse */
