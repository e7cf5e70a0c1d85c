/*
 * Turns a decoded user-offers response into the user's point totals and lists of held offers,
 * offer groups and offer categories, all taken from the response_payload map.
 */
package com.obvefen.offer.core.data.user;

import com.obvefen.core.util.Util;
import com.obvefen.offer.api.data.user.OfferCategory;
import com.obvefen.offer.api.data.user.OfferGroup;
import com.obvefen.offer.api.data.user.UserOfferItem;
import com.obvefen.offer.api.data.user.UserOffersFetchedResponse;
import com.obvefen.offer.core.data.CoreOfferCategory;
import com.obvefen.offer.core.data.CoreOfferGroup;
import com.obvefen.offer.core.data.CoreOffersResponse;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CoreUserOffersFetchedResponse extends CoreOffersResponse implements UserOffersFetchedResponse {

  public CoreUserOffersFetchedResponse(final Map data) {
    super(data);

    // Read with get, so the payload stays in data and reaches extras; a missing payload throws
    // NullPointerException on the next line.
    _payload = (Map)data.get("response_payload");
    // Both point counts are removed from the payload and default to 0 when absent.
    _totalPoints = Util.intValue(_payload.remove("total_points"), 0);
    _availablePoints = Util.intValue(_payload.remove("available_points"), 0);
    // The lists stay in the payload; CoreUserOfferItem.makeList needs a non-null list of maps and
    // strips the consumed keys from each one.
    _userOffers = CoreUserOfferItem.makeList((List)_payload.get("user_offers"));
    _offerGroups = CoreOfferGroup.makeList((List)_payload.get("offer_groups"));
    _offerCategories = CoreOfferCategory.makeList((List)_payload.get("offer_categories"));
    // Built last, after the removes and the item constructors have changed the nested maps.
    _extras = Collections.unmodifiableMap(Util.prune(data));
  } /* ctor */

  @Override
  public int getAvailablePoints() {
    return _availablePoints;
  }

  @Override
  public List<OfferCategory> getOfferCategories() {
    return _offerCategories;
  }

  @Override
  public List<OfferGroup> getOfferGroups() {
    return _offerGroups;
  }

  @Override
  public int getTotalPoints() {
    return _totalPoints;
  }

  @Override
  public List<UserOfferItem> getUserOffers() {
    return _userOffers;
  }

  private final Map _payload;
  private final int _totalPoints;
  private final int _availablePoints;
  private final List<UserOfferItem> _userOffers;
  private final List<OfferGroup> _offerGroups;
  private final List<OfferCategory> _offerCategories;

} /* class CoreUserOffersFetchedResponse */
