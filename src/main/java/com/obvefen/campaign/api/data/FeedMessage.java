package com.obvefen.campaign.api.data;

import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * A message of the user's feed, from a campaign.
 */
public interface FeedMessage extends Campaign {

    /**
     * What opening a feed message does.
     */
    enum MessageActionType {
        UNKNOWN,
        FULL_SCREEN,
        EXTERNAL_LINK,
        DEEP_LINK
    }

    MessageActionType getActionType();

    String getActionURL();

    Map<String, Object> getData();

    String getDetails();

    JSONObject getEventMetaData();

    String getHeader();

    String getIconURL();

    String getImageURL();

    JSONObject getPayloads();

    int getPoints();

    String getSubHeader();

    FeedTemplate getTemplate();

    List<String> getTrackingURLs();

    String getVideoURL();
}
