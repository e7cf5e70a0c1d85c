/*
 * Builds store offer items from decoded maps, one per element through makeList, since the
 * constructor is private; each constructor removes the offer fields it reads and keeps the rest as
 * read-only extras.
 */
package com.obvefen.offer.core.data.store;

import com.obvefen.core.util.Util;
import com.obvefen.offer.api.data.store.StoreOfferItem;
import com.obvefen.offer.core.data.CoreOfferItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CoreStoreOfferItem extends CoreOfferItem implements StoreOfferItem {

  private CoreStoreOfferItem(final Map data) {
    super(data);

    // Here the map's id key is the offer ID; weight, quantity and price default to 0 when absent.
    _offerID = Util.makeID(data.remove("id"));
    _weight = Util.intValue(data.remove("weight"), 0);
    _quantity = Util.intValue(data.remove("quantity"), 0);
    _price = Util.doubleValue(data.remove("price"), 0.0d);
    // The value must be a Boolean; an absent key gives null, which throws NullPointerException
    // when unboxed into the primitive field.
    _verificationRequired = (Boolean)data.remove("verification_required");
    _extras = Collections.unmodifiableMap(Util.prune(data));
  } /* ctor */

  /*package*/ static List<StoreOfferItem> makeList(final List items) {
    final List<StoreOfferItem> result = new ArrayList<StoreOfferItem>();

    // Each element must be a Map or a ClassCastException follows; order is kept, and an empty list
    // gives an empty result.
    for (final Map item : (List<Map>)items) {
      result.add(new CoreStoreOfferItem(item));
    }

    return result;
  } /* makeList */

  @Override
  public String getOfferID() {
    return _offerID;
  }

  @Override
  public double getPrice() {
    return _price;
  }

  @Override
  public int getQuantity() {
    return _quantity;
  }

  @Override
  public int getWeight() {
    return _weight;
  }

  @Override
  public boolean isVerificationRequired() {
    return _verificationRequired;
  }

  private final String _offerID;
  private final int _weight;
  private final int _quantity;
  private final double _price;
  private final boolean _verificationRequired;

} /* class CoreStoreOfferItem */
