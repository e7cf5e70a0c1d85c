/*
 * Sends HTTP requests through an OkHttp client and reports each outcome to a response listener.
 * sendRequest runs performRequest on the calling thread. It validates the URL and body, builds the
 * OkHttp request from the HttpRequest, then executes it up to the configured number of attempts,
 * pausing between failures. Past the early validation checks, a finally block wraps code, body,
 * error and headers into one HttpResponse for the handler and the optional test listener. Timeout
 * and retry setters rebuild the shared client, and makeGETRequest fires asynchronous GETs whose
 * failures are only logged.
 */
package com.obvefen.core.net.http;

import android.webkit.CookieManager;

import com.obvefen.core.api.ConnectionReceiver;
import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.util.Log;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClientImpl implements HttpClient {

    private final static String TAG = "ObveFen.HttpClient";

    /**
     * Total timeout budget in milliseconds. newClient gives half to connect and a quarter each to
     * read and write, so the default 30000 gives 15000, 7500 and 7500.
     */
    private int requestTimeout = 30000;
    /**
     * Counts whole attempts, not extra retries. With 5, a request that keeps timing out is sent
     * five times, with a pause after each failure including the last.
     */
    private int retries = 5; // default number of attempts
    private int retryDelay = 1000; // milliseconds
    private final RequestCount requestCount = new RequestCount();
    private OkHttpClient client;
    /**
     * Receives the same sent and finished notifications as the request's own handler.
     */
    private IHttpResponseListener testHandler;

    public HttpClientImpl() {
        newClient();
    }

    /**
     * Integer division applies, so a timeout of 1001 yields 500 ms connect and 250 ms read and
     * write.
     */
    private void newClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(requestTimeout / 2, TimeUnit.MILLISECONDS);
        builder.readTimeout(requestTimeout / 4, TimeUnit.MILLISECONDS);
        builder.writeTimeout(requestTimeout / 4, TimeUnit.MILLISECONDS);
        client = builder.build();
    }

    @Override
    public boolean isNetworkAvailable() {
        return ConnectionReceiver.isNetworkAvailable();
    }

    /**
     * Blocks the caller until every attempt finishes, because performRequest uses synchronous
     * execute and waits between retries.
     */
    @Override
    public void sendRequest(final HttpRequest request, final IHttpResponseListener handler) throws IllegalStateException {
        performRequest(request, handler);
    }

    /**
     * Sets an additional listener that is notified of request progress.
     *
     * @param handler Handler
     */
    private void setTestHandler(IHttpResponseListener handler) {
        testHandler = handler;
    }

    /**
     * Each URL gets its own asynchronous GET. Nothing reaches a listener, and a null or empty
     * array does nothing.
     */
    @Override
    public void makeGETRequest(String[] urls) {
        if (urls != null && urls.length > 0) {
            for (String url : urls) {
                Request.Builder builder = new Request.Builder()
                        .url(url)
                        .get();

                Call call = client.newCall(builder.build());
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e(TAG, String.format("Failure on request: [%s],",
                                call.request().url().toString()));
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (!response.isSuccessful()) {
                            Log.e(TAG, String.format("Failure on request: [%s],",
                                    response.request().url().toString()));
                        }
                        // Reached for non-2xx responses too, since isSuccessful only decides
                        // whether to log; closing releases the connection.
                        response.close();
                    }
                });
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void performRequest(HttpRequest request, IHttpResponseListener handler)
            throws IllegalStateException {
        if (Log.isDebugLoggable(TAG)) {
            Log.d(TAG, "Try request for: " + request.printableURL());
        }
        IOException exc = null;
        String body = null;
        Response response;
        String url;
        ObveFenError obveFenError = null;
        Headers headers;
        long timeSent;
        int responseCode = 0;
        long len = -1;

        if (handler == null) {
            throw new IllegalStateException("IHttpResponseListener required, method is NOOP otherwise");
        }

        url = request.getUri();
        // A missing URL is reported through the handler rather than thrown, and
        // onResponseRequestSent is never called for it.
        if (url == null || url.isEmpty()) {
            handler.onRequestFinished(request, new HttpResponse(418, null,
                    new ObveFenError(ObveFenError.Type.ValidationError, "not_found", ""), null, null, null));
            return;
        }

        // A GET or DELETE carrying a non-empty body is rejected with 418; an empty body string
        // passes.
        if (request.getMethod() != HttpClient.Method.POST &&
            request.getMethod() != HttpClient.Method.PUT &&
                request.getBody() != null &&
                !request.bodyAsString().isEmpty()) {
            handler.onRequestFinished(request, new HttpResponse(418, null,
                    new ObveFenError(ObveFenError.Type.ValidationError, "only_post_put_have_body",""),
                    null,
                    null,
                    null));
            return;
        }

        // Taken before building, so the logged processing time includes every attempt and retry
        // pause.
        timeSent = System.currentTimeMillis();
        response = null;
        headers = null;
        if (Log.isDebugLoggable(TAG)) {
            Log.d(TAG, "Start request, URL: " + url);
            Log.d(TAG, "------------\n" + request.getMethod() + " params: " + url + "------------");
        }

        String contentType = null;
        // A caller-set Content-Type becomes the RequestBody media type and is removed before
        // headers are copied into the builder; otherwise JSON is assumed.
        if(request.getHeaders().get("Content-Type")!= null){
            contentType = request.getHeaders().get("Content-Type");
            request.getHeaders().removeAll("Content-Type");
        }else{
            contentType = "application/json";
        }

        try {
            Request.Builder builder = new Request.Builder();
            Request req;

            // Any method other than these four hits default, which returns without sending and
            // leaves the finally block to report 418.
            switch (request.getMethod()) {
                case GET: {
                    builder = builder.url(url).get();
                    break;
                }
                case POST: {
                    builder = builder.url(url).post(RequestBody.create(MediaType.parse(contentType), request.bodyAsString()));
                    break;
                }
                case PUT: {
                    builder = builder.url(url).put(RequestBody.create(MediaType.parse(contentType), request.bodyAsString()));
                    break;
                }
                case DELETE: {
                    builder = builder.url(url).delete();
                    break;
                }
                default: {
                    // Reported once by the finally block below.
                    responseCode = 418;
                    obveFenError = new ObveFenError(ObveFenError.Type.ValidationError, "only_post_put_get_delete");
                    return;
                }
            }

            CookieManager.getInstance().setAcceptCookie(true);

            // headers() replaces everything set so far, so it must come before the per-attempt
            // counter header.
            builder.headers(request.getHeaders().build());

            // Fires once before the first attempt, not per retry.
            handler.onResponseRequestSent(request);

            if (testHandler != null) {
                testHandler.onResponseRequestSent(request);
            }

            // for logging purposes ONLY!
            writeRequest(url, request.bodyAsString(), contentType, null);

            // Each pass resets the results so a failed attempt's values don't leak. The loop stops
            // on any response, whatever its status, or on an unknown host.
            for (int j = 0; j < retries; ++j) {
                responseCode = 0;
                exc = null;
                body = null;
                len = -1;

                try {
                    // header() replaces the previous attempt's value under the same name, so each
                    // attempt carries one fresh counter value.
                    builder.header(requestCount.getHeader(), requestCount.next());
                    req = builder.build();

                    // A non-2xx status is not an exception, so a 500 ends the loop on its first
                    // attempt.
                    response = client.newCall(req).execute();

                    if (response != null) {
                        responseCode = response.code();
                        headers = response.headers();
                        // string() reads the whole body and closes it; contentLength is -1 when
                        // the length is unknown.
                        body = response.body().string();
                        len = response.body().contentLength();
                        exc = null;
                        break;
                    }
                } catch (SocketTimeoutException ste) {
                    responseCode = 0;
                    Log.e(TAG, "Connection timed out");
                    exc = ste;
                } catch (UnknownHostException uhex) {
                    // an unknown host is not retried
                    responseCode = 418;
                    Log.e(TAG, "Inknown Host " + url);
                    exc = uhex;
                    // Breaking skips the retry pause, and the 418 set above stays in the reported
                    // response.
                    break;
                } catch (IOException ex) {
                    responseCode = 0;
                    // j starts at zero, so the first failure logs "Failed after 0 of 5 attempts".
                    Log.e(TAG, "Failed after " + j + " of " + retries + " attempts");
                    exc = ex;
                }
                // With the defaults, a request failing all five attempts spends about five seconds
                // waiting, on top of its own timeouts.
                delay(retryDelay);
            }

            // Rethrowing sends the last attempt's exception to the IOException handler below and
            // skips the success report.
            if (exc != null) {
                throw exc;
            }
            // isSuccessful is true only for 2xx, so a 404 that ended the loop is reported as
            // false.
            requestCount.requestSuccess(exc == null && response != null && response.isSuccessful());
        } catch (IllegalArgumentException iaex) {
            Log.e(TAG, String.format("Failure on request: [%s],", url));
            // Wrapping this in an IOException lets the listener see exc and a NetworkError, as
            // with a transport failure; a malformed URL rejected by builder.url lands here.
            exc = new IOException("IllegalArgumentException: " + iaex.getMessage());
            obveFenError = new ObveFenError(ObveFenError.Type.NetworkError, "unknown_request_error",
                    exc.getLocalizedMessage(), null, iaex, exc);
        } catch (IOException ioex) {
            Log.e(TAG, String.format("Failure on request: [%s],", url));
            // The retry loop catches every IOException of its own, so only the rethrown exc
            // reaches here.
            obveFenError = new ObveFenError(ObveFenError.Type.NetworkError, "unknown_request_error",
                    exc.getLocalizedMessage(), null, exc, exc);
        } finally {
            long timeReceive = System.currentTimeMillis();

            // The empty fallback lets writeResponse iterate header names when nothing was
            // received.
            final Headers responseHeaders = ((response == null || response.headers() == null)
                    ? new Headers.Builder().build()
                    : response.headers());

            // The HttpResponse gets headers only from a received response. Its code is 0 after
            // timeouts or I/O errors, and 418 for an unknown method or unknown host.
            HttpResponse resp = new HttpResponse(responseCode, body, obveFenError, exc, headers, request.getUuid());
            writeResponse(url, responseCode, body, len, exc, responseHeaders, timeSent, timeReceive);
            handler.onRequestFinished(request, resp);
            if (testHandler != null) {
                testHandler.onRequestFinished(request, resp);
            }
        }
    }

    /**
     * wait releases this instance's monitor during the pause.
     */
    private void delay(int time) {
        synchronized (this) {
            try {
                wait(time);
            } catch (InterruptedException e) {
                // The interrupt is swallowed and the thread's interrupt flag stays cleared, so the
                // retry loop goes on to its next attempt.
                Log.i(TAG, "Http Delay interrupted");
            }
        }
    }

    /**
     * This is for logging
     *
     * @param url      endpoint
     * @param body     request body
     * @param contentType content type
     * @param exception exception
     */
    private void writeRequest(String url, String body, String contentType, final Exception exception) {
        // performRequest passes a null exception, so this goes on to the debug lines. A formatting
        // error is logged rather than allowed to disturb the request.
        try {
            if (exception != null) {
                Log.e(TAG, "Exception: " + exception);
                return;
            }

            final String logLine = String.format(Locale.US, "URL: %s", url);
            if (Log.isDebugLoggable(TAG)) {
                Log.d(TAG, "Start request: " + logLine);
                Log.d(TAG, "Body(request): [" + body + "]");
            }

            // For body {"a":1} the logged command is curl -H 'Content-Type: application/json' -d
            // '{"a":1}' 'url'.
            String escapedBody = (body != null && !body.isEmpty()) ?
                    String.format("-d '%s'", body) : "";

            if (Log.isDebugLoggable(TAG)) {
                Log.d(TAG, String.format("curl -H 'Content-Type: %s' %s '%s'",contentType, escapedBody, url));
            }
        } catch (Throwable e) {
            Log.e(TAG, e.toString());
        }
    }

    private void writeResponse(String url, int responseCode, String body, long len, Exception exception, final Headers headers, long timeSent, long timeReceive) {
        try {
            // When an exception ended the exchange, only it is logged; timing, headers and body
            // are skipped.
            if (exception != null) {
                Log.e(TAG, "Exception: " + exception);
                return;
            }
            final String logLine = String.format(Locale.US, "URL: %s, code: %d, processing time: %d",
                    url,
                    responseCode,
                    timeReceive - timeSent);

            if (Log.isDebugLoggable(TAG)) {
                Log.d(TAG, "Finish request, " + logLine);
            }

            // names() holds each name once and get returns its last value, so repeated headers
            // appear as one line.
            for (String name : headers.names()) {
                String value = headers.get(name);
                if (Log.isDebugLoggable(TAG)) {
                    Log.d(TAG, String.format("Header: %s -> %s", name, value));
                }
            }
            if (Log.isDebugLoggable(TAG)) {
                Log.d(TAG, String.format(Locale.getDefault(), "Body(response): [%d [%s]]", len, body));
            }
        } catch (Throwable e) {
            Log.e(TAG, "Logging Error: " + e);
        }
    }

    /**
     * A zero or negative timeout restores 30000. setRequestTimeout(-1) on a client already at
     * 30000 still rebuilds it, because -1 differs from the stored value.
     */
    @Override
    public void setRequestTimeout(int timeout) {
        if (requestTimeout != timeout) { // omit if already done
            requestTimeout = timeout <= 0 ? 30000 : timeout;
            newClient();
        }
    }

    @Override
    public void setRetry(int attempts, int delay) {
        boolean update = false;

        // Comparisons use the raw arguments, so setRetry(0, 0) on the defaults rebuilds the client
        // even though both values stay at 5 and 1000.
        if (attempts != retries) {
            retries = attempts <= 0 ? 5 : attempts;
            update = true;
        }
        if (delay != retryDelay) {
            retryDelay = delay <= 0 ? 1000 : delay;
            update = true;
        }

        if (update) {
            newClient();
        }
    }
}
