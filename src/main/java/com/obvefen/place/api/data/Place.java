package com.obvefen.place.api.data;

import java.util.Map;

/**
 * A place near the user where the user can check in.
 */
public interface Place {

    String getID();

    String getName();

    double getLatitude();

    double getLongitude();

    int getRadius();

    Map<String, Object> getExtras();
}
