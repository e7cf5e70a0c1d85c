/*
 * Parses a places reply: make removes the places list and wraps it, and each map element is built
 * into a place by CorePlace.make.
 */
package com.obvefen.place.core.results;

import com.obvefen.place.api.data.Place;
import com.obvefen.place.core.data.CorePlace;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The "places" list of a places answer.
 */
public class PlaceResult {

    private final List<Place> places = new ArrayList<>();

    private PlaceResult(List places) {
        for (Object place : places) {
            // Non-map elements, nulls included, are skipped without an error, so the result can be
            // shorter than the server's list.
            if (place instanceof Map) {
                this.places.add(CorePlace.make((Map) place));
            }
        }
    }

    /**
     * Null when the answer holds no "places" list.
     */
    public static PlaceResult make(Map result) {
        Object places = (result == null) ? null : result.remove("places");
        return (places instanceof List) ? new PlaceResult((List) places) : null;
    }

    public List<Place> getPlaces() {
        return places;
    }
}
