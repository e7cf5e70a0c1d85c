/*
 * Location item contract plus two value holders and the attribute keys under which they are
 * stored. DeviceLocation keeps a latitude, longitude and accuracy, while GeofenceLocation copies
 * the coordinates out of an Android Location and keeps a radius, delay and trigger type.
 * Implementations look the holders up by the key constants and return them from getLocation and
 * getGeofenceEvent.
 */
package com.obvefen.event.core.data.events.location;

import android.location.Location;

import com.obvefen.event.api.data.events.base.EventItem;

public interface LocationEventItem extends EventItem {

    /**
     * Immutable point reported by the device; accuracy is kept alongside the coordinates but has
     * no getter here.
     */
    public static class DeviceLocation {

        private final double latitude;
        private final double longitude;
        private final float accuracy;

        public DeviceLocation(double latitude, double longitude, float accuracy) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.accuracy = accuracy;
        }

        public double getLatitude() {
            return this.latitude;
        }

        public double getLongitude() {
            return this.longitude;
        }

    }

    public static class GeofenceLocation {

        private final double latitude;
        private final double longitude;
        private final double radius;
        private final int delay;
        private final String trigger_type;

        /**
         * Latitude and longitude are read once from the given Location, so later changes to that
         * Location do not reach this object; a null Location throws NullPointerException.
         */
        public GeofenceLocation(Location location, double radius, int delay, String triggerType) {
            this.trigger_type = triggerType;
            this.latitude = location.getLatitude();
            this.longitude = location.getLongitude();
            this.radius = radius;
            this.delay = delay;
        }

        public double getLatitude() {
            return this.latitude;
        }

        public double getLongitude() {
            return this.longitude;
        }

    }

    public static final String kLocationEvent_Data = "data";

    /**
     * Event item key for event name
     */
    public static final String kLocationEvent_EventName = "event";

    /**
     * Event item key for the device location
     */
    public static final String kLocationEvent_DeviceLocation = "location";

    /**
     * Event item key for the geofence location
     */
    public static final String kLocationEvent_GeoLocation = "geofence";

    public static final String kLocationEvent_Distance = "distance";

    /**
     * Returns the value stored under kLocationEvent_GeoLocation, or null when that key is absent.
     */
    public LocationEventItem.GeofenceLocation getGeofenceEvent();

    /**
     * Returns the value stored under kLocationEvent_DeviceLocation, or null when that key is
     * absent.
     */
    public LocationEventItem.DeviceLocation getLocation();
}
