package com.obvefen.geofence.api;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.geofence.api.data.GeofenceEvent;
import com.obvefen.geofence.api.data.TriggeredEvent;

import java.util.List;

/**
 * Told what the geofence service does: started, stopped, new fences, a fence triggered, an error.
 */
public interface GeofenceListener {

    void onGeofenceServiceStarted();

    void onGeofenceServiceStopped();

    void onGeofenceEventsUpdated(List<GeofenceEvent> events);

    void onGeofenceEventTriggered(TriggeredEvent event);

    void onError(ObveFenError error);
}
