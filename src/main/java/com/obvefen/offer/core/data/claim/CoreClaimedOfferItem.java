/*
 * Wraps a claimed offer's decoded map: the superclass consumes the user-offer fields first, then
 * this constructor removes the claim code, its image URI and its two timestamps, and the keys left
 * over become a read-only extras map.
 */
package com.obvefen.offer.core.data.claim;

import com.obvefen.core.util.Util;
import com.obvefen.offer.api.data.claim.ClaimedOfferItem;
import com.obvefen.offer.core.data.user.CoreUserOfferItem;

import java.util.Collections;
import java.util.Date;
import java.util.Map;

/*package*/ class CoreClaimedOfferItem extends CoreUserOfferItem implements ClaimedOfferItem {

  /*package*/ CoreClaimedOfferItem(final Map data) {
    super(data);

    _code = (String)data.remove("code");
    _codeImageURI = (String)data.remove("code_image_uri");
    // The code's creation time comes from the server_date_time key, and both timestamps are parsed
    // from strings by Util.dotnetDateTime.
    _codeCreationTime = Util.dotnetDateTime((String)data.remove("server_date_time"));
    _codeExpirationTime = Util.dotnetDateTime((String)data.remove("code_expiration_date_time"));
    // Runs after every remove above, so these extras hold only keys that neither this class nor
    // its superclass consumed.
    _extras = Collections.unmodifiableMap(Util.prune(data));
  }

  @Override
  public String getCode() {
    return _code;
  }

  @Override
  public Date getCodeCreationTime() {
    return _codeCreationTime;
  }

  @Override
  public Date getCodeExpirationTime() {
    return _codeExpirationTime;
  }

  @Override
  public String getCodeImageURI() {
    return _codeImageURI;
  }

  private final String _code;
  private final String _codeImageURI;
  private final Date _codeCreationTime;
  private final Date _codeExpirationTime;

} /* class CoreClaimedOfferItem */
