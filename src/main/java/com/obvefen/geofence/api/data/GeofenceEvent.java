/*
 * Holds one geofence rule: a centre point, a radius, a trigger code, a delay and metadata, read by
 * position from a JSON array along with a caller-supplied distance. Each instance gets its own
 * random id, and the integer trigger code is turned into the TriggerType enum only when it is
 * read. The distance is the one field that can be changed after construction.
 */
package com.obvefen.geofence.api.data;

import android.location.Location;

import com.obvefen.core.util.JSONObject;

import java.util.UUID;

import org.json.JSONArray;

public class GeofenceEvent {
    private String id;
    private String name;
    private double latitude;
    private double longitude;
    private double radius;
    /**
     * The default of 1 is always overwritten by the constructor.
     */
    private int trigger_type = 1; /*1: enter; 2: dwell; 0: exit;*/
    private int delay;
    private JSONObject metaData;
    private float distance;

    public enum TriggerType {
        EXIT,
        ENTER,
        DWELL
    }

    public GeofenceEvent(String eventName, JSONArray geofenceRule, float distance) {
        // A new random id is made on every construction, so two events built from the same rule
        // never share an id.
        id = UUID.randomUUID().toString();
        name = eventName;
        latitude = geofenceRule.optDouble(0);
        longitude = geofenceRule.optDouble(1);
        radius = geofenceRule.optDouble(2);
        // optInt returns 0 when index 3 is missing or not numeric, so such a rule becomes EXIT
        // rather than the field's default of ENTER.
        trigger_type = geofenceRule.optInt(3);
        delay = geofenceRule.optInt(4);
        metaData = JSONObject.create(geofenceRule.optJSONObject(5).toString());
        this.distance = distance;
    }

    public int getDelay() {
        return delay;
    }

    public float getDistance() {
        return distance;
    }

    public String getEventName() {
        return name;
    }

    public String getID() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public Location getLocation() {
        // The provider name is empty and only latitude and longitude are set; radius, time and
        // accuracy are left unset.
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    public double getLongitude() {
        return longitude;
    }

    public JSONObject getMetaData() {
        return metaData;
    }

    public double getRadius() {
        return radius;
    }

    /**
     * Codes other than 0, 1 and 2 fall back to ENTER; for example 2 gives DWELL, while 7 gives
     * ENTER.
     */
    public TriggerType getTriggerType() {
        switch (trigger_type) {
            case 1:
                return TriggerType.ENTER;
            case 2:
                return TriggerType.DWELL;
            case 0:
                return TriggerType.EXIT;
            default:
                return TriggerType.ENTER;
        }
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }
}
