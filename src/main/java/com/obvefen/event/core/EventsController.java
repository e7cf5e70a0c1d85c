/*
 * Posts events and fetches behavior progress over HTTP, then turns each JSON reply into a typed
 * response or an ObveFenError for the listener. Posting goes through the nested EventsProcessor,
 * which queues each event with a location snapshot and, while the network is up, drains the queue
 * into one POST per event. Progress fetches are issued directly by the controller. Both classes
 * build URLs with baseURL and reach the manager listener through a WeakReference, so replies are
 * dropped once that listener has been collected. Deauthenticating empties the pending queue.
 */
package com.obvefen.event.core;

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
import com.obvefen.core.util.LocationHelper;
import com.obvefen.core.util.Log;
import com.obvefen.event.api.EventsManager;
import com.obvefen.event.api.data.EventPostedResponse;
import com.obvefen.event.api.data.ProgressFetchedResponse;
import com.obvefen.event.api.data.events.base.Event;
import com.obvefen.event.core.data.response.CoreEventPostedResponse;
import com.obvefen.event.core.data.response.CoreProgressFetchedResponse;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class EventsController extends BaseController {

    private static final String TAG = "ObveFen.EventsCtrlr";

    /**
     * Keys that baseURL looks for in a keep-around map to choose a campaign-specific path instead
     * of the app-wide one.
     */
    public static final String kEventCampaignID = "campaignID";
    public static final String kEventPermalink = "permalink";

    @Override
    public void authenticateUser(String deviceToken) {
        // Nothing
    }

    /**
     * Tags each request so the onComplete handlers know which response type to parse from the
     * reply.
     */
    public enum EVENT_KINDS implements RequestProcessor.KINDS {
        FETCH_BEHAVIOR_PROGRESS,
        POST_EVENT;
    }

    /**
     * Owns the event queue and the POST requests, and parses POST replies; URL building and
     * failure routing are delegated back to the owning controller.
     */
    private static class EventsProcessor extends BaseController {

        /**
         * Starts with a single "events" entry; being a raw mutable map, it lets the caller add
         * "location" beside it in the same body.
         */
        private class RequestMap extends HashMap {

            RequestMap(String k, Map<String, List<Map>> v) {
                super();
                put(k, v);
            }

        }

        private final String TAG = "ObveFen.EvtProc";

        /**
         * Pairs a pending event with its callback and a location snapshot.
         */
        private class QueueEvent {

            public Event event;
            public Map<String, Object> locationMap;

            private final EventsManager.OnEventPostedListener listener;

            public QueueEvent(Event evt, EventsManager.OnEventPostedListener lst) {
                event = evt;
                listener = lst;
                // The location is read when the event is queued, not when it is sent, so a queued
                // event keeps the position from the moment it was posted.
                locationMap = getLocationMap();
            }

        }

        /**
         * Events stay here while the network is down and are sent by the next postEvent call that
         * finds the network up.
         */
        Queue<QueueEvent> babyQueue = new LinkedBlockingQueue<>();
        private final EventsController _controller;

        EventsProcessor(EventsController eventsController) {
            // Reads the controller's _processorListener during construction, which only works
            // because that field is declared, and so initialized, before _eventsProcessor.
            super(eventsController._processorListener);
            _controller = eventsController;
        }

        private ObveFenError addEventToQueue(Event event, EventsManager.WhenToSend when,
                EventsManager.OnEventPostedListener listener) {
            if (when == EventsManager.WhenToSend.ASAP) {
                babyQueue.offer(new QueueEvent(event, listener));
            } else {
                // every other send mode is queued the same way
                babyQueue.offer(new QueueEvent(event, listener));
            }
            // Draining right after queuing means an event waits only when the network check fails;
            // in that case the error is returned but the event stays queued.
            return processEventQueue();
        }

        /**
         * Without permission the map is just {"location_permission":"off"}; with permission and a
         * fix it becomes
         * {"location_permission":"on","last_known_location":{"latitude":..,"longitude":..,"accuracy":..}}.
         */
        private Map<String, Object> getLocationMap() {

            Map<String, Object> locationMap = new HashMap<>();
            if (!LocationHelper.isLocationPermissionGranted()) {
                locationMap.put("location_permission", "off");
            } else {
                locationMap.put("location_permission", "on");
                Location location = LocationHelper.getLocation();
                final Map geo = new HashMap();
                // No fix yet: the key is still sent, with an empty geo map.
                if (null == location) {
                    locationMap.put("last_known_location", geo);
                } else {
                    geo.put("latitude", location.getLatitude());
                    geo.put("longitude", location.getLongitude());
                    geo.put("accuracy", location.getAccuracy());
                    locationMap.put("last_known_location", geo);
                }
            }
            return locationMap;
        }

        private ObveFenError processEventQueue() {

            // Fails before touching the queue, so nothing is lost when offline.
            if (!RequestProcessor.get().isNetworkUp()) {
                Log.d(TAG, "No Network for Event Queue");
                return new ObveFenError(EVENT_KINDS.POST_EVENT, ObveFenError.Type.NetworkError,
                        "network_error", "Network is not available", null);
            }

            // Each queued event becomes its own POST request rather than one batched request.
            while (!babyQueue.isEmpty()) {

                QueueEvent qe = babyQueue.poll();
                Event evt = qe.event;
                // assemble the HTTP Request map
                Map<String, List<Map>> itemsMap = new HashMap<>();
                List<Map> itemList = evt.makeItemsList();
                itemsMap.put(evt.getEventName(), itemList);
                // For an event named "visit" the body becomes
                // {"events":{"visit":[items]},"location":{...}}.
                Map<String, Object> submap = new RequestMap("events", itemsMap);
                submap.put("location", qe.locationMap);
                final Map params = new HashMap() {
                    {
                        put("decorator", "campaigns[behaviors]");
                    }
                };

                // Called with an empty map, baseURL matches neither key, so this posts to the
                // app-wide events path.
                HttpRequestBuilder builder =
                        new HttpRequestBuilder(HttpClient.Method.POST, baseURL(new HashMap<>()))
                                .body(submap)
                                .params(params)
                                .callKind(EVENT_KINDS.POST_EVENT)
                                .callback(qe.listener);
                // Attaches the event's keep-around data to the request so it travels with it to
                // the reply.
                builder.keepAround(evt.keepAround());
                RequestProcessor.get().postHttp(EVENT_KINDS.POST_EVENT, EventsProcessor.class,
                        new HttpRequest(builder));

            }   // end of while the babyQueue is populated
            // Null means every queued request was handed to the RequestProcessor; results arrive
            // later through the listener.
            return null;
        }

        public String baseURL(Map keepAround) {
            return _controller.baseURL(keepAround);
        }

        @Override
        public void deauthenticateUser() {
            // Drops events that were never sent so they cannot go out after the user signs out.
            babyQueue.clear();
        }

        @Override
        public void onComplete(HttpRequest request, HttpResponse hr) {
            EVENT_KINDS kind = (EVENT_KINDS) request.getCallKind();

            // With no listener there is nobody to tell, so the reply is ignored.
            FromEventController listener = _controller._processorListener;
            if (null == listener) {
                return;
            }

            try {
                // Gson parses the body into a plain Map; a null result is reported as
                // malformed_json instead of being passed on.
                Map result = _gson.fromJson(hr.getContent(), Map.class);
                if (null == result) {
                    listener.onFailure(new ObveFenError(kind, "malformed_json", String.format(
                            Locale.getDefault(), "Malformed Json returned: [%s]", hr.getContent())),
                            request
                    .getCallback());
                    return;
                }
                ResultStatus resultStatus = new ResultStatus(result);

                // Only POST_EVENT is handled; a successful reply of any other kind falls through
                // the switch with no callback.
                if (resultStatus.checkStatus()) {
                    switch (kind) {
                        case POST_EVENT:
                            // A null from make means the reply had a good status but no usable
                            // result, which is reported as bad_response_exception.
                            EventPostedResponse epr = CoreEventPostedResponse.make(result);
                            if (null != epr) {
                                listener.onEventPosted(request, epr);
                                break;
                            }
                            listener.onFailure(new ObveFenError(kind, "bad_response_exception",
                                    String.format("Didn't get a Result: %s", hr.getContent())),
                                    request.getCallback());
                            break;
                    }
                } else {
                    // A failed status is turned into a server error carrying the code and message
                    // that BaseErrors extracts.
                    BaseErrors errors = new BaseErrors(resultStatus);

                    listener.onFailure(
                            new ObveFenError(kind, ObveFenError.Type.ServerError, errors.getCode(),
                                    errors.getMessage(), hr), request.getCallback());
                }

            } catch (Exception x) {
                // Any exception raised while parsing or building the response is reported as a
                // failure rather than thrown to the network layer.
                listener.onFailure(
                        new ObveFenError(kind, "bad_response_exception", "Event Response Failed",
                                x), request.getCallback());
            }
        }

        @Override
        public void onRequestFailed(ObveFenError error,
                BaseManager.SingleCallbackPerMethodFromManager callback) {
            // Failure routing is the same for both classes, so it is left to the controller.
            _controller.onRequestFailed(error, callback);
        }

        public ObveFenError postEvent(Event event, EventsManager.WhenToSend when,
                EventsManager.OnEventPostedListener listener) {
            return addEventToQueue(event, when, listener);
        }

        @Override
        public void authenticateUser(String deviceToken) {
            // nada
        }

    }

    /**
     * Forwards callbacks to a weakly held target and silently drops them once it is gone; the
     * target must implement FromEventController for the event-specific callbacks to cast
     * correctly.
     */
    private class FromEventControllerImpl implements FromEventController {

        private WeakReference<CallbackFromController> _listener;

        FromEventControllerImpl(WeakReference<CallbackFromController> listener) {
            _listener = listener;
        }

        @Override
        public void onEventPosted(HttpRequest request, EventPostedResponse epr) {
            // Null once the target has been garbage-collected.
            CallbackFromController target = _listener.get();
            if (null != target) {
                ((FromEventController) target).onEventPosted(request, epr);
            }
        }

        @Override
        public void onEventsResult(HttpRequest request, ProgressFetchedResponse fetchedResponse) {
            CallbackFromController target = _listener.get();
            if (null != target) {
                ((FromEventController) target).onEventsResult(request, fetchedResponse);
            }
        }

        @Override
        public void onFailure(ObveFenError error,
                BaseManager.SingleCallbackPerMethodFromManager callback) {
            CallbackFromController target = _listener.get();
            if (null != target) {
                target.onFailure(error, callback);
            }
        }

    }

    /**
     * Field initializers run after the superclass constructor, so _managerListener is already set
     * by super(listener) when this line runs.
     */
    private FromEventController _processorListener = new FromEventControllerImpl(_managerListener);
    /**
     * Must stay below _processorListener: the EventsProcessor constructor reads that field, and
     * moving this line up would hand it null.
     */
    private final EventsProcessor _eventsProcessor = new EventsProcessor(this);

    @Override
    public void deauthenticateUser() {
        // Sign-out only needs to clear the pending event queue; the controller itself holds no
        // per-user state.
        _eventsProcessor.deauthenticateUser();

    }

    /**
     * Callbacks for event results on top of the generic failure callback.
     */
    public interface FromEventController extends CallbackFromController {

        public void onEventPosted(HttpRequest request, EventPostedResponse epr);

        public void onEventsResult(HttpRequest request,
                ProgressFetchedResponse behaviorProgressResponse);

    }

    public EventsController(CallbackFromController listener) {
        super(listener);
    }

    public String baseURL(Map keepAround) {
        // A campaign ID takes precedence over a permalink; {"campaignID":"42"} gives
        // ":host/api/v1/apps/:appid/campaigns/42/events".
        if (keepAround.containsKey(kEventCampaignID))
        {
            return String.format(":host/api/v1/apps/:appid/campaigns/%s/events",
                    keepAround.get(kEventCampaignID));
        }

        if (keepAround.containsKey(kEventPermalink))
        {
            return String.format(":host/api/v1/apps/:appid/external/campaigns/%s/events",
                    keepAround.get(kEventPermalink));
        }

        // Neither key present, so the app-wide events path is used.
        return ":host/api/v1/apps/:appid/events";
    }

    public ObveFenError fetchBehaviorProgress(final EventsManager.OnProgressFetchedListener
            listener) {

        // Asks the server to include campaign behaviors in the progress reply.
        Map<String, Object> params = new HashMap() {
            {
                put("decorator", "campaigns[behaviors]");
            }
        };

        getHttp(EVENT_KINDS.FETCH_BEHAVIOR_PROGRESS,
                new HttpRequestBuilder(HttpClient.Method.GET, baseURL(new HashMap<>()))
                        .params(params)
                        .callKind(EVENT_KINDS.FETCH_BEHAVIOR_PROGRESS)
                        .callback(listener)
                        .build());
        return null;
    }

    public ObveFenError fetchBehaviorProgress(String campaignID,
            EventsManager.OnProgressFetchedListener listener) {
        // The campaign ID goes both into the URL and onto the request as keep-around data; no
        // decorator parameter is sent here.
        Map<String, Object> keepArround = new HashMap<>();
        keepArround.put(kEventCampaignID, campaignID);
        getHttp(EVENT_KINDS.FETCH_BEHAVIOR_PROGRESS,
                new HttpRequestBuilder(HttpClient.Method.GET, baseURL(keepArround))
                        .keepAround(keepArround)
                        .callKind(EVENT_KINDS.FETCH_BEHAVIOR_PROGRESS)
                        .callback(listener)
                        .build());
        // Null means the request was handed off, not that progress was fetched; the result comes
        // later through onComplete.
        return null;
    }

    public ObveFenError postEvent(Event event, EventsManager.WhenToSend when,
            EventsManager.OnEventPostedListener listener) {
        // Posting is delegated so that queuing and the network check stay in the processor.
        return _eventsProcessor.postEvent(event, when, listener);
    }

    @Override
    public void onRequestFailed(ObveFenError error,
            BaseManager.SingleCallbackPerMethodFromManager callback) {
        // Both a null reference and a collected target leave the failure unreported.
        final CallbackFromController controller =
                (_managerListener != null && _managerListener.get() != null)
                        ? (FromEventController) _managerListener.get()
                        : null;
        if (controller != null) {
            controller.onFailure(error, callback);
        }
    }

    @Override
    public void onComplete(HttpRequest request, HttpResponse hr) {
        // The cast sits outside the try below, so a request tagged with another kind enum would
        // throw here instead of reaching onFailure.
        EVENT_KINDS kind = (EVENT_KINDS) request.getCallKind();
        final FromEventController controller =
                (_managerListener != null && _managerListener.get() != null)
                        ? (FromEventController) _managerListener.get()
                        : null;

        if (controller == null) {
            return;
        }

        try {
            Map result = _gson.fromJson(hr.getContent(), Map.class);
            if (null == result) {
                controller.onFailure(new ObveFenError(kind, "malformed_json", String.format(
                        Locale.getDefault(), "Malformed Json returned: [%s]", hr.getContent()), hr),
                        request
                .getCallback());
                return;
            }
            ResultStatus resultStatus = new ResultStatus(result);

            if (resultStatus.checkStatus()) {
                switch (kind) {
                    // Progress replies are parsed here; a null from make becomes a
                    // bad_response_exception failure.
                    case FETCH_BEHAVIOR_PROGRESS:
                        ProgressFetchedResponse pfr =
                                CoreProgressFetchedResponse.make(result);
                        if (null != pfr) {
                            controller.onEventsResult(request, pfr);
                            break;
                        }
                        controller.onFailure(new ObveFenError(kind, "bad_response_exception",
                                String.format("Didn't get a Result: %s", hr.getContent())),
                                request.getCallback());
                        break;
                    // Successful event posts need no handling here because their replies are
                    // parsed by EventsProcessor.
                    case POST_EVENT:

                        break;
                }
            } else {
                // Same server-error mapping as in EventsProcessor, using the code and message from
                // the status block.
                BaseErrors errors = new BaseErrors(resultStatus);

                controller.onFailure(
                        new ObveFenError(kind, ObveFenError.Type.ServerError, errors.getCode(),
                                errors.getMessage(), hr), request.getCallback());
            }

        } catch (Exception x) {
            // Unlike the processor's handler, this marks parsing exceptions with the Unknown error
            // type.
            controller.onFailure(
                    new ObveFenError(kind, ObveFenError.Type.Unknown, "bad_response_exception",
                            "Event Response Failed", x), request.getCallback());
        }

    }
}
