package com.obvefen.event.api.data.events.base;

import java.util.List;
import java.util.Map;

/**
 * An event the app posts to the server; its items are sent under its name.
 */
public interface Event {

    String getCampaignID();

    String getEventName();

    List<EventItem> getItems();

    String getPermalink();

    long getTime();

    Map<String, Object> keepAround();

    List<Map> makeItemsList();
}
