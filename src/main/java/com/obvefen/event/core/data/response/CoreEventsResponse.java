/*
 * Base response parser that takes available points and a behavior map out of a raw field map and
 * keeps the rest as read-only extras. Behaviors come either from a top-level "behaviors" map or
 * are merged from a "campaigns" list, with each campaign's behaviors built against an ID made from
 * its campaign_id.
 */
package com.obvefen.event.core.data.response;

import com.obvefen.core.api.common.data.behavior.Behavior;
import com.obvefen.core.core.common.data.behavior.CoreBehavior;
import com.obvefen.core.util.Util;
import com.obvefen.event.api.data.EventsResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoreEventsResponse implements EventsResponse {

    private int available_points;
    private Map<String, Behavior> behaviors;
    /**
     * Package-private so that subclasses can rebuild it after reading their own fields.
     */
    Map extras;

    CoreEventsResponse(Map fields) {

        // Removed rather than read, so the points never show up in extras.
        available_points = Util.intValue(fields.remove("available_points"), 0);

        // "behaviors" wins when both keys are present. When neither is present, getBehaviors
        // returns null.
        if (fields.containsKey("behaviors")) {
            behaviors = CoreBehavior.makeMap("", (Map) fields.get("behaviors"));
        } else if (fields.containsKey("campaigns")) {
            behaviors = new HashMap<String, Behavior>();
            for (Object c : (List) fields.get("campaigns")) {
                Map campaign = (Map) c;
                // putAll lets a later campaign overwrite an earlier one when both produce the same
                // key.
                behaviors.putAll(CoreBehavior.makeMap(Util.makeID(campaign.get("campaign_id")), (Map) campaign.get("behaviors")));
            }
        }

        extras = Collections.unmodifiableMap(Util.prune(fields));

    }

    @Override
    public int getAvailablePoints() {
        return available_points;
    }

    @Override
    public Map<String, Behavior> getBehaviors() {
        return behaviors;
    }

    @Override
    public Map<String, Object> getExtras() {
        return extras;
    }

}
