package com.obvefen.campaign.api.data;

import java.util.Map;

/**
 * The template of a feed message.
 */
public interface FeedTemplate extends Template {

    Action getAction();

    Map<String, Object> getData();

    Message getMessage();
}
