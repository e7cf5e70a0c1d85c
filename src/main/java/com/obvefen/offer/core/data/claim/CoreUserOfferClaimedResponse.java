/*
 * Parses the claim reply. It reads the response_payload map, removes claimed_offer from it to
 * build the claimed item, then keeps the rest of the reply as read-only extras.
 */
package com.obvefen.offer.core.data.claim;

import com.obvefen.core.util.Util;
import com.obvefen.offer.api.data.claim.ClaimedOfferItem;
import com.obvefen.offer.api.data.claim.UserOfferClaimedResponse;
import com.obvefen.offer.core.data.CoreOffersResponse;

import java.util.Collections;
import java.util.Map;

/**
 * The answer to claiming a held offer: the claimed offer is under "response_payload".
 */
public class CoreUserOfferClaimedResponse extends CoreOffersResponse implements UserOfferClaimedResponse {

    private final ClaimedOfferItem _claimedOffer;

    public CoreUserOfferClaimedResponse(final Map data) {
        super(data);
        // get, not remove, leaves response_payload in data. It is therefore still there when
        // extras are built, minus claimed_offer, which is removed from it on the next line.
        Map payload = (Map) data.get("response_payload");
        _claimedOffer = new CoreClaimedOfferItem((Map) payload.remove("claimed_offer"));
        _extras = Collections.unmodifiableMap(Util.prune(data));
    }

    @Override
    public ClaimedOfferItem getClaimedOffer() {
        return _claimedOffer;
    }
}
