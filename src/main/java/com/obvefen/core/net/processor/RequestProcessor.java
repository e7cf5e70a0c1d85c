/*
 * Queues HTTP work and sends it with authentication on one background Android handler thread,
 * reporting results to per-controller callbacks. getHttp, postHttp, putHttp and deleteHttp wrap
 * each request in a Work and post it as a NEW_REQUEST message. The handler callback appends the
 * request to _queue and drains the queue up to a marker. For each item it checks the callback,
 * provider, request, config, authentication and network, then waits for a token refresh before
 * processEachMessage sends the request and sorts the response into onComplete or a recorded error.
 * Every handled message schedules another TIMER_FIRE, so requests put back in the queue are
 * retried on later passes. makeSingleRequest skips the queue: it sends one request on a
 * single-thread executor with retries and an overall deadline, and reports the result through a
 * wrapper that fires the caller's callback at most once.
 */
package com.obvefen.core.net.processor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager.SingleCallbackPerMethodFromManager;
import com.obvefen.core.api.generic.HttpRequestBuilder;
import com.obvefen.core.api.provider.AuthenticationProvider.RefreshState;
import com.obvefen.core.api.provider.AuthenticationProvider.TokenRefreshedListener;
import com.obvefen.core.core.config.SMPConfig;
import com.obvefen.core.core.provider.UserAuthenticationProviderWrapper;
import com.obvefen.core.net.http.HttpClient;
import com.obvefen.core.net.http.HttpClientImpl;
import com.obvefen.core.net.http.HttpRequest;
import com.obvefen.core.net.http.HttpResponse;
import com.obvefen.core.net.http.IHttpResponseListener;
import com.obvefen.core.util.LocationHelper;
import com.obvefen.core.util.Log;
import com.obvefen.core.util.Util;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Headers;

/**
 * Queues HTTP requests and processes them on a worker thread, asking the
 * {@link com.obvefen.core.api.provider.AuthenticationProvider} to refresh the token before each request.
 */
public class RequestProcessor {
    /**
     * Represents HttpRequest, contains errors, what to retry for
     */
    private class Work {
        /**
         * Outcome of the latest attempt. The drain loop clears it for each item, then handleFail
         * or the response listener sets it. When it is null after processing, no failure is
         * reported for this item.
         */
        private ObveFenError error;
        private final KINDS kind;
        /**
         * Key looked up in _controllerCallbacks when the item is drained, not when it is queued.
         */
        private final Class controller;
        /**
         * Null only for the end-of-pass marker and for purge placeholders, which is why every
         * accessor below checks it.
         */
        private final HttpRequest request;

        /**
         * Generic Constructor
         *
         * @param kind
         * @param controller
         * @param request
         */
        Work(final KINDS kind, final Class controller, final HttpRequest request) {
            this.kind = kind;
            this.controller = controller;
            this.request = request;
        }

        /**
         * Like the accessors after it, this returns null instead of throwing when the Work has no
         * request.
         */
        Object getBody() {
            return request == null ? null : request.getBody();
        }

        Headers.Builder getHeaders() {
            return request == null ? null : request.getHeaders();
        }

        public Map getKeepAround() {
            return request == null ? null : request.getKeepAround();
        }

        public HttpClient.Method getMethod() {
            return request == null ? null : request.getMethod();
        }

        public Map getParams() {
            return request == null ? null : request.getParams();
        }

        HttpRequest getRequest() {
            return request;
        }

        @Override
        public String toString() {
            // Returns null itself, not the text "null", for a Work without a request.
            return request == null ? null : String.format("Kind: %s, Method: %s, Data: %s", kind, request.getMethod(), request.getBody());
        }
    }

    /**
     * 5 * 60 * 1000 = 300000 ms. It is the starting delay between timer passes and the exclusive
     * upper bound accepted by setTimeout.
     */
    private static final long MAX_TIMEOUT_MILLIES = 5L * 60L *  1000L;
    /**
     * 60 * 1000 = 60000 ms, the delay setTimeout falls back to when its argument is out of range.
     */
    private static final long TRY_INTERVAL =  60L * 1000L;
    private static final int  MAX_TRIES = 2;
    private static RequestProcessor _requestProcessor;
    /**
     * 30 * 1000 ms. The refresh wait passes RefreshTimeout / 1000 = 30 to Util.Waiter.waitOnDone.
     */
    private final int RefreshTimeout = 30 * 1000;
    /**
     * A single thread, so concurrent makeSingleRequest calls run their request loops one after
     * another.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private HttpClient _client;
    private UserAuthenticationProviderWrapper _provider;
    /**
     * Read and changed by the handler callback on the handler thread. queueSize also reads it from
     * the caller's thread.
     */
    private final LinkedList<Work> _queue;
    private final HandlerThread _handlerThread;
    private final Handler _handler;
    /**
     * Delay used by startTimerInterval for each TIMER_FIRE. Changing it affects only timers
     * scheduled afterwards.
     */
    private long timeoutMillis = MAX_TIMEOUT_MILLIES;
    /**
     * One callback per controller class, wrapped in a synchronized map because registerController
     * runs on the caller's thread while the handler thread reads it.
     */
    private final Map<Class, CallbackFromRequestProcess> _controllerCallbacks = Collections.synchronizedMap(new HashMap<Class, CallbackFromRequestProcess>());
    private static final String TAG = "ObveFen.RqstProc";

    /**
     * @return Singleton
     */
    public static RequestProcessor get() {
        // Lazily creates the shared instance on the first call and returns the same one after
        // that.
        return _requestProcessor != null ? _requestProcessor : RequestProcessor.get(new HttpClientImpl());
    }

    /**
     * @return New Request Processor for use
     */
    public static RequestProcessor newProcessor() {
        // Unlike get(), this path never assigns _provider, so the drain loop fails this
        // processor's queued work with no_provider.
        return new RequestProcessor(new HttpClientImpl());
    }

    /**
     * Message codes travel as their ordinal() in Message.what. TIMER_FIRE matches no explicit
     * branch, so it just runs a drain pass over what is already queued.
     */
    private enum MSG_TYPE {
        NEW_REQUEST,
        TIMER_FIRE,
        PURGE_QUEUE,
        KILL_QUEUE,
        MARKER
    }

    /**
     * Callback that must be implemented by each Manager
     */
    public interface CallbackFromRequestProcess {
        /**
         * Called on a success response, or on a 400 whose body map is not empty.
         */
        void onComplete(HttpRequest request, HttpResponse response);
        /**
         * Called with the recorded error and the request's own callback, so the manager can route
         * the failure to the original caller.
         */
        void onRequestFailed(ObveFenError r, SingleCallbackPerMethodFromManager listener);
    }

    interface SingleDoneListener extends SingleCallbackPerMethodFromManager {
        void onComplete(ObveFenError error);
    }

    private static RequestProcessor get(HttpClientImpl httpClient) {
        if ( _requestProcessor == null ) {
            _requestProcessor  = new RequestProcessor(httpClient);
            // The provider is attached only here, once, when the shared instance is first created.
            _requestProcessor._provider = UserAuthenticationProviderWrapper.instance();
        }

        return _requestProcessor;
    }

    /**
     * Returns null when no controller was registered for this class. The drain loop turns that
     * into an IllegalStateException.
     */
    private CallbackFromRequestProcess callbackOnController(final Class controller) {
        return _controllerCallbacks.get(controller);
    }

    // Sends the request with the authentication headers; returns true if a response was handled and the network is up
    private boolean processEachMessage(final Work w, final CallbackFromRequestProcess cb) {
        //Setup Headers
        Work workingWork = w;
        // Authentication headers are fetched before the request is rebuilt and are applied last,
        // after the content type and location headers.
        final Map<String, String> headerMap = _provider.getHeadersForAuthenticate();
        if ( w.request != null ) {
            final HttpRequestBuilder builder = w.request.toBuilder();
            // When the provider changes the builder, the rebuilt request goes into a new Work.
            // Errors from this send are then recorded on that new Work.
            if( _provider.updateRequestForAuthentication(builder) ) {
                workingWork = new Work(w.kind, w.controller, builder.build());
            }
        }

        // Checked before anything is sent. A missing or empty URI is reported as not_found and the
        // send is skipped.
        if (workingWork.request.getUri() == null || workingWork.request.getUri().isEmpty()) {
            handleFail(cb, workingWork, "not_found", "HttpRequest should have a URL", false);
            return false;
        }
        // A one-element array, so the anonymous listener can write to it. It turns true only once
        // onRequestFinished has run.
        final boolean[] goodToProcess = new boolean[]{false};
        final Work work = workingWork;
        Headers.Builder headers = workingWork.getHeaders();
        if (headers == null) {
            headers = new Headers.Builder();
        }

        // Headers.Builder.set replaces an existing value, so a later set on the same name
        // overrides an earlier one. Provider headers therefore win over these defaults.
        headers.set("Content-Type", "application/json");
        if(LocationHelper.isLocationPermissionGranted()){
            String location = LocationHelper.getFormattedLocationString();
            // Geo-Position is added only when permission is granted and a formatted location
            // exists.
            if( location != null ){
                headers.set("Geo-Position", location);
            }
        }


        if ( headerMap != null ) {
            for(Map.Entry<String, String> entry :headerMap.entrySet()){
                headers.set(entry.getKey(),entry.getValue());
            }
        }
        final Work finalWorkingWork = workingWork;
        final CallbackFromRequestProcess finalCb = cb;
        _client.sendRequest(workingWork.request, new IHttpResponseListener() {
            @Override
            public void onRequestFinished(HttpRequest request, HttpResponse response) {
                // Reset before classification. The flag only tells whether a response arrived, not
                // whether it was successful.
                goodToProcess[0] = false;

                if (Log.isDebugLoggable(TAG)) {
                    Log.d(TAG, "Status: " + response.getStatusCode());
                    if(response.getError() != null) {
                        Log.d(TAG, "Error Code: " + response.getError().getCode());
                        Log.d(TAG, "Error Message: " + response.getError().getMessage());
                    }
                    Log.d(TAG, "Body: " + response.getBodyString());
                }
                // The transport error is recorded first. The status-based branches below replace
                // it for most non-success codes.
                work.error = response.getError();
                goodToProcess[0] = true;

                // we piggy-back on the callback interface to provide the processor with the response
                if ((response.getError() == null) && ((response.getStatusCode() >= 200 && response.getStatusCode() < 300) || response.getStatusCode() == 302) ) {
                    finalCb.onComplete(finalWorkingWork.getRequest(),response);
                } else if ((response.getStatusCode() >= 400 && response.getStatusCode() < 500)) {
                    if (response.getStatusCode() == 400) {
                        Map<String, Object> map = response.getBodyMap();
                        // A 400 with a null or empty body map becomes bad_request. A 400 with a
                        // body goes to onComplete so the manager can read it, and it keeps any
                        // error from the response.
                        if( map == null || map.size() == 0 ){
                            work.error = new ObveFenError(ObveFenError.Type.NetworkError, "bad_request", String.format(Locale.US, "(%d) Bad Request.", response.getStatusCode()), work.kind, null, response);
                        } else {
                            finalCb.onComplete(finalWorkingWork.getRequest(), response);
                        }
                    } else if (response.getStatusCode() == 401) {
                        work.error = new ObveFenError(ObveFenError.Type.NetworkError, "unauthorized", String.format(Locale.US, "(%d) User is not authorized.", response.getStatusCode()), work.kind, null, response);
                    } else if (response.getStatusCode() == 404) {
                        work.error = new ObveFenError(ObveFenError.Type.NetworkError, "not_found", String.format(Locale.US, "(%d) Path was not found.", response.getStatusCode()), work.kind, null, response);
                    } else if (response.getStatusCode() == 406) {
                        work.error = new ObveFenError(ObveFenError.Type.NetworkError, "not_acceptable", String.format(Locale.US, "(%d) Not acceptable.", response.getStatusCode()), work.kind, null, response);
                    } else if (response.getStatusCode() == 408) {
                        work.error = new ObveFenError(ObveFenError.Type.NetworkError, "time_out", String.format(Locale.US, "(%d) Request timed out.", response.getStatusCode()), work.kind, null, response);
                    } else if (response.getStatusCode() == 418) {
                        // For 418 the error object supplied by the response is kept unchanged.
                        work.error = response.getError();
                    } else if (response.getStatusCode() >= 400 && response.getStatusCode() < 500) {
                        // Any other 4xx, for example 409, becomes a generic network_error.
                        work.error = new ObveFenError(ObveFenError.Type.NetworkError, "network_error", String.format(Locale.US,"Network issue (%d), temporary",response.getStatusCode()), work.kind,null, response);
                    }
                } else if (response.getStatusCode() >= 500 && response.getStatusCode() < 600) {
                    work.error = new ObveFenError(ObveFenError.Type.ServerError, "server_error", String.format(Locale.US, "(%d) Server error, could be temporary", response.getStatusCode()), work.kind, null, response);
                } else {
                    // Covers 1xx, 3xx other than a clean 302, and out-of-range codes. For example,
                    // 302 with a transport error also lands here.
                    work.error = new ObveFenError(ObveFenError.Type.ServerError, "unknown_request_error", String.format(Locale.US, "(%d) Server error, could be temporary", response.getStatusCode()), work.kind, null, response);
                }
            }
            @Override
            public void onResponseRequestSent(HttpRequest request) {}
        });

        if ( workingWork.error != null ) {
            Log.e(TAG, "Error: " + workingWork.error.getMessage());
        }
        // False when no response was handled by the time sendRequest returned, or when the network
        // is now down. The queue loop ignores this value and only checks work.error.
        if ( !goodToProcess[0] || !isNetworkUp() ) {
            return false;
        }
        return true;
    }

    private static final int RETRY_INTERVAL_SECS = 30000;
    /**
     * Runs on _handlerThread for every message. It is assigned as a field initializer, so it
     * already exists when the constructor passes it to the Handler.
     */
    private final Handler.Callback _workQueueCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if ( Log.isDebugLoggable(TAG) ) {
                Log.d(TAG, "Type: " + msg.what + ", Contents: " + msg.obj);
            }
            Work work = null;
            // Marks the end of the requests queued so far; re-queued requests after it wait for the next pass
            final Work marker = new Work(null, null, null);
            CallbackFromRequestProcess cb = null;
            try {
                if (msg.what == MSG_TYPE.NEW_REQUEST.ordinal()) {
                    // The new Work goes on the end of the queue and is handled in this same pass,
                    // after the work queued before it.
                    _queue.offer((Work) msg.obj);
                } else if (msg.what == MSG_TYPE.KILL_QUEUE.ordinal()) {
                    // Quits the looper. The finally block still runs and posts another timer
                    // message.
                    _handlerThread.quit();
                    return true;
                } else if (msg.what == MSG_TYPE.PURGE_QUEUE.ordinal()) {
                    // Drops all pending Work, including items put back while waiting for config,
                    // without calling any callback.
                    _queue.clear();
                    return true;
                }
                if (_queue.size() <= 0) {
                    return true;
                }
                // Bounds the pass. For example, with [A, B, C, marker], if B is put back because
                // config is not loaded, the queue becomes [C, marker, B]. C is handled, the marker
                // stops the loop, and B waits for the next message.
                _queue.offer(marker);
                while ( _queue.size() > 0) {
                    work = _queue.poll();
                    // Clears any error from an earlier pass before this item is checked again. The
                    // marker passes through this too, which is harmless.
                    work.error = null;
                    if (work == marker) {
                        break;
                    }
                    if ( msg.obj != null && Log.isDebugLoggable(TAG) ) {
                        Log.d(TAG, "Processing, Contents: " + ((Work) msg.obj).getBody());
                    }

                    cb = callbackOnController(work.controller);
                    if ( cb == null ) {
                        // The exception jumps to the catch block with cb still null, so it is only
                        // logged. The rest of this pass is abandoned and the items stay queued.
                        throw new IllegalStateException("Missing callback");
                    }

                    if (_provider == null) {
                        // The checks run in a fixed order: provider, request, config,
                        // authentication, network, then token refresh. Each failure reports once
                        // and moves to the next item.
                        handleFail(cb, work, "no_provider", "Need to ObveFen.setAuthenticationProvider()", false);
                        continue;
                    }

                    if ( Log.isDebugLoggable(TAG) ) {
                        Log.d(TAG, "Network up check: " + isNetworkUp());
                    }

                    if ( work.getRequest() == null ) {
                        handleFail(cb, work, "no_request", "Missing a request object", false);
                        continue;
                    }

                    if (!SMPConfig.isConfigLoaded()) {
                        // Put back after the marker, so the item waits for a later message or
                        // timer instead of spinning in this loop.
                        _queue.offer(work);
                        continue;
                    }

                    if ( !_provider.isAuthenticated() ) {
                        handleFail(cb, work, "unauthorized", String.format(Locale.US, "(%d) User is not authorized.", 401), false);
                        continue;
                    }

                    if ( !isNetworkUp() ) {
                        handleFail(cb, work, "no_network", "Network is not available", false);
                        continue;
                    }

                    final Util.Waiter  waiter      = new Util.Waiter();
                    // Starts as Failed, so a listener that never reports a state cannot count as
                    // success.
                    final RefreshState refreshState[] = new RefreshState[]{ RefreshState.Failed };
                    _provider.refreshTokenIfNeeded(new TokenRefreshedListener() {
                        @Override
                        public void onRefreshedToken(RefreshState state, ObveFenError error) {
                            waiter.error = error;
                            refreshState[0] = state;
                            waiter.done = true;
                        }
                    });
                    // Blocks the handler thread until the provider answers or the wait ends. No
                    // other queued work is processed meanwhile.
                    if ( !waiter.waitOnDone(RefreshTimeout / 1000) ) {
                        handleFail(cb, work, "time_out", "Refresh Failed to respond in time.", true);
                        continue;
                    }
                    if ( waiter.error != null ) {
                        handleFail(cb, work, waiter.error.getCode(), waiter.error.getMessage(), true);
                        continue;
                    }
                    // Only Refreshed and No_Change let the request go out. Any other state is
                    // reported as refresh_failed_in_authentication_provider.
                    if ( refreshState[0] == RefreshState.Refreshed || refreshState[0] == RefreshState.No_Change) {
                        if ( Log.isDebugLoggable(TAG) ) {
                            Log.d(TAG, String.format("Try to process: %s", work));
                        }
                        processEachMessage(work, cb);
                        if ( work.error != null ) {
                            // The request body is attached to the error before the manager is
                            // notified.
                            work.error.setData(work.getBody());
                            cb.onRequestFailed(work.error,work.getRequest().getCallback());
                        }
                        if ( work.error != null && Log.isDebugLoggable(TAG) ) {
                            Log.d(TAG, String.format("Issue Processing, %s", work.error.getMessage()));
                        }
                    } else {
                        handleFail(cb, work, "refresh_failed_in_authentication_provider", "Refresh Failed In AuthenticationProvider implementation", true);
                    }
                }

            } catch (Throwable e) {
                Log.e(TAG, "Stack" + Log.getStackTraceString(e));
                Log.e(TAG, "Issue with processing Request: " + (work == null ? "work == null" : work.kind), e);
                if ( cb != null ) {
                    // Reached only when a callback was found for the current item. The thrown
                    // exception is wrapped in a request_processor_exception error.
                    work.error = new ObveFenError(ObveFenError.Type.NetworkError, "request_processor_exception", "Issue with processing Request: " + work.kind, work.kind, e, work.getRequest());
                    cb.onRequestFailed(work.error, work.getRequest().getCallback());
                }

            } finally {
                // Removes every copy of this pass's marker, including the one left when the loop
                // exits early through an exception.
                while (_queue.size() > 0 && _queue.contains(marker)) {
                    _queue.remove(marker);
                }
                // Every handled message schedules another TIMER_FIRE after timeoutMillis, which
                // keeps drain passes recurring for items put back in the queue.
                RequestProcessor.this.startTimerInterval();
            }
            return true;
        }
    };

    private void handleFail(CallbackFromRequestProcess cb, Work work, String type, String msg, boolean reprocess) {
        // Replaces any earlier error on the Work, then notifies the callback with the request's
        // own callback when there is one.
        work.error = new ObveFenError(work.kind, type, msg);
        cb.onRequestFailed(work.error, (work != null && work.getRequest()!=null) ? work.getRequest().getCallback() : null);
    }

    private RequestProcessor(final HttpClient client) {
        this._client = client;
        this._queue = new LinkedList<>();
        this._handlerThread = new HandlerThread("Http Request Worker");
        // The thread must be started before getLooper() is called on the next line.
        this._handlerThread.start();
        this._handler = new Handler(this._handlerThread.getLooper(), _workQueueCallback);
        // Schedules the first TIMER_FIRE, starting the recurring drain passes.
        startTimerInterval();
    }

    private boolean isConfigLoaded(final Class controllerType, final SingleCallbackPerMethodFromManager listener) {
        // This pre-queue check uses the remote-config flag from SMPConfig.getInstance(), while the
        // drain loop uses SMPConfig.isConfigLoaded().
        if ( !SMPConfig.getInstance().isRemoteConfigLoaded() ) {
            CallbackFromRequestProcess cb = callbackOnController(controllerType);
            if ( cb != null ) {
                // The failure goes to the controller's registered callback. With none registered,
                // the request is silently dropped.
                cb.onRequestFailed(new ObveFenError(ObveFenError.Type.InvalidState, "config_not_loaded", "Please call ObveFen.start() before making calls"), listener);
            }
            return false;
        }

        return true;
    }

    private void startTimerInterval() {
        this._handler.sendEmptyMessageDelayed(MSG_TYPE.TIMER_FIRE.ordinal(), timeoutMillis);
    }
    
    /**
     * Try to make a Request, depending on the Request Processor's Auth Provider, it will refresh
     * the token. If the token fails in time, it will not process the call. Most likely this should be used
     * @param kind - Who to callback with?
     * @param controller - Controller Class
     * @param httpRequest - Http Request
     */
    public void deleteHttp(final KINDS kind, final Class controller, final HttpRequest httpRequest) {
        // Calls httpRequest.getCallback() directly, so this method requires a non-null request.
        // Only getHttp checks for null.
        if ( !isConfigLoaded(controller, httpRequest.getCallback()) ) {
            return;
        }

        final Work work = new Work(kind, controller, httpRequest);
        this._handler.sendMessage(this._handler.obtainMessage(MSG_TYPE.NEW_REQUEST.ordinal(), work));
        if ( Log.isDebugLoggable(TAG) ) {
            Log.d(TAG, "DELETE: " + work.toString());
        }
    }

    /**
     * Try to make a Request, depending on the Request Processor's Auth Provider, it will refresh
     * the token. If the token fails in time, it will not process the call. Most likely this should be used
     * @param kind - Who to callback with?
     * @param controller - Controller Class
     * @param httpRequest - Http Request
     */
    public void getHttp(final KINDS kind, final Class controller, final HttpRequest httpRequest) {
        // A null request is still queued. The drain loop then reports it as no_request.
        if ( !isConfigLoaded(controller, httpRequest != null ? httpRequest.getCallback() : null) ) {
            return;
        }

        final Work work = new Work(kind, controller, httpRequest);
        this._handler.sendMessage(this._handler.obtainMessage(MSG_TYPE.NEW_REQUEST.ordinal(), work));
        if ( Log.isDebugLoggable(TAG) ) {
            Log.d(TAG, "GET: " + work.toString());
        }
    }

    /**
     * Get the Internal Http Client for this
     * @return Http Client
     */
    public HttpClient getHttpClient() {
        return this._client;
    }

    /**
     * Is the Hosted Network Reacheable
     * @return True if Reachable
     */
    public boolean isNetworkUp() {
        // Reports false when no client is set.
        return this._client != null ? this._client.isNetworkAvailable() : false;
    }

    /**
     * Make a Single Request with a token, might need to do a look for the token here as well
     * @param kind - KIND
     * @param request - HttpRequest to send
     * @param retries - How many, keep in small number!
     * @param timeout - Total time out for all retries, milliseconds
     * @param callback - Notification/Listen for CallbackServerProvidedModel
     * @return True if able to complete the request
     */
    public boolean makeSingleRequest(final KINDS kind, final HttpRequest request, final int retries, final long timeout, final CallbackFromRequestProcess callback) {
        // Shared by the worker and by the timeout paths below. compareAndSet lets only the first
        // report through to the caller.
        final AtomicBoolean sent = new AtomicBoolean(false);
        final CallbackFromRequestProcess internal = new CallbackFromRequestProcess() {
            @Override
            public void onComplete(HttpRequest request, HttpResponse response) {
                synchronized (this) {
                    if (sent.compareAndSet(false, true)) {
                        callback.onComplete(request, response);
                    }
                }
            }
            @Override
            public void onRequestFailed(ObveFenError r, SingleCallbackPerMethodFromManager listener) {
                synchronized (this) {
                    if (sent.compareAndSet(false, true)) {
                        callback.onRequestFailed(r, listener);
                    }
                }
            }
        };
        // Retries must be positive, because zero makes this division throw ArithmeticException.
        // For example, timeout 10000 and retries 4 gives a 2500 ms wait between attempts.
        final long sleepPerRetry = timeout / retries;
        Future<Boolean> result = this.executor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The anonymous wrapper class only fills the controller slot. processEachMessage
                // reports straight to internal.
                final Work work = new Work(kind, internal.getClass(), request);
                boolean didSend = false;

                for (int i = 0; i < retries; i++) {
                    didSend = isNetworkUp();
                    if (didSend) {
                        // An attempt counts as sent only when a response was handled during
                        // sendRequest and the network is still up. Otherwise the loop waits and
                        // retries.
                        boolean processed = processEachMessage(work, internal);
                        if (!processed)
                            didSend = false;
                    }
                    if (didSend) {
                        // A handled response with an error still ends the loop: one failure
                        // report, no retry.
                        if (work.error != null) {
                            internal.onRequestFailed(work.error, request.getCallback());
                        }
                        break;
                    }
                    try {
                        synchronized (this) {
                            // Nothing in this code calls notify on this monitor, so the wait is a
                            // timed pause. cancel(true) interrupts it, and the catch block logs
                            // that.
                            wait(sleepPerRetry);
                        }
                    } catch (Throwable e) {
                        Log.e(TAG, "Bad failure", e);
                    }
                }
                // False after all attempts failed. The caller then reports time_out.
                return didSend;
            }
        });
        boolean didComplete = false;
        try {
            // Waits 10 ms longer than the budget. A worker still pausing after its last attempt
            // can miss this deadline. For example, with retries 2 and timeout 10000 it pauses 5000
            // ms twice, and get throws TimeoutException.
            didComplete = result.get(timeout + 10L, TimeUnit.MILLISECONDS);
            if (!didComplete) {
                if (!result.isDone()) {
                    // Cancels only on the false-result path. If get throws, the task is not
                    // cancelled here.
                    result.cancel(true);
                }
                internal.onRequestFailed(new ObveFenError("time_out", "Failed to complete request"), request.getCallback());
            }

        } catch (Exception e) {
            didComplete = false;
            // Covers timeout, interruption and exceptions from the task. If the worker already
            // reported, the wrapper drops this second report.
            internal.onRequestFailed(new ObveFenError("request_processor_exception", "Failed to complete request"), request.getCallback());
        }

        return didComplete;
    }

    /**
     * Try to make a Request, depending on the Request Processor's Auth Provider, it will refresh
     * the token. If the token fails in time, it will not process the call. Most likely this should be used
     * @param kind - Who to callback with?
     * @param controller - Controller Class
     * @param httpRequest - Http Request
     */
    public void postHttp(final KINDS kind, final Class controller, final HttpRequest httpRequest) {
        if ( !isConfigLoaded(controller, httpRequest.getCallback()) ) {
            return;
        }

        final Work work = new Work(kind, controller, httpRequest);
        this._handler.sendMessage(this._handler.obtainMessage(MSG_TYPE.NEW_REQUEST.ordinal(), work));
        if ( Log.isDebugLoggable(TAG) )
            Log.d(TAG, "Post: " + work.toString());
    }

    /**
     * Clear the Internal Queue
     */
    public void purgeQueue() {
        // A placeholder Work, which the PURGE_QUEUE branch does not read.
        final Work work = new Work(null, null, null);
        // Processed in order on the handler thread, so requests posted before this call are queued
        // and then cleared, while later ones survive.
        this._handler.sendMessage(this._handler.obtainMessage(MSG_TYPE.PURGE_QUEUE.ordinal(), work));
        Log.d(TAG, "PURGE");
    }

    /**
     * Try to make a Request, depending on the Request Processor's Auth Provider, it will refresh
     * the token. If the token fails in time, it will not process the call. Most likely this should be used
     * @param kind - Who to callback with?
     * @param controller - Controller Class
     * @param httpRequest - Http Request
     */
    public void putHttp(final KINDS kind, final Class controller, final HttpRequest httpRequest) {
        if ( !isConfigLoaded(controller, httpRequest.getCallback()) ) {
            return;
        }
        final Work work = new Work(kind, controller, httpRequest);
        this._handler.sendMessage(this._handler.obtainMessage(MSG_TYPE.NEW_REQUEST.ordinal(), work));
        if ( Log.isDebugLoggable(TAG) )
            Log.d(TAG, "Put: " + work.toString());
    }

    /**
     * Get Size of the Queue
     * @return size
     */
    public int queueSize() {
        // Counts Work held in _queue, including items put back in it. It does not count
        // NEW_REQUEST messages the handler has not processed yet.
        return _queue.size();
    }

    /**
     * Register Controller to listen for http response errors
     * @param controller = Controller Class
     * @param cb - Listening Object
     */
    public void registerController(final Class controller, final CallbackFromRequestProcess cb) {
        // A second registration for the same class replaces the first. It must be in place before
        // that controller's work is drained, or the pass fails with Missing callback.
        this._controllerCallbacks.put(controller, cb);
    }

    /**
     * Replace the internal Http Client.
     * @param client - Local Client
     */
    public void setHttpClient(final HttpClient client) {
        // Used by later sends and network checks from both the queue and makeSingleRequest. Null
        // makes isNetworkUp report false.
        this._client = client;
    }

    /**
     * Override the queue timer interval; values outside (0, Max) fall back to the default interval.
     * @param aTimeoutMillis - (0, Max)
     */
    public void setTimeout(final long aTimeoutMillis) {
        final long lowerBound = 0;
        final long upperBound = MAX_TIMEOUT_MILLIES;
        // Both bounds are exclusive. For example, 0 and 300000 both become 60000, while 120000 is
        // kept as given.
        if (aTimeoutMillis <= lowerBound || aTimeoutMillis >= upperBound)
            this.timeoutMillis = TRY_INTERVAL;
        else
            this.timeoutMillis = aTimeoutMillis;
    }

    /**
     * Opaque tag passed through to ObveFenError to identify who is called back.
     */
    public interface KINDS {}

}
