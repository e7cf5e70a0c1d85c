/*
 * Location request event whose items expose device and geofence positions. Each position is looked
 * up in the item's attribute map under the LocationEventItem key constants. Timestamps and
 * serialization come unchanged from CoreEvent.
 */
package com.obvefen.event.core.data.request;

import com.obvefen.event.api.data.builders.base.EventBuilder;
import com.obvefen.event.core.data.builders.location.LocationEventItemBuilder;
import com.obvefen.event.core.data.events.location.LocationEvent;
import com.obvefen.event.core.data.events.location.LocationEventItem;

import java.util.Map;

public class CoreLocationEvent extends CoreEvent implements LocationEvent {

    public static class CoreLocationEventItem extends CoreEvent.CoreEventItem implements LocationEventItem {


        public CoreLocationEventItem(LocationEventItemBuilder builder) {
            super(builder);
        }

        @Override
        public GeofenceLocation getGeofenceEvent() {
            // Throws ClassCastException if the "geofence" attribute holds some other type; an item
            // with a null attribute map throws NullPointerException.
            return (GeofenceLocation) additional.get(kLocationEvent_GeoLocation);
        }

        @Override
        public DeviceLocation getLocation() {
            return (DeviceLocation) additional.get(kLocationEvent_DeviceLocation);
        }

        @Override
        public Map toMap() {
            // Same map as CoreEventItem: the timestamp plus every attribute, including the stored
            // location objects themselves.
            return super.toMap();
        }

    }

    public CoreLocationEvent(EventBuilder builder) {
        super(builder);
    }

}
