/*
 * Collects a location event item's attributes (device location, optional geofence, data and event
 * name) under string keys and builds a CoreLocationEventItem from them. When both a device
 * location and a geofence are present, build first stores the distance between them in meters as
 * "distance".
 */
package com.obvefen.event.core.data.builders.location;

import android.location.Location;

import com.obvefen.event.api.data.builders.base.EventItemBuilder;
import com.obvefen.event.core.data.events.location.LocationEventItem;
import com.obvefen.event.core.data.request.CoreLocationEvent;

import java.util.Map;

public class LocationEventItemBuilder extends EventItemBuilder {

    public LocationEventItemBuilder(LocationEventItem.DeviceLocation location) {
        setAttribute("location", location);
    }

    public LocationEventItemBuilder(LocationEventItem.GeofenceLocation geofence) {
        setAttribute("geofence", geofence);
    }

    public LocationEventItemBuilder data(Map data) {
        setAttribute("data", data);
        return this;
    }

    public LocationEventItemBuilder eventName(String eventName) {
        setAttribute("event", eventName);
        return this;
    }

    /**
     * Writes the same "geofence" key as the geofence constructor, so a later call replaces an
     * earlier value.
     */
    public LocationEventItemBuilder geofenceLocation(LocationEventItem.GeofenceLocation loc) {
        setAttribute("geofence", loc);
        return this;
    }

    public LocationEventItemBuilder location(LocationEventItem.DeviceLocation loc) {
        setAttribute("location", loc);
        return this;
    }

    @Override
    public LocationEventItem build() {

        // A device location is required; without one no item is built, even if a geofence is set.
        if (null == getAttribute("location")) {
            return null;
        }

        if (null != getAttribute("geofence")) {

            // distance between the geofence and the device, in meters
            LocationEventItem.GeofenceLocation geofence =
                    (LocationEventItem.GeofenceLocation) _attributes.get("geofence");
            // These Location objects only hold coordinates for distanceTo, so the provider name is
            // left empty.
            Location geofenceLoc = new Location("");
            geofenceLoc.setLatitude(geofence.getLatitude());
            geofenceLoc.setLongitude(geofence.getLongitude());

            LocationEventItem.DeviceLocation device =
                    (LocationEventItem.DeviceLocation) _attributes.get("location");
            Location deviceLoc = new Location("");
            deviceLoc.setLatitude(device.getLatitude());
            deviceLoc.setLongitude(device.getLongitude());

            // distanceTo returns the distance in meters as a float; two points one degree of
            // latitude apart are roughly 111 km apart.
            setAttribute("distance", geofenceLoc.distanceTo(deviceLoc));
        }
        return new CoreLocationEvent.CoreLocationEventItem(this);
    }
}
