/*
 * Pairs the device location at which a geofence fired with the GeofenceEvent rule it matched; both
 * are set once in the constructor and have no setters.
 */
package com.obvefen.geofence.api.data;

import android.location.Location;

/**
 * A data class which carries information about a triggered {@code GeofenceEvent}.
 */
public class TriggeredEvent {
    private Location triggeredLocation;
    private GeofenceEvent geofenceEvent;

    public TriggeredEvent(Location triggeredLocation, GeofenceEvent geofenceEvent) {
        this.triggeredLocation = triggeredLocation;
        this.geofenceEvent = geofenceEvent;
    }

    public GeofenceEvent getGeofenceEvent() {
        return this.geofenceEvent;
    }

    public Location getTriggeredLocation() {
        return this.triggeredLocation;
    }
}
