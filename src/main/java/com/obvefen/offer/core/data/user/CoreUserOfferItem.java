/*
 * Wraps an offer a user holds, parsed from a decoded map; makeList builds one per map, and
 * CoreClaimedOfferItem extends it with claim-code fields. Keys read here are removed, so only
 * unread keys reach the read-only extras map.
 */
package com.obvefen.offer.core.data.user;

import com.obvefen.core.util.Util;
import com.obvefen.offer.api.data.user.UserOfferItem;
import com.obvefen.offer.core.data.CoreOfferItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CoreUserOfferItem extends CoreOfferItem implements UserOfferItem {

  public CoreUserOfferItem(final Map data) {
    super(data);

    // Unlike store offers, offer_id is the offer's ID, while id identifies this user's copy of it.
    _offerID = Util.makeID(data.remove("offer_id"));
    _userOfferID = Util.makeID(data.remove("id"));
    // The three dates are parsed from strings by Util.dotnetDateTime; a non-String value throws
    // ClassCastException.
    _expirationDate = Util.dotnetDateTime((String)data.remove("expiration_date"));
    _acquireDate = Util.dotnetDateTime((String)data.remove("acquire_date"));
    _redeemDate = Util.dotnetDateTime((String)data.remove("redeem_date"));
    _extras = Collections.unmodifiableMap(Util.prune(data));
  }

  /*package*/ static List<UserOfferItem> makeList(final List items) {
    final List<UserOfferItem> result = new ArrayList<UserOfferItem>();

    // Each element must be a Map; order is preserved, and a null list throws NullPointerException.
    for (final Map item : (List<Map>)items) {
      result.add(new CoreUserOfferItem(item));
    }

    return result;
  }

  @Override
  public Date getAcquireDate() {
    return _acquireDate;
  }

  @Override
  public Date getExpirationDate() {
    return _expirationDate;
  }

  @Override
  public String getOfferID() {
    return _offerID;
  }

  @Override
  public Date getRedeemDate() {
    return _redeemDate;
  }

  @Override
  public String getUserOfferID() {
    return _userOfferID;
  }

  private final String _offerID;
  private final String _userOfferID;
  private final Date _expirationDate;
  private final Date _acquireDate;
  private final Date _redeemDate;

} /* class CoreUserOfferItem */
