/*
 * Collects an activity event's name and fields through the shared EventBuilder, whose type
 * parameter lets its setters return this builder; build passes the builder to CoreActivityEvent.
 */
package com.obvefen.event.api.data.builders.activity;

import com.obvefen.event.api.data.builders.base.EventBuilder;
import com.obvefen.event.api.data.events.activity.ActivityEvent;
import com.obvefen.event.core.data.request.CoreActivityEvent;

/**
 * Builds an activity event.
 */
public class ActivityEventBuilder extends EventBuilder<ActivityEventBuilder> {

    public ActivityEventBuilder(String eventName) {
        super(eventName);
    }

    @Override
    public ActivityEvent build() {
        return new CoreActivityEvent(this);
    }
}
