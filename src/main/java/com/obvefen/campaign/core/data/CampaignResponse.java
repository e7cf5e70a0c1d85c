/*
 * Splits a campaigns map into feed messages and promotions, each built by its Core type's makeList
 * from the list under its key; make returns null for a null map instead of building an empty
 * response.
 */
package com.obvefen.campaign.core.data;

import com.obvefen.campaign.api.data.FeedMessage;
import com.obvefen.campaign.api.data.Promotion;

import java.util.List;
import java.util.Map;

/**
 * The "campaigns" object of a campaigns answer: its "feed_messages" and "promotions" lists.
 */
public class CampaignResponse {

    private final List<FeedMessage> feedMessages;
    private final List<Promotion> promotions;

    /**
     * The casts are to the raw List, so a value of another type under either key throws
     * ClassCastException here.
     */
    @SuppressWarnings("unchecked")
    private CampaignResponse(Map campaigns) {
        // remove takes both entries out of the caller's map, so after construction that map no
        // longer holds these keys.
        feedMessages = CoreFeedMessage.makeList((List<Map>) campaigns.remove("feed_messages"));
        promotions = CorePromotion.makeList((List<Map>) campaigns.remove("promotions"));
    }

    /**
     * A null map gives null.
     */
    public static CampaignResponse make(Map campaigns) {
        return (campaigns == null) ? null : new CampaignResponse(campaigns);
    }

    public List<FeedMessage> getFeedMessages() {
        return feedMessages;
    }

    public List<Promotion> getPromotions() {
        return promotions;
    }
}
