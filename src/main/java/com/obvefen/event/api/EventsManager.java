/*
 * Gives one shared entry point for posting events and fetching behavior progress, and forwards
 * each call to an EventsController that it creates with itself as the receiver of results. Public
 * calls return the controller's immediate error, and outcomes come back later through
 * onEventPosted, onEventsResult and onFailure. Each of those posts its work through handler, then
 * reports to the callback stored on the request or, when there is none, to the developer listener.
 * Overloads that omit the timing use ASAP, and overloads that omit a listener pass null.
 */
package com.obvefen.event.api;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.core.net.http.HttpRequest;
import com.obvefen.event.api.data.EventPostedResponse;
import com.obvefen.event.api.data.ProgressFetchedResponse;
import com.obvefen.event.api.data.builders.base.EventBuilder;
import com.obvefen.event.api.data.builders.base.EventItemBuilder;
import com.obvefen.event.api.data.events.base.Event;
import com.obvefen.event.core.EventsController;

/**
 * Singleton class used to interact with the event actions, from the API.
 */
public class EventsManager extends BaseManager implements EventsController.FromEventController {

    private static final String TAG = "ObveFen.Events";
    /**
     * Created lazily on the first getInstance call and returned by every later call.
     */
    private static EventsManager instance;
    /**
     * Built in the constructor with this manager passed in, so the controller can report results
     * through the FromEventController methods below.
     */
    private final EventsController _eventsController;

    private EventsManager() {
        _eventsController = new EventsController(this);
    }

    public static EventsManager getInstance() {
        if (EventsManager.instance == null)
            EventsManager.instance = new EventsManager();

        return EventsManager.instance;
    }

    /**
     * Fetches the progress of behavior actions for the active user, reporting to the developer listener.
     *
     * @return Error returned by the request, if any.
     */
    public ObveFenError fetchBehaviorProgress() {
        // A null listener means no per-call callback, so the outcome goes to the developer
        // listener instead.
        return fetchBehaviorProgress(null);
    }

    @Override
    public void onEventPosted(final HttpRequest request, final EventPostedResponse response) {
        // Delivery is deferred into a Runnable posted to handler rather than run inline.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A per-call listener takes precedence: the callback stored on the request is cast
                // to OnEventPostedListener and receives the response with a null error.
                if (request.getCallback() != null) {
                    OnEventPostedListener callback = (OnEventPostedListener) request.getCallback();

                    callback.onEventPosted(response, null);
                } else if (_developerListener != null && _developerListener.get() != null)
                    ((EventsListener) _developerListener.get()).onEventPosted(response);
            }
        });
    }

    @Override
    public void onEventsResult(final HttpRequest request, final ProgressFetchedResponse response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Same precedence as for posted events: the request's callback is cast to
                // OnProgressFetchedListener and gets the response with a null error, otherwise the
                // developer listener is used.
                if (request.getCallback() != null) {
                    OnProgressFetchedListener callback = (OnProgressFetchedListener) request.getCallback();

                    callback.onProgressFetched(response, null);
                } else if (_developerListener != null && _developerListener.get() != null)
                    ((EventsListener) _developerListener.get()).onProgressFetched(response);
            }
        });
    }

    @Override
    public void onFailure(final ObveFenError error, final SingleCallbackPerMethodFromManager callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The callback's type picks the method, and each listener type gets a null
                // response plus the error. A callback of any other type receives nothing, and in
                // that case the developer listener is not consulted either.
                if (callback != null) {
                    if (callback instanceof OnProgressFetchedListener) {
                        OnProgressFetchedListener actualCallback = (OnProgressFetchedListener) callback;
                        actualCallback.onProgressFetched(null, error);
                    } else if (callback instanceof OnEventPostedListener) {
                        OnEventPostedListener actualCallback = (OnEventPostedListener) callback;
                        actualCallback.onEventPosted(null, error);
                    }
                } else if (_developerListener != null && _developerListener.get() != null)
                    ((EventsListener) _developerListener.get()).onFailure(error);
            }
        });
    }

    public ObveFenError postEvent(Event event) {
        // The cast selects the (Event, OnEventPostedListener) overload, because a bare null would
        // also match (Event, WhenToSend) and the call would not compile.
        return postEvent(event, (OnEventPostedListener) null);
    }

    public ObveFenError fetchBehaviorProgress(OnProgressFetchedListener listener) {
        return _eventsController.fetchBehaviorProgress(listener);
    }

    public ObveFenError postEvent(Event event, OnEventPostedListener listener) {
        // Example: postEvent(event) arrives here with a null listener and then reaches the
        // controller with ASAP and null.
        return postEvent(event, WhenToSend.ASAP, listener);
    }

    public ObveFenError postEvent(EventBuilder<?> builder) {
        return postEvent(builder, (OnEventPostedListener) null);
    }

    public ObveFenError postEvent(EventBuilder<?> builder, OnEventPostedListener listener) {
        // Builds the event first, then reuses the Event overload with ASAP.
        return postEvent(builder.build(), WhenToSend.ASAP, listener);
    }

    public ObveFenError postEvent(SimpleEventBuilder builder) {
        return postEvent(builder, (OnEventPostedListener) null);
    }

    public ObveFenError postEvent(SimpleEventBuilder builder, OnEventPostedListener listener) {
        return postEvent(builder.build(), WhenToSend.ASAP, listener);
    }

    public ObveFenError postEvent(Event event, WhenToSend when) {
        return postEvent(event, when, null);
    }

    public ObveFenError postEvent(Event event, WhenToSend when, OnEventPostedListener listener) {
        // Every posting overload ends here. The returned error comes from the controller at
        // submission, and the request outcome arrives later through the callbacks above.
        return _eventsController.postEvent(event, when, listener);
    }

    public ObveFenError postEvent(EventBuilder<?> builder, WhenToSend when) {
        return postEvent(builder, when, null);
    }

    public ObveFenError postEvent(EventBuilder<?> builder, WhenToSend when, OnEventPostedListener listener) {
        Event event = builder.build();
        return _eventsController.postEvent(event, when, listener);
    }

    public ObveFenError postEvent(SimpleEventBuilder builder, WhenToSend when) {
        return postEvent(builder, when, null);
    }

    public ObveFenError postEvent(SimpleEventBuilder builder, WhenToSend when, OnEventPostedListener listener) {
        Event event = builder.build();
        return _eventsController.postEvent(event, when, listener);
    }

    /**
     * Passed unchanged to the controller's postEvent.
     */
    public enum WhenToSend {ASAP, OnTic, Whenever}

    /**
     * Builds an event that carries exactly one item, which holds every attribute added through
     * addAttribute. This builder sets no campaign ID, permalink or time on the event.
     */
    public static class SimpleEventBuilder {
        private final String _eventName;
        private final EventItemBuilder<EventItemBuilder> _item;

        public SimpleEventBuilder(String eventName) {
            this._eventName = eventName;
            this._item = new EventItemBuilder<EventItemBuilder>();
        }

        /**
         * Writes into the single item builder's map, so a repeated key replaces the earlier value.
         */
        public SimpleEventBuilder addAttribute(String key, String value) {
            _item.setAttribute(key, value);

            return this;
        }

        public Event build() {
            // Each build call makes a fresh EventBuilder around the same single item builder.
            EventBuilder<?> eventBuilder = new EventBuilder<EventBuilder>(_eventName);
            eventBuilder.addItemBuilder(_item);

            return eventBuilder.build();
        }
    }

    /**
     * Listener that reports to the developer the success or failure of the event fetch progress request.
     */
    public interface OnProgressFetchedListener extends SingleCallbackPerMethodFromManager {
        /**
         * Receives the request response to the "fetchBehaviorProgress()" call.
         * If success is NOT true, the error will be non-null.
         *
         * @param response Container with all data received from API.
         * @param error    ObveFen error, if relevant to this case.
         */
        void onProgressFetched(ProgressFetchedResponse response, ObveFenError error);
    }

    /**
     * Listener that reports to the developer the success or failure of the event posting request.
     */
    public interface OnEventPostedListener extends SingleCallbackPerMethodFromManager {
        /**
         * Receives the request response to the "postEvent()" call.
         * If success is NOT true, the error will be non-null.
         *
         * @param response Container with all data received from API.
         * @param error    ObveFen error, if relevant to this case.
         */
        void onEventPosted(EventPostedResponse response, ObveFenError error);
    }
}
