/*
 * Keeps one process-wide controller that turns device location into a set of registered Play
 * Services geofences. Starting connects a GoogleApiClient. onConnected then requests periodic
 * fused location updates, and each onLocationChanged decides whether to fetch nearby events from
 * the stored URL or only re-rank the events already held. A fetched response is parsed on an
 * AsyncTask, sorted nearest first and trimmed to eventsCount. It is then diffed against
 * _geofenceList, and the geofences are removed and re-added with one PendingIntent. Flags and the
 * event map are persisted in a preferences pool and restored on construction, and a
 * GeofenceListener receives start, stop, update, trigger and error callbacks.
 */
package com.obvefen.geofence.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedHashTreeMap;
import com.google.gson.reflect.TypeToken;
import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.generic.GenericRequestManager;
import com.obvefen.core.api.generic.HttpRequestBuilder;
import com.obvefen.core.net.http.HttpClient;
import com.obvefen.core.net.http.HttpRequest;
import com.obvefen.core.net.http.HttpResponse;
import com.obvefen.core.util.JSONObject;
import com.obvefen.core.util.Log;
import com.obvefen.core.util.SMPreferences;
import com.obvefen.geofence.api.GeofenceListener;
import com.obvefen.geofence.api.data.GeofenceEvent;
import com.obvefen.geofence.api.data.TriggeredEvent;
import com.obvefen.geofence.service.GeofenceIntentService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

/**
 * This class provides methods to start/stop geofence service, fetch geofence events list from server, and handles GoogleApi connection callbacks.
 */
public class GeofenceController implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    ResultCallback<Status>, LocationListener {

    /* ---------------------------------------------------------------------------------------------------- */
    // Geofence controller constants
    /* ---------------------------------------------------------------------------------------------------- */

    private static final String TAG = "ObveFen.Geofence";

    /**
     * Preference key holding the Gson JSON of eventsMap, written by saveGeofenceEventsMap and read
     * back by loadOfflineStatus.
     */
    public static final String GEOFENCE_EVENTS_KEY = "com.obvefen.geofence.events";

    /**
     * Radius in meters sent with each fetch, and also the strict upper bound for keeping a parsed
     * event; getGeofenceDistance returns this value when no location is known, so such events fail
     * shouldAddGeofence.
     */
    private static final int DEFAULT_RANGE_IN_METER = 1609000;

    /**
     * Starting value of eventsCount, the cap on how many of the nearest events become registered
     * geofences; stopGeofenceService restores it.
     */
    private static final int DEFAULT_GEOFENCE_SIZE = 50;

    /**
     * Limit sent with a fetch and the cap applied to the sorted eventsList in updateCurrentEvents.
     */
    private static final int DEFAULT_EVENT_LIST_SIZE = 1000;

    private static final int DEFAULT_START_OFFLINE_RETRY_TIMES = 3;

    /**
     * Starting value of defaultRetryTimes: how many location updates with an empty events list
     * trigger a fetch before the service stops itself.
     */
    private static final int DEFAULT_RETRY_TIMES = 50;

    private static final float NO_REFRESH_RANGE_IN_METER = 5000.0f;

    /**
     * Upper bound for the re-rank threshold in shouldRefreshEventsListWithLatestLocation, which
     * uses the smaller of this and half the average event distance.
     */
    private static final int MIN_REFRESH_EVENT_LIST_RANGE_IN_METER = 200;

    /**
     * 60 * 60 * 1000 = 3,600,000 ms, one hour; the largest value the two interval setters accept.
     */
    private static final long DEFAULT_SLOWEST_LOCATION_UPDATE_INTERVAL = 60 * 60 * 1000;

    /**
     * 30 * 1000 = 30,000 ms; default fastest interval passed to the location request.
     */
    private static final long DEFAULT_FASTEST_LOCATION_UPDATE_INTERVAL = 30 * 1000;

    /**
     * 3 * 60 * 1000 = 180,000 ms; default interval passed to the location request.
     */
    private static final long DEFAULT_LOCATION_UPDATE_INTERVAL = 3 * 60 * 1000;

    private static final long DEFAULT_GEOFENCE_REQUEST_TIME_OUT = 60;

    private static final long GEOFENCE_EXPIRATION_IN_HOURS = 12;

    /**
     * 12 * 60 * 60 * 1000 = 43,200,000 ms; each built geofence gets this expiration duration.
     */
    private static final long GEOFENCE_EXPIRATION_IN_MILLISECONDS = GEOFENCE_EXPIRATION_IN_HOURS * 60 * 60 * 1000;

    /**
     * Notification responsiveness in milliseconds given to every built geofence.
     */
    private static final int GEOFENCE_RESPONSIVE_NOTIFICATION_TIME = 10000;

    /**
     * Singleton created lazily by getInstance; the Context from the first successful call is the
     * one kept.
     */
    private static GeofenceController instance;

    /* ---------------------------------------------------------------------------------------------------- */
    // Geofence controller fields
    /* ---------------------------------------------------------------------------------------------------- */

    private Context context;

    /**
     * Service flag, saved under com.obvefen.geofence.started and restored in the constructor, so
     * it can already be true before startGeofenceService runs in a new process.
     */
    private boolean isStarted;

    private boolean isDebugMode;

    private boolean isMockLocationProviderAllowed;

    /**
     * Last "events" object received from the server, replaced on each successful response.
     */
    private JSONObject geoEventsJSON;

    /**
     * Geofences to register, one per request ID; updateGeofenceEvents adds to it and prunes it,
     * and addGeofencesHandler sends the whole list.
     */
    private List<Geofence> _geofenceList = new ArrayList<>();

    private GoogleApiClient _googleApiClient;

    /**
     * Cleared by init; getGeofencePendingIntent returns it only when it is set.
     */
    private PendingIntent _geofencePendingIntent;

    /**
     * Flipped by onResult on every successful add or remove result.
     */
    private boolean _geofencesAdded;

    /**
     * Set by startGeofenceService; the debug logs report elapsed times relative to it.
     */
    private long startTimestamp;

    /**
     * Scratch Location reused by getGeofenceDistance for each parsed event.
     */
    private Location destLocation;

    /**
     * Most recent fix, from getLastLocation in onConnected, from onLocationChanged or from
     * setLastLocation; event distances during parsing are measured from it.
     */
    private Location lastLocation;

    private long fastestLocationUpdateInterval;

    private long locationUpdateInterval;

    /**
     * Last non-null URL handed to fetchGeoEventsFromUrl; it is kept when a later call passes null.
     */
    private String geoEventsUrl;

    /**
     * Service class the geofence PendingIntent starts; setCustomGeofenceService only accepts
     * GeofenceIntentService or its subclasses.
     */
    private Class defaultGeofenceServiceClass;

    private GeofenceListener listener;

    private int defaultRetryTimes;

    /**
     * Count of fetches made while eventsList was empty; only startGeofenceService resets it to 0.
     */
    private int retries;

    /**
     * Cap on registered geofences and on the list returned by getGeofenceEventsList;
     * setEventsCount accepts only positive values.
     */
    private int eventsCount;

    /**
     * Events sorted nearest first, at most DEFAULT_EVENT_LIST_SIZE long; replaced with a new list
     * on each update.
     */
    private List<GeofenceEvent> eventsList = new ArrayList<>();

    /**
     * Events keyed by request ID, kept in step with _geofenceList by updateGeofenceEvents and
     * persisted as JSON.
     */
    private Map<String, GeofenceEvent> eventsMap = new LinkedHashTreeMap<>();

    /**
     * Where the last server fetch was made; shouldFetchEventsListFromServer measures movement from
     * it.
     */
    private Location lastFetchLocation;

    /**
     * Where the list was last fetched or re-ranked; shouldRefreshEventsListWithLatestLocation
     * measures movement from it.
     */
    private Location lastGeofenceListLocation;

    /**
     * Set to the current time when a fetch starts and reset to 0 when a response is handed to
     * generateEventsList.
     */
    private Long latestFetchTimestamp = 0L;

    /**
     * Distance of the last, and so farthest, event after sorting; half of it is the refetch
     * threshold.
     */
    private float farthestGeofenceEventDistance;

    /**
     * Integer mean of the registered events' distances; half of it feeds the re-rank threshold.
     */
    private float averageGeofenceEventDistance;

    /**
     * Fetch URL read from com.obvefen.geofence.cache.url; it may be null.
     */
    private String offlineGeofenceEventsURL;

    private GenericRequestManager genericRequestManager;

    /* ---------------------------------------------------------------------------------------------------- */
    // Geofence controller constructor and builders
    /* ---------------------------------------------------------------------------------------------------- */

    private GeofenceController(Context context) {
        // Defaults are set first; loadOfflineStatus then restores the persisted flags, fetch URL
        // and event map over them.
        this.eventsCount = DEFAULT_GEOFENCE_SIZE;
        this.locationUpdateInterval = DEFAULT_LOCATION_UPDATE_INTERVAL;
        this.fastestLocationUpdateInterval = DEFAULT_FASTEST_LOCATION_UPDATE_INTERVAL;
        this.defaultRetryTimes = DEFAULT_RETRY_TIMES;
        this.retries = 0;
        this.defaultGeofenceServiceClass = GeofenceIntentService.class;
        this.genericRequestManager = GenericRequestManager.getInstance();
        this.context = context;
        this.loadOfflineStatus();
        if (_googleApiClient == null) {
            // The client is only built here, not connected; startLocationService connects it.
            buildGoogleApiClient();
        }
    }

    /**
     * Passing null keeps the current listener. Clearing _geofencePendingIntent makes
     * getGeofencePendingIntent build an intent for the current service class.
     */
    private void init(GeofenceListener listener) {
        _geofencePendingIntent = null;
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * Registers this instance for connection and failure callbacks and adds the location services
     * API, which the fused location and geofencing calls below need.
     */
    private synchronized void buildGoogleApiClient() {
        GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(this.context);
        apiClientBuilder.addConnectionCallbacks(this);
        apiClientBuilder.addOnConnectionFailedListener(this);
        apiClientBuilder.addApi(LocationServices.API);
        _googleApiClient = apiClientBuilder.build();
    }

    /**
     * Returns null when LocationHelper reports no Play Services location support, so callers must
     * check the result. Otherwise the first call creates the instance, and later calls return it
     * and ignore their context.
     */
    public static GeofenceController getInstance(Context context) {
        if (!LocationHelper.isGpsLocationAvailable()) {
            Log.e(TAG, "ObveFen Geofence feature needs Google Play Services, " +
                    "please make sure Google Play Services are in the dependency!");
            return null;
        }
        if (instance == null) {
            instance = new GeofenceController(context);
        }
        return instance;
    }

    /* ---------------------------------------------------------------------------------------------------- */
    // Google APIs
    /* ---------------------------------------------------------------------------------------------------- */

    @Override
    public void onConnected(Bundle connectionHint) {
        long now = System.currentTimeMillis();
        if (Log.isDebugLoggable(TAG)) {
            Log.d(TAG, String.format("Connected to GoogleApiClient. Interval from service started: %d ms",
                    now - this.startTimestamp));
        }
        try {
            // The last known location is kept when one exists; location updates are requested
            // either way.
            if (LocationServices.FusedLocationApi.getLastLocation(_googleApiClient) != null) {
                lastLocation = LocationServices.FusedLocationApi.getLastLocation(_googleApiClient);
            }
            // Location updates are requested only after a connection, so a value changed through
            // the interval setters applies on the next connect.
            createLocationRequest();
        } catch (SecurityException e) {
            // A missing location permission surfaces here; logSecurityException also notifies the
            // listener.
            this.logSecurityException(e);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Only logged; no retry or listener call is made.
        long now = System.currentTimeMillis();
        if (Log.isDebugLoggable(TAG)) {
            Log.d(TAG, String.format("Connection failed: ConnectionResult.getErrorCode() = %d. Interval from service started: %d ms",
                    result.getErrorCode(), now - this.startTimestamp));
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        long now = System.currentTimeMillis();
        if (Log.isDebugLoggable(TAG)) {
            Log.d(TAG, String.format("GoogleApiClient service is suspended. Interval from service started: %d ms",
                    now - this.startTimestamp));
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location == null) {
            Log.e(TAG, "Location is null");
        } else  {
            lastLocation = location;
            long now = System.currentTimeMillis();
            if (Log.isDebugLoggable(TAG)) {
                Log.d(TAG, String.format("OnLocationChanged: latitude: %f, longitude %f. Interval from service started: %d ms",
                        location.getLatitude(), location.getLongitude(), now - this.startTimestamp));
            }
            // Example with defaultRetryTimes 50: updates 1 to 50 find the list empty, raise
            // retries up to 50 and fetch each time, and update 51 sees retries == 50 and stops the
            // service. With 0 the first empty update stops it. With -1 the check never matches,
            // because retries starts at 0 and only grows, so fetching goes on.
            if (eventsList.isEmpty()) {
                // Retry up to defaultRetryTimes times while the geofence events list is empty.
                // We have to distinguish this situation from whether there is really no event on server or user is still too far away from nearby events.
                if (retries == defaultRetryTimes) {
                    //There's no event on server or user is too far away
                    if (Log.isDebugLoggable(TAG)) {
                        Log.d(TAG, String.format(Locale.US, "Geofence events list is still empty after %d times, " +
                                "assume either there's no event on server, or user is too far away " +
                                "from any nearby events. Stopping geofence service until restart service.", defaultRetryTimes));
                    }
                    stopGeofenceService();
                    return;
                }
                retries = retries + 1;
                if (Log.isDebugLoggable(TAG)) {
                    Log.d(TAG, String.format(Locale.US, "Geofence events list is empty! " +
                            "Fetch started. %d retry.", retries));
                }
                // The fetch is asynchronous, so eventsList stays empty until the parsed response
                // is posted; updates arriving meanwhile count further retries.
                this.fetchEventsListFromServer(location);
                lastFetchLocation = location;
                lastGeofenceListLocation = location;
            } else {
                // Refetches when moved farther than half the farthest held event; for example, a
                // farthest distance of 40,000 m means more than 20,000 m from lastFetchLocation.
                if (this.shouldFetchEventsListFromServer(location)) {
                    Log.d(TAG, "Moved far enough from last fetch location! " +
                            "Starting places fetch request.");
                    this.fetchEventsListFromServer(location);
                    lastFetchLocation = location;
                }
                // Checked independently of the fetch, so one update can do both. Re-ranking needs
                // movement beyond the smaller of half the average distance and 200 m: an average
                // of 300 m gives 150 m, and an average of 1,000 m gives 200 m.
                if (this.shouldRefreshEventsListWithLatestLocation(location)) {
                    Log.d(TAG, "Moved far enough from last refresh geofence events " +
                            "location! Updating in service geofence events.");
                    refreshEventsListWithLatestLocation(location);
                    lastGeofenceListLocation = location;
                }
            }
        }
    }

    /* ---------------------------------------------------------------------------------------------------- */
    // Geofence dispatcher
    /* ---------------------------------------------------------------------------------------------------- */

    /**
     * Start the geofence service, this method is non-blocking.
     *
     * @param listener the callback interface.
     */
    public void startGeofenceService(GeofenceListener listener) {
        // Reset retry to be 0
        this.retries = 0;
        // isStarted may already be true from the preference read in the constructor. The listener
        // passed here is stored either way.
        this.init(listener);
        // Elapsed times in the debug logs are measured from here.
        this.startTimestamp = System.currentTimeMillis();
        if (!this.isStarted) {
            this.isStarted = true;
            // Persisting the flag lets loadOfflineStatus restore it on the next construction.
            this.updateSharedPreferencesStatus("com.obvefen.geofence.started", true);
            Log.d(TAG, "Geofence service is starting.");
        }
        // When already connected, the current list is re-registered. Otherwise it connects;
        // onConnected then requests updates, and the first location fix drives the fetch.
        if (_googleApiClient.isConnected()) {
            if (!_geofenceList.isEmpty()) {
                removeGeofencesHandler();
                addGeofencesHandler();
            }
        } else {
            startLocationService();
        }
        // Called on every start, even when the service was already started.
        notifyStarted();
    }

    /**
     * Stop the geofence service.
     */
    public void stopGeofenceService() {
        // Removal needs a connected client, so it is done before disconnecting;
        // removeGeofencesHandler returns without acting when not connected.
        removeGeofencesHandler();
        stopLocationService();
        this.isStarted = false;
        this.updateSharedPreferencesStatus("com.obvefen.geofence.started", false);
        // Only the in-memory map is cleared here; the saved JSON is rewritten when
        // updateGeofenceEvents next runs. retries stays as it is until the next start.
        this.eventsMap.clear();
        this.eventsList.clear();
        this._geofenceList.clear();
        this.eventsCount = DEFAULT_GEOFENCE_SIZE;
        this.notifyStopped();
    }

    /* ---------------------------------------------------------------------------------------------------- */
    // Geofence service methods
    /* ---------------------------------------------------------------------------------------------------- */

    private void startLocationService() {
        _googleApiClient.connect();
    }

    private void stopLocationService() {
        _googleApiClient.disconnect();
    }

    /**
     * Sends the whole _geofenceList with the shared PendingIntent; the result arrives in onResult.
     */
    private void addGeofencesHandler() {
        if (!_googleApiClient.isConnected()) {
            Log.e(TAG, "Google Api HttpClient is not connected.");
            return;
        }
        try {
            LocationServices.GeofencingApi.addGeofences(
                    _googleApiClient,
                    getGeofencingRequest(),
                    getGeofencePendingIntent()
            ).setResultCallback(this);

        } catch (SecurityException e) {
            this.logSecurityException(e);
        }
    }

    /**
     * Recomputes each event's distance from the given location in place, then re-sorts a copy
     * through updateCurrentEvents. Ranking, trimming and geofence registration thus follow the new
     * position without a server call.
     */
    private void refreshEventsListWithLatestLocation(
            Location location) {
        List<GeofenceEvent> refreshList = new ArrayList<>();
        for (GeofenceEvent event : this.eventsList) {
            event.setDistance(location.distanceTo(event.getLocation()));
        }
        refreshList.addAll(this.eventsList);
        this.updateCurrentEvents(refreshList);
    }

    private void removeGeofencesHandler() {
        if (!_googleApiClient.isConnected()) {
            Log.e(TAG, "Google Api HttpClient is not connected.");
            return;
        }
        try {
            // Removal is by PendingIntent, so it drops every geofence registered with that intent,
            // not only the stale ones.
            LocationServices.GeofencingApi.removeGeofences(
                    _googleApiClient,
                    getGeofencePendingIntent()
            ).setResultCallback(this);
        } catch (SecurityException e) {
            this.logSecurityException(e);
        }
    }

    /* ---------------------------------------------------------------------------------------------------- */
    // Geofence builder and getters
    /* ---------------------------------------------------------------------------------------------------- */

    private Geofence buildGeofenceWithType(GeofenceEvent event) {
        // The event ID becomes the geofence request ID, which updateGeofenceEvents and eventsMap
        // key on.
        String eventID = event.getID();
        GeofenceEvent.TriggerType triggerType = event.getTriggerType();
        Geofence.Builder builder = new Geofence.Builder();
        // getDelay() is scaled by 1000 for the loitering delay, so 30 becomes 30,000 ms; the
        // loitering delay only matters for DWELL geofences.
        builder.setRequestId(eventID)
                .setCircularRegion(event.getLatitude(), event.getLongitude(), (float) event.getRadius())
                .setLoiteringDelay(event.getDelay() * 1000)
                .setNotificationResponsiveness(GEOFENCE_RESPONSIVE_NOTIFICATION_TIME)
                .setExpirationDuration(GEOFENCE_EXPIRATION_IN_MILLISECONDS);
        // EXIT and DWELL map to their own transitions; ENTER and any other type map to enter.
        switch (triggerType) {
            case EXIT:
                builder.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT);
                break;
            case DWELL:
                builder.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_DWELL);
                break;
            default:
                builder.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER);
                break;
        }
        return builder.build();
    }

    private GeofencingRequest getGeofencingRequest() {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // With INITIAL_TRIGGER_ENTER, a geofence the device is already inside fires an enter event
        // as soon as it is added.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        builder.addGeofences(_geofenceList);
        return builder.build();
    }

    private PendingIntent getGeofencePendingIntent() {
        if (_geofencePendingIntent != null) {
            return _geofencePendingIntent;
        }
        Intent intent = new Intent(context, defaultGeofenceServiceClass);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent for the same
        // service class on each call, so the removal and the add that follows refer to one intent.
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /* ---------------------------------------------------------------------------------------------------- */
    // Google apis methods
    /* ---------------------------------------------------------------------------------------------------- */

    private void createLocationRequest() {
        // Balanced power priority; the interval is a target, and the fastest interval bounds how
        // often updates can arrive.
        LocationRequest request = new LocationRequest();
        request.setInterval(this.locationUpdateInterval);
        request.setFastestInterval(fastestLocationUpdateInterval);
        request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(_googleApiClient, request, this);
        } catch (SecurityException e) {
            this.logSecurityException(e);
        }
    }

    /* ---------------------------------------------------------------------------------------------------- */
    // Customer APIs control
    /* ---------------------------------------------------------------------------------------------------- */

    public void allowMockLocationProvider(boolean shouldAllow) {
        // Persisted under com.obvefen.geofence.mocklocationprovider and restored by
        // loadOfflineStatus.
        this.isMockLocationProviderAllowed = shouldAllow;
        this.updateSharedPreferencesStatus("com.obvefen.geofence.mocklocationprovider",
                this.isMockLocationProviderAllowed);
    }

    public Context getContext() {
        return this.context;
    }

    private void fetchEventsListFromServer(Location location) {
        // Uses the default radius and limit.
        fetchEventsListFromServer(location, DEFAULT_RANGE_IN_METER, DEFAULT_EVENT_LIST_SIZE);
    }

    private void fetchEventsListFromServer(Location location, int rangeInMeter, int n) {
        latestFetchTimestamp = System.currentTimeMillis();
        // The URL always comes from the persisted offline value; when that is null,
        // fetchGeoEventsFromUrl reuses geoEventsUrl from an earlier call.
        String geoEventsURL = this.offlineGeofenceEventsURL;
        if (Log.isDebugLoggable(TAG)) {
            Log.d(TAG, String.format("Offline url: %s", geoEventsURL));
        }
        fetchGeoEventsFromUrl(location, rangeInMeter, n, geoEventsURL);
    }

    private boolean fetchGeoEventsFromUrl(final Location location, final int radius, final int limit, String url) {
        if (url != null) {
            this.geoEventsUrl = url;
        }
        // Without any URL, or with a null location, no request is sent and false is returned.
        if (this.geoEventsUrl == null || this.geoEventsUrl.isEmpty()) {
            Log.d(TAG, "This payload for current user is not available!");
            return false;
        }

        final String theUrl = this.geoEventsUrl;
        if (location == null) {
            Log.d(TAG, "Invalid location!");
            return false;
        }

        HttpRequestBuilder builder = new HttpRequestBuilder(HttpClient.Method.GET, theUrl)
                .params(new HashMap<String, Object>() {{
                    put("limit", limit);
                    put("radius", radius);
                    // Locale.US keeps a dot as the decimal mark, and %f gives six decimals, for
                    // example "37.422000,-122.084000".
                    put("ll", String.format(Locale.US, "%f,%f", location.getLatitude(), location.getLongitude()));
                    put("accuracy", location.getAccuracy());
                }})
                .callback(new GenericRequestManager.OnRequestCompleteListener() {
                    @Override
                    public void onCompletion(HttpRequest request, HttpResponse response, ObveFenError error) {
                        if (Log.isDebugLoggable(TAG)) {
                            Log.d(TAG, String.format(Locale.US, "finished geo events request: %s", request.getOriginalURL()));
                        }
                        if (error != null) {
                            Log.e(TAG, "Geofence events request failed! " + error.getMessage());
                            return;
                        }
                        String jsonResponse = response.getBodyString();
                        if (jsonResponse == null) {
                            Log.e(TAG, "No json response from geoevents request.");
                            return;
                        }
                        JSONObject jsonObject = JSONObject.create(jsonResponse);
                        // The response's "events" object, keyed by category, is kept in
                        // geoEventsJSON and then parsed off the main thread.
                        geoEventsJSON = jsonObject.getJSONObject("events");
                        generateEventsList(geoEventsJSON);
                    }
                });
        genericRequestManager.sendRequest(builder);
        return true;
    }

    private void generateEventsList(JSONObject events) {
        // Without a context the response is dropped.
        if (this.context == null) {
            return;
        }
        synchronized (this) {
            // Marks the fetch as finished by resetting the timestamp under the instance lock.
            latestFetchTimestamp = 0L;
        }
        long now = System.currentTimeMillis();
        if (Log.isDebugLoggable(TAG)) {
            Log.d(TAG, String.format("Events list response received from server. Interval from service started: %d ms",
                    now - this.startTimestamp));
        }
        // Parsing runs in doInBackground, and the result is applied in onPostExecute.
        new GenerateEventsListTask().execute(events);
    }

    /**
     * Walks every category key and each event array inside it, builds a GeofenceEvent with its
     * distance from lastLocation, and keeps only events closer than DEFAULT_RANGE_IN_METER.
     * Entries that are not arrays are skipped, and a null events object gives an empty list.
     */
    private List<GeofenceEvent> setGeofenceEventsList(JSONObject events) {
        List<GeofenceEvent> geofenceEventList = new ArrayList<>();
        if (events != null) {
            Iterator<String> iterator = events.keys();
            while (iterator.hasNext()) {
                String category = iterator.next();
                JSONArray eventGroup = (JSONArray) events.getJSONArray(category);
                if (eventGroup != null) {
                    for (int i = 0; i < eventGroup.length(); i++) {
                        JSONArray geofenceEvent = eventGroup.optJSONArray(i);
                        if (geofenceEvent == null) {
                            continue;
                        }
                        // Each event array holds latitude at index 0 and longitude at index 1. The
                        // distance is computed only for array elements.
                        float distance = this.getGeofenceDistance(geofenceEvent);
                        if (geofenceEvent != null && this.shouldAddGeofence(distance)) {
                            geofenceEventList.add(new GeofenceEvent(category, geofenceEvent, distance));
                        }
                    }
                }
            }
            long now = System.currentTimeMillis();
            if (Log.isDebugLoggable(TAG)) {
                Log.d(TAG, String.format("All geofence events within distance generated, size: %d. Interval from service started: %d ms",
                        geofenceEventList.size(), now - this.startTimestamp));
            }
        }
        return geofenceEventList;
    }

    public List<GeofenceEvent> getGeofenceEventsList() {
        // When the list is longer than eventsCount, returns a subList view of the first
        // eventsCount events, which shares eventsList's storage.
        if (this.eventsList.size() > this.eventsCount) {
            return this.eventsList.subList(0, this.eventsCount);
        }
        return this.eventsList;
    }

    public void resetEventList() {
        // An empty list sends the next location update down the empty-list retry path.
        eventsList = new ArrayList<>();
    }

    public Map<String, GeofenceEvent> getGeofenceEventsMap() {
        return this.eventsMap;
    }

    public boolean isStarted() {
        return this.isStarted;
    }

    public boolean isDebugMode() {
        return this.isDebugMode;
    }

    public boolean isMockLocationProviderAllowed() {
        return this.isMockLocationProviderAllowed;
    }

    public Location getLastLocation() {
        return this.lastLocation;
    }

    public double getHalfAverageDistance() {
        // Halved because the re-rank check compares movement against half the average distance.
        return this.averageGeofenceEventDistance / 2;
    }

    public double getHalfFarthestDistance() {
        // Halved because the refetch check compares movement against half the farthest distance.
        return this.farthestGeofenceEventDistance / 2;
    }

    public void setCustomGeofenceService(Class customGeofenceService) {
        // Accepts GeofenceIntentService itself or any subclass; otherwise it logs an error and
        // keeps the current class. The class is used the next time getGeofencePendingIntent builds
        // an intent.
        if (GeofenceIntentService.class.isAssignableFrom(customGeofenceService)) {
            this.defaultGeofenceServiceClass = customGeofenceService;
        } else {
            Log.e(TAG, new ObveFenError("please_extend_com.obvefen.api.geofence.service.GeofenceIntentService",
                    "Please set a custom geofence service only extends from com.obvefen.api.geofence.service.GeofenceIntentService!").getMessage());
        }
    }

    /**
     * Sorts nearest first, caps the list at DEFAULT_EVENT_LIST_SIZE and copies it into a new
     * eventsList. Because the list is sorted, the farthest distance is taken from its last
     * element. An empty input leaves farthestGeofenceEventDistance unchanged. The capped list then
     * goes to updateGeofenceEvents, which trims it further to eventsCount.
     */
    private void updateCurrentEvents(List<GeofenceEvent> geofenceEvents) {
        Collections.sort(geofenceEvents, new GeofenceEventsComparator());
        if (geofenceEvents.size() > DEFAULT_EVENT_LIST_SIZE) {
            // subList gives a view over the sorted list, which is then copied into eventsList.
            geofenceEvents = geofenceEvents.subList(0, DEFAULT_EVENT_LIST_SIZE);
        }
        this.eventsList = new ArrayList<>();
        this.eventsList.addAll(geofenceEvents);
        if (!this.eventsList.isEmpty()) {
            farthestGeofenceEventDistance = this.eventsList.get(this.eventsList.size() - 1).getDistance();
        }
        long now = System.currentTimeMillis();
        if (Log.isDebugLoggable(TAG)) {
            Log.d(TAG, String.format("Sorted events list generated! Farthest distance: %f m. " +
                            "Interval from service started: %d ms", farthestGeofenceEventDistance,
                    now - this.startTimestamp));
        }
        this.updateGeofenceEvents(geofenceEvents);
    }

    private boolean shouldFetchEventsListFromServer(Location currentLocation) {
        // False until a first fetch location is set.
        return lastFetchLocation != null && currentLocation.distanceTo(lastFetchLocation) > this.getHalfFarthestDistance();
    }

    private boolean shouldRefreshEventsListWithLatestLocation(Location currentLocation) {
        // Example: an average of 1,000 m gives half 500, so the threshold is min(500, 200) = 200
        // m.
        return lastGeofenceListLocation != null && currentLocation.distanceTo(lastGeofenceListLocation) > Math.min(this.getHalfAverageDistance(), MIN_REFRESH_EVENT_LIST_RANGE_IN_METER);
    }

    @Override
    public void onResult(Status status) {
        if (status.isSuccess()) {
            // One handler serves both the add and the remove results, so each successful result
            // toggles the flag.
            _geofencesAdded = !_geofencesAdded;
        } else {
            // Get the status code for the error and log it using a user-friendly message.
            Log.e(TAG, "Error on handling geofence intent: " + GeofenceErrorMessages.getErrorString(status.getStatusCode()));
            // Failures from either call reach the listener as an Unknown-type error carrying the
            // status message.
            notifyError(new ObveFenError(ObveFenError.Type.Unknown, "add_geofence_events_error", status.getStatusMessage()));
        }
    }

    // Compare two events with their distances to current location.
    // The closer the event is to user current location, the smaller the distance would be.
    private class GeofenceEventsComparator implements Comparator<GeofenceEvent> {
        @Override
        public int compare(GeofenceEvent x, GeofenceEvent y) {
            // Ascending order puts the nearest event at index 0 and the farthest last, which
            // updateCurrentEvents relies on.
            return Float.compare(x.getDistance(), y.getDistance());
        }
    }

    private class GenerateEventsListTask extends AsyncTask<JSONObject, Integer, List<GeofenceEvent>> {
        @Override
        protected List<GeofenceEvent> doInBackground(JSONObject... jsons) {
            // Runs on a background thread and reads lastLocation there.
            return setGeofenceEventsList(jsons[0]);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected void onPostExecute(List<GeofenceEvent> geofenceEvents) {
            // Runs on the main thread, so sorting, geofence registration and the listener update
            // happen there.
            updateCurrentEvents(geofenceEvents);
        }
    }

    private float getGeofenceDistance(JSONArray geofenceEvent) {
        // Without a fix the full range is returned, which shouldAddGeofence rejects because its
        // check is strict, so no events are kept.
        if (this.lastLocation == null) {
            return DEFAULT_RANGE_IN_METER;
        }
        this.destLocation = new Location("dest");
        this.destLocation.setLatitude(geofenceEvent.optDouble(0));
        this.destLocation.setLongitude(geofenceEvent.optDouble(1));
        // distanceTo gives the distance in meters between the event point and lastLocation.
        return this.destLocation.distanceTo(lastLocation);
    }

    private boolean shouldAddGeofence(float distance) {
        // Strict comparison, so an event exactly at the range is dropped.
        return distance < DEFAULT_RANGE_IN_METER;
    }

    public void setEventsCount(int eventsCount) {
        // Zero or negative values are ignored; the new cap applies from the next
        // updateGeofenceEvents or getGeofenceEventsList call.
        if (eventsCount > 0) {
            this.eventsCount = eventsCount;
            if (Log.isDebugLoggable(TAG)) {
                Log.d(TAG, String.format(Locale.US, "Geofence events count sets to: %d.", this.eventsCount));
            }
        }
    }

    public void setLocationUpdateInterval(long locationUpdateInterval) {
        // Accepts 0 to 3,600,000 ms inclusive and otherwise keeps the current value; the new value
        // is used by the next createLocationRequest, which runs on connect.
        if (locationUpdateInterval < 0 || locationUpdateInterval > DEFAULT_SLOWEST_LOCATION_UPDATE_INTERVAL) {
            Log.d(TAG, "Geofence location update interval sets failed! " +
                    "Will use system default value.");
            return;
        }
        this.locationUpdateInterval = locationUpdateInterval;
        if (Log.isDebugLoggable(TAG)) {
            Log.d(TAG, String.format(Locale.US, "Geofence location update interval sets to: %d.", this.locationUpdateInterval));
        }
    }

    public void setFastestLocationUpdateInterval(long fastestLocationUpdateInterval) {
        // Same range as the regular interval; values outside 0 to 3,600,000 ms keep the current
        // fastest interval.
        if (fastestLocationUpdateInterval < 0 || fastestLocationUpdateInterval > DEFAULT_SLOWEST_LOCATION_UPDATE_INTERVAL) {
            Log.d(TAG, "Geofence fastest location update interval sets failed! " +
                    "Will use system default value.");
            return;
        }
        this.fastestLocationUpdateInterval = fastestLocationUpdateInterval;
        if (Log.isDebugLoggable(TAG)) {
            Log.d(TAG, String.format(Locale.US, "Geofence fastest location update interval sets to: %d.",
                    this.fastestLocationUpdateInterval));
        }
    }

    public void setDefaultRetryTimes(int retryTimes) {
        // Values of -1 and above are accepted. 0 stops the service on the first empty update,
        // while -1 never matches retries, so the empty-list retries continue without end.
        if (retryTimes < -1) {
            Log.d(TAG, "Geofence default retry times sets failed! " +
                    "Will use system default value.");
            return;
        }
        this.defaultRetryTimes = retryTimes;
        if (Log.isDebugLoggable(TAG)) {
            Log.d(TAG, String.format(Locale.US, "Geofence default retry times sets to: %d.", this.defaultRetryTimes));
        }
    }

    public void setIsStarted(boolean isStarted) {
        // Sets and persists the flag without connecting or disconnecting anything.
        this.isStarted = isStarted;
        this.updateSharedPreferencesStatus("com.obvefen.geofence.started", this.isStarted);
    }

    public void setLastLocation(Location lastLocation) {
        this.lastLocation = lastLocation;
    }

    private void updateSharedPreferencesStatus(String key, boolean status) {
        // All flags share the GeofenceFile pool that loadOfflineStatus reads.
        SMPreferences pref = SMPreferences.use(SMPreferences.Pools.GeofenceFile);
        pref.setBoolean(key, status);
    }

    public void setDebugMode(boolean shouldDebug) {
        this.isDebugMode = shouldDebug;
        this.updateSharedPreferencesStatus("com.obvefen.geofence.debugmode", this.isDebugMode);
    }
    /* ---------------------------------------------------------------------------------------------------- */
    // Geofence events control
    /* ---------------------------------------------------------------------------------------------------- */

    private void saveGeofenceEventsMap() {
        Gson gson = new Gson();
        // Serializes the whole map, so the stored JSON mirrors eventsMap after each update.
        String json = gson.toJson(this.eventsMap);
        SMPreferences pref = SMPreferences.use(SMPreferences.Pools.GeofenceFile);
        pref.setString(GEOFENCE_EVENTS_KEY, json);
    }

    private void loadOfflineStatus() {
        SMPreferences offlinePref = SMPreferences.use(SMPreferences.Pools.GeofenceFile);
        // If the pool is unavailable, every field keeps its constructor default and eventsMap
        // stays empty.
        if (offlinePref != null) {
            this.isStarted = offlinePref.getBoolean("com.obvefen.geofence.started", false);
            this.isDebugMode = offlinePref.getBoolean("com.obvefen.geofence.debugmode", false);
            this.isMockLocationProviderAllowed = offlinePref.getBoolean("com.obvefen.geofence.mocklocationprovider", false);
            this.offlineGeofenceEventsURL = offlinePref.getString("com.obvefen.geofence.cache.url", null);
            String eventsMapJson = offlinePref.getString(GEOFENCE_EVENTS_KEY, "");
            Type eventsMapType = new TypeToken<Map<String, GeofenceEvent>>(){}.getType();
            Gson gson = new Gson();
            // Anything that cannot be read back as a map leaves null here, which is replaced next
            // with an empty map.
            this.eventsMap = gson.fromJson(eventsMapJson, eventsMapType);
            if (this.eventsMap == null) {
                this.eventsMap = new LinkedHashTreeMap<>();
            }
        }
    }

    /**
     * Trims the input to the nearest eventsCount events and builds geofences for new IDs. It drops
     * geofences and map entries whose IDs are absent, then re-registers the list, persists
     * eventsMap and notifies the listener. An empty input skips the diff and leaves _geofenceList
     * as it was.
     */
    private void updateGeofenceEvents(List<GeofenceEvent> geofenceEvents) {
        if (this._googleApiClient == null) {
            return;
        }
        // Example: 1,000 sorted events with eventsCount 50 keep the first 50, which are the
        // nearest.
        int geofenceSize = geofenceEvents.size() > eventsCount ? eventsCount : geofenceEvents.size();
        geofenceEvents = geofenceEvents.subList(0, geofenceSize);
        if (!geofenceEvents.isEmpty()) {
            Set<String> geofenceRequestIds = new HashSet<>();
            Set<String> existingRequestIds = new HashSet<>();
            for (Geofence geofence : _geofenceList) {
                existingRequestIds.add(geofence.getRequestId());
            }
            // totalDistance is an int, so each += truncates and the division is integer: distances
            // of 120.7 and 300.4 give 120, then 420, and 420 / 2 = 210.
            int totalDistance = 0;
            for (GeofenceEvent event : geofenceEvents) {
                String requestId = event.getID();
                // A Geofence is built only for IDs that have none in _geofenceList yet.
                if (!existingRequestIds.contains(requestId)) {
                    _geofenceList.add(this.buildGeofenceWithType(event));
                    eventsMap.put(requestId, event);
                }
                // Every current ID goes into the keep set, including IDs that were already
                // registered.
                geofenceRequestIds.add(requestId);
                totalDistance += event.getDistance();
            }
            // Remove geofences whose request IDs are no longer among the current events.
            // Notes: couldn't modify or remove elements in collection while iterate through it,
            //        so use the iterator.
            Iterator<Geofence> it = _geofenceList.iterator();
            while (it.hasNext()) {
                Geofence geofence = it.next();
                String requestId = geofence.getRequestId();
                if (!geofenceRequestIds.contains(requestId)) {
                    it.remove();
                    eventsMap.remove(requestId);
                }
            }
            averageGeofenceEventDistance = totalDistance / geofenceEvents.size();
        }
        long now = System.currentTimeMillis();
        if (Log.isDebugLoggable(TAG)) {
            Log.d(TAG, String.format("In service geofence events list updated! size: %d, average distance: %f m. " +
                            "Interval from service started: %d ms", this._geofenceList.size(),
                    averageGeofenceEventDistance, now - this.startTimestamp));
        }
        if (!_geofenceList.isEmpty()) {
            // Every geofence registered with the PendingIntent is removed and the full list is
            // added back; both calls are asynchronous, and both results reach onResult.
            removeGeofencesHandler();
            addGeofencesHandler();
        }
        // Persists the map even when the input list was empty.
        this.saveGeofenceEventsMap();
        this.notifyUpdated();
    }

    /* ---------------------------------------------------------------------------------------------------- */
    // Listener notification
    /* ---------------------------------------------------------------------------------------------------- */

    private void notifyStarted() {
        Log.d(TAG, "Notify geofence service started!");
        if (this.listener != null) {
            this.listener.onGeofenceServiceStarted();
        }
    }

    private void notifyStopped() {
        Log.d(TAG, "Notify geofence service stopped!");
        if (this.listener != null) {
            this.listener.onGeofenceServiceStopped();
        }
    }

    private void notifyUpdated() {
        Log.d(TAG, "Geofence events list updated!");
        if (this.listener != null) {
            // The listener gets at most eventsCount events, as a view when the list is trimmed.
            List<GeofenceEvent> events = getGeofenceEventsList();
            this.listener.onGeofenceEventsUpdated(events);
        }
    }

    private void notifyError(ObveFenError error) {
        Log.d(TAG, "Notify geofence error! " + error.getMessage());
        if (this.listener != null) {
            this.listener.onError(error);
        }
    }

    /**
     * Public entry for passing a triggered event to the listener; nothing happens when no listener
     * is set.
     */
    public void notifyEventTriggered(TriggeredEvent event) {
        Log.d(TAG, "Notify geofence event is triggered!");
        if (this.listener != null) {
            this.listener.onGeofenceEventTriggered(event);
        }
    }

    public void setGeofenceListener(GeofenceListener listener) {
        this.listener = listener;
    }

    /* ---------------------------------------------------------------------------------------------------- */
    // Misc
    /* ---------------------------------------------------------------------------------------------------- */

    private void logSecurityException(SecurityException securityException) {
        // Logs the exception and reports a PermissionError to the listener; callers then carry on
        // without the location or geofence request.
        Log.e(TAG, "INVALID location permission. You need to use ACCESS_FINE_LOCATION with geofence",
                securityException);
        this.notifyError(new ObveFenError(ObveFenError.Type.PermissionError,
                "missing_location_permission", "Please add ACCESS_FINE_LOCATION permission " +
                "to use geofence service!"));
    }
}
