package com.obvefen.event.api.data;

import com.obvefen.core.api.common.data.behavior.Behavior;
import java.util.Map;

/**
 * Points and behaviour progress sent back for events.
 */
public interface EventsResponse {

    int getAvailablePoints();

    Map<String, Behavior> getBehaviors();

    Map<String, Object> getExtras();
}
