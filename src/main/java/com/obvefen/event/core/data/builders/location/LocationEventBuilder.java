/*
 * Builds location events: the event name is stored by the EventBuilder base, and build wraps the
 * builder's state in a CoreLocationEvent.
 */
package com.obvefen.event.core.data.builders.location;

import com.obvefen.event.api.data.builders.base.EventBuilder;
import com.obvefen.event.core.data.events.location.LocationEvent;
import com.obvefen.event.core.data.request.CoreLocationEvent;

import java.util.Map;

public class LocationEventBuilder extends EventBuilder<LocationEventBuilder> {

    private double _distance;
    private Map _data;

    public LocationEventBuilder(String eventName) {
        super(eventName);
    }

    @Override
    public LocationEvent build() {
        return new CoreLocationEvent(this);
    }
}
