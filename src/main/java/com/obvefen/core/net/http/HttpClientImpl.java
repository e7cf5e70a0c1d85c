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

import okhttp3.b0;
import okhttp3.d0;
import okhttp3.f0;
import okhttp3.g0;
import okhttp3.h0;
import okhttp3.i;
import okhttp3.j;
import okhttp3.x;

public class HttpClientImpl implements HttpClient {

    private final static String TAG = "ObveFen.HttpClient";

    private int requestTimeout = 30000;
    private int retries = 5; // default number of attempts
    private int retryDelay = 1000; // milliseconds
    private final RequestCount requestCount = new RequestCount();
    private d0 client;
    private IHttpResponseListener testHandler;

    public HttpClientImpl() {
        newClient();
    }

    private void newClient() {
        d0.b_2 builder = new d0.b_2();
        // Half the request timeout goes to the first setting and a quarter each to the other two;
        // the default 30000 gives 15000, 7500 and 7500 ms. These are read only here, so any change
        // needs a new client.
        builder.a(requestTimeout / 2, TimeUnit.MILLISECONDS);
        builder.c(requestTimeout / 4, TimeUnit.MILLISECONDS);
        builder.b(requestTimeout / 4, TimeUnit.MILLISECONDS);
        client = builder.a();
    }

    @Override
    public boolean isNetworkAvailable() {
        return ConnectionReceiver.isNetworkAvailable();
    }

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

    @Override
    public void makeGETRequest(String[] urls) {
        // A null or empty array sends nothing; failures for each URL are only logged, never
        // returned.
        if (urls != null && urls.length > 0) {
            for (String url : urls) {
                f0.a_2 builder = new f0.a_2()
                        .b(url)
                        .c();

                i call = client.a(builder.a());
                call.a(new j() {
                    @Override
                    public void onFailure(i call, IOException e) {
                        Log.e(TAG, String.format("Failure on request: [%s],",
                                call.s().g().toString()));
                    }

                    @Override
                    public void onResponse(i call, h0 response) {
                        if (!response.A()) {
                            Log.e(TAG, String.format("Failure on request: [%s],",
                                    response.F().g().toString()));
                        }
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
        h0 response;
        String url;
        ObveFenError obveFenError = null;
        x headers;
        long timeSent;
        int responseCode = 0;
        long len = -1;

        // Every outcome is reported through the handler, so there is nothing to do without one.
        if (handler == null) {
            throw new IllegalStateException("IHttpResponseListener required, method is NOOP otherwise");
        }

        url = request.getUri();
        // A missing or empty URL is answered with 418 straight away and no request is sent.
        if (url == null || url.isEmpty()) {
            handler.onRequestFinished(request, new HttpResponse(418, null,
                    new ObveFenError(ObveFenError.Type.ValidationError, "not_found", ""), null, null, null));
            return;
        }

        // Only POST and PUT may carry a non-empty body; any other method with one is answered with
        // 418 and never sent.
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

        timeSent = System.currentTimeMillis();
        response = null;
        headers = null;
        if (Log.isDebugLoggable(TAG)) {
            Log.d(TAG, "Start request, URL: " + url);
            Log.d(TAG, "------------\n" + request.getMethod() + " params: " + url + "------------");
        }

        // The Content-Type header is taken out of the request's headers and kept for the POST or
        // PUT body and the request log; without one, application/json is used.
        String contentType = null;
        if(request.getHeaders().b("Content-Type")!= null){
            contentType = request.getHeaders().b("Content-Type");
            request.getHeaders().c("Content-Type");
        }else{
            contentType = "application/json";
        }

        try {
            f0.a_2 builder = new f0.a_2();
            f0 req;

            switch (request.getMethod()) {
                case GET: {
                    builder = builder.b(url).c();
                    break;
                }
                case POST: {
                    builder = builder.b(url).b(g0.a(b0.b(contentType), request.bodyAsString()));
                    break;
                }
                case PUT: {
                    builder = builder.b(url).c(g0.a(b0.b(contentType), request.bodyAsString()));
                    break;
                }
                case DELETE: {
                    builder = builder.b(url).b();
                    break;
                }
                default: {
                    handler.onRequestFinished(request, new HttpResponse(418, null,
                            new ObveFenError(ObveFenError.Type.ValidationError, "only_post_put_get_delete"),
                            null,
                            null,
                            null));
                    return;
                }
            }

            // This setting applies to the whole process, not just this request.
            CookieManager.getInstance().setAcceptCookie(true);

            builder.a(request.getHeaders().a());

            // Sent once, before the first attempt, not once per retry.
            handler.onResponseRequestSent(request);

            if (testHandler != null) {
                testHandler.onResponseRequestSent(request);
            }

            // for logging purposes ONLY!
            writeRequest(url, request.bodyAsString(), contentType, null);

            // Up to retries attempts, with retryDelay ms after each failed one, the last included;
            // with the defaults 5 and 1000 a request that keeps failing spends about 5000 ms in
            // delays on top of its timeouts. A response ends the loop at once, and an unknown host
            // ends it after one attempt.
            for (int j = 0; j < retries; ++j) {
                // Reset per attempt so that code, body, length and exception from an earlier
                // failed attempt never reach the handler.
                responseCode = 0;
                exc = null;
                body = null;
                len = -1;

                try {
                    // Set on every attempt, so each retry carries a fresh value from
                    // requestCount.next().
                    builder.b(requestCount.getHeader(), requestCount.next());
                    req = builder.a();

                    response = client.a(req).p();

                    if (response != null) {
                        responseCode = response.c();
                        headers = response.z();
                        body = response.a().B();
                        len = response.a().d();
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
                    break;
                } catch (IOException ex) {
                    responseCode = 0;
                    Log.e(TAG, "Failed after " + j + " of " + retries + " attempts");
                    exc = ex;
                }
                delay(retryDelay);
            }

            // The last attempt's exception is rethrown so that the IOException handler below turns
            // it into a NetworkError.
            if (exc != null) {
                throw exc;
            }
            requestCount.requestSuccess(exc == null && response != null && response.A());
        } catch (IllegalArgumentException iaex) {
            Log.e(TAG, String.format("Failure on request: [%s],", url));
            exc = new IOException("IllegalArgumentException: " + iaex.getMessage());
            obveFenError = new ObveFenError(ObveFenError.Type.NetworkError, "unknown_request_error",
                    exc.getLocalizedMessage(), null, iaex, exc);
        } catch (IOException ioex) {
            Log.e(TAG, String.format("Failure on request: [%s],", url));
            obveFenError = new ObveFenError(ObveFenError.Type.NetworkError, "unknown_request_error",
                    exc.getLocalizedMessage(), null, exc, exc);
        } finally {
            // This block runs for every path that reached the try, so the handler and the test
            // handler get onRequestFinished with whatever code, body and exception the attempts
            // left.
            long timeReceive = System.currentTimeMillis();

            // writeResponse iterates over these headers, so an empty set stands in when no
            // response arrived.
            final x responseHeaders = ((response == null || response.z() == null)
                    ? new x.a_2().a()
                    : response.z());

            HttpResponse resp = new HttpResponse(responseCode, body, obveFenError, exc, headers, request.getUuid());
            writeResponse(url, responseCode, body, len, exc, responseHeaders, timeSent, timeReceive);
            handler.onRequestFinished(request, resp);
            if (testHandler != null) {
                testHandler.onRequestFinished(request, resp);
            }
        }
    }

    /**
     * An interrupt is logged and swallowed, so the delay ends early and the next attempt starts.
     */
    private void delay(int time) {
        synchronized (this) {
            try {
                wait(time);
            } catch (InterruptedException e) {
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

            String escapedBody = (body != null && !body.isEmpty()) ?
                    String.format("-d '%s'", body) : "";

            if (Log.isDebugLoggable(TAG)) {
                Log.d(TAG, String.format("curl -H 'Content-Type: %s' %s '%s'",contentType, escapedBody, url));
            }
        } catch (Throwable e) {
            Log.e(TAG, e.toString());
        }
    }

    private void writeResponse(String url, int responseCode, String body, long len, Exception exception, final x headers, long timeSent, long timeReceive) {
        try {
            // When an exception is given, only it is logged and the code, headers and body are
            // skipped.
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

            for (String name : headers.a()) {
                String value = headers.a(name);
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

    @Override
    public void setRequestTimeout(int timeout) {
        if (requestTimeout != timeout) { // omit if already done
            // A zero or negative timeout falls back to the 30000 ms default.
            requestTimeout = timeout <= 0 ? 30000 : timeout;
            newClient();
        }
    }

    @Override
    public void setRetry(int attempts, int delay) {
        boolean update = false;

        if (attempts != retries) {
            // Zero or negative values fall back to 5 attempts and 1000 ms.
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
