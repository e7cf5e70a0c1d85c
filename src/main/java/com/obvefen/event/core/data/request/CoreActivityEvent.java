/*
 * Activity event with no fields of its own; name, campaign, permalink, attributes, items and item
 * timestamps all come from CoreEvent.
 */
package com.obvefen.event.core.data.request;

import com.obvefen.event.api.data.builders.activity.ActivityEventBuilder;
import com.obvefen.event.api.data.events.activity.ActivityEvent;

public class CoreActivityEvent extends CoreEvent implements ActivityEvent {

    public CoreActivityEvent(ActivityEventBuilder builder) {
        super(builder);
    }

}
