package com.obvefen.place.api;

import android.location.Location;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.place.api.data.CheckinResult;
import com.obvefen.place.api.data.Place;
import com.obvefen.place.core.PlacesController;
import com.obvefen.place.core.data.CorePlace;

import java.util.Collections;
import java.util.List;

/**
 * Provides Places functionality to the API consumer. It allows to fetch nearby places and check in to nearby places.
 */
public class PlacesManager extends BaseManager implements PlacesController.FromPlacesController {

    private static final String TAG = "ObveFen.Place";
    private static PlacesManager instance = null;

    /**
     * Used by the two short fetchPlaces overloads: radius is in meters, so the search covers 150 m
     * around the location, returning at most 100 places.
     */
    private static final int DEFAULT_RADIUS = 150;
    private static final int DEFAULT_LIMIT = 100;

    /**
     * Created with this manager as its callback target, so results come back through the
     * FromPlacesController methods below.
     */
    private final PlacesController _placesController = new PlacesController(this);

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private PlacesManager() {

    }

    /**
     * Gets or creates lazily, Singleton Instance of this class.
     *
     * @return PlacesManager singleton.
     */
    public static PlacesManager getInstance() {
        if (instance == null) {
            instance = new PlacesManager();
        }
        return instance;
    }

    /**
     * Checks into a place.
     *
     * @param place The place to check into, please make sure to pass a valid instance of this object.
     * @return ObveFenError contains error information - If any error was encountered during request validations.
     */
    public ObveFenError checkIn(Place place) {
        return checkIn(place, null);
    }

    /**
     * Check into a place same as {@link PlacesManager#checkIn}, reporting the result to the given listener.
     *
     * @param place    Place to check into.
     * @param listener Listener to fetch successful check in or failure request check ins.
     * @return ObveFenError contains error information - If any error was encountered during request validations.
     */
    public ObveFenError checkIn(Place place, OnCheckedInListener listener) {
        // The place must be non-null and a CorePlace; otherwise the cast or the controller's getID
        // call throws here instead of returning an error.
        return _placesController.checkIn((CorePlace) place, listener);
    }

    /**
     * Fetch places using default values, See {@link #fetchPlaces(Location, int, int, String, OnPlacesFetchedListener) fetchPlaces}.
     *
     * @param location The location from where to look for places. See the android.location.Location Javadoc for creating a new location.
     * @return ObveFenError contains error information - If any error was encountered during request validations.
     */
    public ObveFenError fetchPlaces(Location location) {
        return fetchPlaces(location, null);
    }

    /**
     * Fetch places using default values, See {@link #fetchPlaces(Location, int, int, String, OnPlacesFetchedListener) fetchPlaces}.
     *
     * @param location The location from where to look for places. See the android.location.Location Javadoc for creating a new location.
     * @param listener Listener to fetch places list or failure request.
     * @return ObveFenError contains error information - If any error was encountered during request validations.
     */
    public ObveFenError fetchPlaces(Location location, OnPlacesFetchedListener listener) {
        // filterBy is null here, so no filter_by parameter is sent.
        return _placesController.fetchPlaces(location, DEFAULT_RADIUS, DEFAULT_LIMIT, null, listener);
    }

    /**
     * Fetch the places around you location radius with a limit. the fetched result get stored in PlacesController#getPlaces
     *
     * @param location The location from where to look for places. See the android.location.Location Javadoc for creating a new location.
     * @param radius   in meters, needs to be at least 1 for sending request.
     * @param limit    max results from this query.
     * @param filterBy can be null.
     * @return ObveFenError contains error information - If any error was encountered during request validations.
     */
    public ObveFenError fetchPlaces(Location location, int radius, int limit, String filterBy) {
        return fetchPlaces(location, radius, limit, filterBy, null);
    }

    /**
     * Fetch the places around you location radius with a limit. this Places are also stored in PlacesController#getPlaces
     *
     * @param location The location from where to look for places. See the android.location.Location Javadoc for creating a new location.
     * @param radius   in meters, needs to be at least 1 for sending request.
     * @param limit    max results from this query.
     * @param filterBy can be null.
     * @param listener Listener to fetch places list or failure request.
     * @return ObveFenError contains error information - If any error was encountered during request validations.
     */
    public ObveFenError fetchPlaces(Location location, int radius, int limit, String filterBy, OnPlacesFetchedListener listener) {
        return _placesController.fetchPlaces(location, radius, limit, filterBy, listener);
    }

    /**
     * Queries the latest places fetch.
     *
     * @return List&lt;Place&gt; that contains a list of places fetch information.
     */
    public List<Place> getPlaces() {
        // Wraps the controller's list at the time of the call; a later fetch replaces that list,
        // so an earlier view keeps showing the earlier results.
        return Collections.unmodifiableList(_placesController.getPlaces());
    }

    @Override
    public void onCheckedIn(final CheckinResult checkinResult, final SingleCallbackPerMethodFromManager callback) {
        // Delivery is posted to the handler, so listeners run on the handler's thread rather than
        // on the one that finished the request.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A per-request callback takes precedence; the developer listener is used only
                // when none was given and its reference has not been cleared.
                if (callback != null) {
                    ((OnCheckedInListener) callback).onCheckedIn(checkinResult, null);
                } else if (_developerListener != null && _developerListener.get() != null) {
                    ((PlacesListener) _developerListener.get()).onCheckedIn(checkinResult);
                }
            }
        });
    }

    @Override
    public void onPlacesFetched(final List<Place> places, final SingleCallbackPerMethodFromManager callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The per-request callback gets the list as passed, while the developer listener
                // gets an unmodifiable view.
                if (callback != null) {
                    ((OnPlacesFetchedListener) callback).onFetched(places, null);
                } else if (_developerListener != null && _developerListener.get() != null) {
                    ((PlacesListener) _developerListener.get()).onPlacesFetched(Collections.unmodifiableList(places));
                }
            }
        });
    }

    @Override
    public void onFailure(final ObveFenError e, final SingleCallbackPerMethodFromManager callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // A callback of any other type receives nothing, and the developer listener is
                    // not tried as a fallback.
                    if (callback instanceof OnCheckedInListener) {
                        ((OnCheckedInListener) callback).onCheckedIn(null, e);
                    } else if (callback instanceof OnPlacesFetchedListener) {
                        ((OnPlacesFetchedListener) callback).onFetched(null, e);
                    }
                } else if (_developerListener != null && _developerListener.get() != null) {
                    ((PlacesListener) _developerListener.get()).onFailure(e);
                }
            }
        });
    }

    /**
     * Listener for fetching the result of a checkin.
     */
    public interface OnCheckedInListener extends SingleCallbackPerMethodFromManager {

        /**
         * @param checkinResult The result of the checkin. null if failure occurred.
         * @param error         describes the error that came about during a request, null if successful
         */
        void onCheckedIn(CheckinResult checkinResult, ObveFenError error);
    }

    /**
     * Listener for fetching places.
     */
    public interface OnPlacesFetchedListener extends SingleCallbackPerMethodFromManager {

        /**
         * @param places A List&lt;Place&gt; that contains all places found matching the query parameters. null if failure occurred
         * @param error  describes the error that came about during a request, null if successful
         */
        void onFetched(List<Place> places, ObveFenError error);
    }
}
