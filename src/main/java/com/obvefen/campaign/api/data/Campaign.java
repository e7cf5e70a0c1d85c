/*
 * Read-only view of a campaign's identifiers, start and end times, opt-in window, permalink and
 * extras, which FeedMessage and Promotion extend with their own content.
 */
package com.obvefen.campaign.api.data;

import java.util.Map;

/**
 * A campaign of the loyalty programme.
 */
public interface Campaign {

    String getCampaignID();

    String getCreativeID();

    String getEndTime();

    Map<String, Object> getExtras();

    String getGroupID();

    String getID();

    String getMessageID();

    String getName();

    String getOptInEndsAt();

    String getOptInStartsAt();

    String getPermalink();

    String getStartTime();

    String getType();

    Double getVersion();
}
