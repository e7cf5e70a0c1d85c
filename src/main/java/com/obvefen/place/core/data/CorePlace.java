/*
 * Builds an immutable place from one server map. make gives null for a null map. Otherwise the
 * constructor removes the known keys, converts the coordinates and radius with a fallback of zero,
 * and keeps what remains as read-only extras, so the source map is modified.
 */
package com.obvefen.place.core.data;

import com.obvefen.core.util.Util;
import com.obvefen.place.api.data.Place;

import java.util.Collections;
import java.util.Map;

/**
 * A place read from the server; keys it does not know are kept as extras.
 */
public class CorePlace implements Place {

    private final String id;
    private final String name;
    private final double latitude;
    private final double longitude;
    private final int radius;
    private final Map<String, Object> extras;

    @SuppressWarnings("unchecked")
    private CorePlace(Map source) {
        id = Util.makeID(source.remove("id"));
        name = (String) source.remove("name");
        // Zero is passed as the fallback, so a place sent without coordinates gets 0.0 here
        // instead of an error.
        latitude = Util.doubleValue(source.remove("latitude"), 0d);
        longitude = Util.doubleValue(source.remove("longitude"), 0d);
        // The radius falls back to 0 the same way.
        radius = Util.intValue(source.remove("radius"), 0);
        extras = Collections.unmodifiableMap(Util.prune(source));
    }

    public static CorePlace make(Map source) {
        return (source == null) ? null : new CorePlace(source);
    }

    @Override
    public String getID() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public int getRadius() {
        return radius;
    }

    @Override
    public Map<String, Object> getExtras() {
        return extras;
    }
}
