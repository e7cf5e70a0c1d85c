/*
 * Turns a decoded store-offers response into lists of store offers, offer groups and offer
 * categories, each built from the matching list in the response_payload map.
 */
package com.obvefen.offer.core.data.store;

import com.obvefen.core.util.Util;
import com.obvefen.offer.api.data.store.StoreOfferItem;
import com.obvefen.offer.api.data.store.StoreOffersFetchedResponse;
import com.obvefen.offer.api.data.user.OfferCategory;
import com.obvefen.offer.api.data.user.OfferGroup;
import com.obvefen.offer.core.data.CoreOfferCategory;
import com.obvefen.offer.core.data.CoreOfferGroup;
import com.obvefen.offer.core.data.CoreOffersResponse;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CoreStoreOffersFetchedResponse extends CoreOffersResponse implements StoreOffersFetchedResponse {

  public CoreStoreOffersFetchedResponse(final Map data) {
    super(data);

    _payload = (Map)data.get("response_payload");
    // The lists are read with get, so they stay in the payload, which itself stays in data; the
    // item constructors strip their consumed keys from each offer map before extras is built.
    _offers = CoreStoreOfferItem.makeList((List)_payload.get("offers"));
    _offerGroups = CoreOfferGroup.makeList((List)_payload.get("offer_groups"));
    _offerCategories = CoreOfferCategory.makeList((List)_payload.get("offer_categories"));
    // Built last, so extras reflects those changes to the nested maps.
    _extras = Collections.unmodifiableMap(Util.prune(data));
  } /* ctor */

  @Override
  public List<OfferCategory> getOfferCategories() {
    return _offerCategories;
  }

  @Override
  public List<OfferGroup> getOfferGroups() {
    return _offerGroups;
  }

  @Override
  public List<StoreOfferItem> getOffers() {
    return _offers;
  }

  private final Map _payload;
  private final List<StoreOfferItem> _offers;
  private final List<OfferGroup> _offerGroups;
  private final List<OfferCategory> _offerCategories;

} /* class CoreStoreOffersFetchedResponse */
