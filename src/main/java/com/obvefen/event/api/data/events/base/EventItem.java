package com.obvefen.event.api.data.events.base;

import java.util.Map;

/**
 * One item of an event, sent as a map with its timestamp.
 */
public interface EventItem {

    long getTime();

    Map toMap();
}
