/*
 * Builds the HTTP requests for fetching nearby places and checking in, then parses the responses
 * and hands results or errors to the manager listener. Each public request method validates its
 * input, builds a request tagged with a PLACE_KINDS value and carrying the caller's per-request
 * callback, and passes it to the base class's getHttp or postHttp. onComplete reads that tag back
 * to choose how to parse the JSON, and onRequestFailed forwards transport failures. State shared
 * between calls: placeId, written by checkIn just before baseURL reads it, and _latestPlaces,
 * replaced on each successful fetch and reset by deauthenticateUser.
 */
package com.obvefen.place.core;

import android.location.Location;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.core.api.generic.HttpRequestBuilder;
import com.obvefen.core.core.base.BaseController;
import com.obvefen.core.core.base.ResultStatus;
import com.obvefen.core.net.http.HttpClient;
import com.obvefen.core.net.http.HttpRequest;
import com.obvefen.core.net.http.HttpResponse;
import com.obvefen.core.net.processor.RequestProcessor;
import com.obvefen.core.util.Log;
import com.obvefen.core.util.Util;
import com.obvefen.place.R;
import com.obvefen.place.api.data.CheckinResult;
import com.obvefen.place.api.data.Place;
import com.obvefen.place.core.data.CheckInRequest;
import com.obvefen.place.core.data.Coordinates;
import com.obvefen.place.core.data.CorePlace;
import com.obvefen.place.core.results.CoreCheckinResult;
import com.obvefen.place.core.results.PlaceResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A controller that handles Http requests for the places SDK.
 * Not intended for external use, use PlacesManager instead.
 *
 */
public class PlacesController extends BaseController {

    private static final String TAG = "ObveFen.Place";
    /**
     * Written only by checkIn and read only by baseURL for the CHECKIN path, so it must be set
     * before the URL is built.
     */
    private String placeId;
    /**
     * getPlaces returns this reference directly, so callers holding an earlier list keep the old
     * contents after a fetch or deauthenticate swaps in a new list.
     */
    private List<Place> _latestPlaces = new ArrayList<>();

    /**
     * Instantiates a PlacesController.
     *
     * @param callbackFromPlaces Generic Callback interface for the Place Controller class.
     */
    public PlacesController(CallbackFromController callbackFromPlaces) {
        super(callbackFromPlaces);
    }

    /**
     * Returns a URL template whose :host and :appid placeholders are not filled in here; any kind
     * other than the two place kinds yields an empty string. For CHECKIN with placeId "42" the
     * result is ":host/api/v1/apps/:appid/places/42/check_ins".
     */
    public String baseURL(RequestProcessor.KINDS kind) {
        if (kind.equals(PLACE_KINDS.FETCH_PLACES)) {
            return ":host/api/v1/apps/:appid/places";
        } else if (kind.equals(PLACE_KINDS.CHECKIN)) {
            return String.format(":host/api/v1/apps/:appid/places/%s/check_ins", placeId);
        }
        return "";
    }

    /**
     * Unlike fetchPlaces, there is no synchronous validation, so this always returns null and
     * every outcome arrives later through onComplete or onRequestFailed.
     */
    public ObveFenError checkIn(CorePlace place, final BaseManager.SingleCallbackPerMethodFromManager callback) {
        // Must come before baseURL(PLACE_KINDS.CHECKIN) below, which formats this id into the
        // path.
        placeId = place.getID();
        CheckInRequest checkInRequest = new CheckInRequest(place);
        HttpRequestBuilder requestBuilder = new HttpRequestBuilder(HttpClient.Method.POST, baseURL(PLACE_KINDS.CHECKIN));
        // The callKind tag selects the CHECKIN parsing branch in onComplete, and the callback
        // travels with the request so the result can be routed back to this caller's listener.
        postHttp(PLACE_KINDS.CHECKIN, requestBuilder.body(checkInRequest).callback(callback).callKind(PLACE_KINDS.CHECKIN).build());
        return null;

    }

    @Override
    public void deauthenticateUser() {
        // A new list is assigned rather than clearing the old one, so a list already handed out by
        // getPlaces is left untouched; _lastRefreshedTime comes from the base class.
        _latestPlaces = new ArrayList<>();
        _lastRefreshedTime = 0;
    }

    @Override
    public void authenticateUser(String beaconId) {
    }

    /**
     * Validation errors are returned synchronously and no request is sent; a null return means the
     * request was handed to getHttp. A radius of 0 fails with radius_too_small, while limit is not
     * checked.
     */
    public ObveFenError fetchPlaces(Location location, int radius, int limit, String filterBy, final BaseManager.SingleCallbackPerMethodFromManager callback) {
        if (location == null) {
            Log.e(TAG, "Failed! Please make sure to provide valid location.");
            return new ObveFenError(ObveFenError.Type.ValidationError, "no_location_specified");
        } else if (radius < 1) {
            Log.e(TAG, "Failed! Radius needs to be > 1 to fetch places.");
            return new ObveFenError(ObveFenError.Type.ValidationError, "radius_too_small");
        } else {
            Coordinates coordinates = new Coordinates(location.getLatitude(), location.getLongitude(), radius, location.getAccuracy());
            // Prepare parameters
            Map<String, Object> params = new HashMap<>();
            // All query values are sent as strings; filter_by is left out entirely when filterBy
            // is null.
            params.put("limit", String.valueOf(limit));
            if (filterBy != null) {
                params.put("filter_by", filterBy);
            }
            // Locale.US keeps a decimal point rather than a comma in any device locale, and seven
            // decimals are used, so a latitude of 52.52 is sent as "52.5200000".
            params.put("location[latitude]", String.format(Locale.US, "%.7f", coordinates.getLatitude()));
            params.put("location[longitude]", String.format(Locale.US, "%.7f", coordinates.getLongitude()));
            params.put("location[radius]", String.format(Locale.US, "%d", coordinates.getRadius()));
            params.put("location[accuracy]", String.format(Locale.US, "%.7f", coordinates.getAccuracy()));
            HttpRequestBuilder requestBuilder = new HttpRequestBuilder(HttpClient.Method.GET, baseURL(PLACE_KINDS.FETCH_PLACES));
            getHttp(PLACE_KINDS.FETCH_PLACES, requestBuilder.params(params).callback(callback)
                    .callKind(PLACE_KINDS.FETCH_PLACES).build());
            return null;
        }
    }

    /**
     * Returns the live internal list with no copy; PlacesManager wraps it in an unmodifiable view.
     */
    public List<Place> getPlaces() {
        return _latestPlaces;
    }

    @Override
    public void onRequestFailed(ObveFenError e, BaseManager.SingleCallbackPerMethodFromManager callback) {
        // If no manager listener can be obtained, the failure is dropped with no log.
        FromPlacesController managerListener = (_managerListener != null && _managerListener.get() != null ? (FromPlacesController) _managerListener.get() : null);
        if (managerListener != null) {
            managerListener.onFailure(e, callback);
        }
    }

    @Override
    public void onComplete(HttpRequest request, HttpResponse response) {
        // The cast relies on every request sent by this controller being tagged with a PLACE_KINDS
        // value.
        PLACE_KINDS kind = (PLACE_KINDS) request.getCallKind();

        // Get the Owning Manager Listener in order to share results
        FromPlacesController managerListener = (_managerListener != null
                && _managerListener.get() != null ? (FromPlacesController) _managerListener.get() : null);
        // With no listener the response is not parsed at all, so _latestPlaces is not updated
        // either.
        if (managerListener == null) {
            return;
        }

        try {
            // Gson yields null for empty content, handled just below; JSON that is not an object
            // throws and lands in the catch block.
            Map<String, Object> result = _gson.fromJson(response.getContent(), Map.class);
            if (result == null) {
                managerListener.onFailure(new ObveFenError(kind, "malformed_json",
                                String.format(Locale.getDefault(), "Malformed Json returned: [%s]",
                                        response.getContent()),
                                response),
                        request.getCallback());
                return;
            }
            // ResultStatus decides from the parsed map whether the server reported success;
            // otherwise the else branch builds a ServerError.
            ResultStatus resultStatus = new ResultStatus(result);
            //Check if status is okay
            if (resultStatus.checkStatus()) {
                // Create result
                if (kind == PLACE_KINDS.FETCH_PLACES) {
                    PlaceResult fetchedPlaces = PlaceResult.make(result);
                    // Reset our local store of nearby places
                    if (fetchedPlaces != null) {
                        // Stored before notifying the manager, so getPlaces already returns the
                        // new list when the listener runs.
                        _latestPlaces = fetchedPlaces.getPlaces();
                        // Send this off to the manager
                        managerListener.onPlacesFetched(_latestPlaces, request.getCallback());
                    } else {
                        managerListener.onFailure(new ObveFenError(kind, "bad_response_exception",
                                        String.format("Didn't get a Result: %s", response.getContent()), response),
                                request.getCallback());
                    }
                } else if (kind == PLACE_KINDS.CHECKIN) {
                    CoreCheckinResult checkinResult = CoreCheckinResult.make(result);
                    if (checkinResult != null) {
                        // Success is reported before the user is checked, so a result without a
                        // user reaches the listener twice: once through onCheckedIn and then
                        // through onFailure.
                        managerListener.onCheckedIn(checkinResult, request.getCallback());
                        if (checkinResult.getUser() != null) {
                            checkinResult.getUser().getAvailablePoints();
                        } else {
                            managerListener.onFailure(new ObveFenError(kind, "bad_response_exception",
                                            String.format("Cannot get user from result %s", response.getContent()), response),
                                    request.getCallback());
                        }
                    } else {
                        managerListener.onFailure(new ObveFenError(kind, "bad_response_exception",
                                        String.format("Didn't get a Result: %s", response.getContent()), response),
                                request.getCallback());
                    }
                }
            } else {
                // Turns the server's error payload into the code and message of the ServerError
                // below.
                PlacesErrors placesErrors = new PlacesErrors(resultStatus);
                managerListener.onFailure(new ObveFenError(kind, ObveFenError.Type.ServerError, placesErrors.getCode(), placesErrors.getMessage(), response),
                        request.getCallback());
            }
        } catch (Exception e) {
            // Any exception during parsing, including a ClassCastException from an unexpected JSON
            // shape, becomes an Unknown error that carries the cause and the response.
            managerListener.onFailure(new ObveFenError(ObveFenError.Type.Unknown, "bad_response_exception", "Places Response Failed", kind, e, response), request.getCallback());
        }
    }

    private static class PlacesErrors extends BaseErrors {

        PlacesErrors(ResultStatus resultStatus) {
            super(resultStatus);
        }

        @Override
        public String getMessage() {
            // A top-level "message" takes priority; otherwise the entries of a "check_in" map are
            // joined; in all other cases a localized fallback string is used.
            String returnValue;
            if (errors != null) {
                if (errors.get("message") != null) {
                    returnValue = (String) errors.get("message");
                } else if (errors.get("check_in") != null) {

                    StringBuilder errorMessage = new StringBuilder();
                    Iterator results = ((Map) errors.get("check_in")).entrySet().iterator();
                    Map.Entry entry;

                    while (results.hasNext()) {
                        entry = (Map.Entry) results.next();
                        // Entries are formatted as separator, key and value, each separated by a
                        // space, so {"a":"x","b":"y"} becomes " a x, b y", including the leading
                        // space.
                        errorMessage.append(String.format("%s %s %s", errorMessage.length() > 0 ? "," : "", entry.getKey(), entry.getValue()));
                    }
                    returnValue = errorMessage.toString();
                } else {
                    returnValue = Util.getString(R.string.unknown_message);
                }
            } else {
                returnValue = Util.getString(R.string.unknown_message);
            }
            return returnValue;
        }
    }

    /**
     * A callback interface for receiving results from the data layer into the manager layer.
     *
     */
    public interface FromPlacesController extends CallbackFromController {

        /**
         * @param checkinResult CheckinResult describing the check in.
         * @param callback      Callback per request, if not null only this callback is called.
         */
        void onCheckedIn(CheckinResult checkinResult, BaseManager.SingleCallbackPerMethodFromManager callback);

        /**
         * @param places    List&lt;Place&gt; containing places that were fetched.
         * @param callback  Callback per request, if not null only this callback is called.
         */
        void onPlacesFetched(List<Place> places, BaseManager.SingleCallbackPerMethodFromManager callback);
    }

    /**
     * The enum value tags each request so onComplete knows how to parse the reply and baseURL
     * knows which path to build.
     */
    public enum PLACE_KINDS implements RequestProcessor.KINDS {
        FETCH_PLACES,
        CHECKIN
    }

}
