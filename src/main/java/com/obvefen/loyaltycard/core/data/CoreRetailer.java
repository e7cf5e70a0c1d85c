/*
 * Builds an immutable retailer from one server JSON map. make returns null for a null map.
 * Otherwise the constructor removes the known keys and keeps what is left as a read-only extras
 * map, so the caller's map is changed in place.
 */
package com.obvefen.loyaltycard.core.data;

import com.obvefen.core.util.Util;
import com.obvefen.loyaltycard.api.data.Retailer;

import java.util.Collections;
import java.util.Map;

/**
 * A retailer read from the server; keys it does not know are kept as extras.
 */
public class CoreRetailer implements Retailer {

    private final String id;
    private final String name;
    private final String logo;
    private final Map<String, Object> extras;

    @SuppressWarnings("unchecked")
    private CoreRetailer(Map source) {
        // Known keys are removed rather than read, so the map passed to Util.prune afterwards
        // holds only the keys this class does not map to fields.
        id = Util.makeID(source.remove("id"));
        name = (String) source.remove("name");
        logo = (String) source.remove("logo");
        extras = Collections.unmodifiableMap(Util.prune(source));
    }

    public static Retailer make(Map source) {
        return (source == null) ? null : new CoreRetailer(source);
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
    public String getLogoURL() {
        return logo;
    }

    @Override
    public Map<String, Object> getExtras() {
        return extras;
    }
}
