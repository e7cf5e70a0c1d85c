package com.obvefen.core.net.http;

/**
 * Sends the SDK's requests; HttpClientImpl is the one in use, RequestProcessor.setHttpClient swaps it.
 */
public interface HttpClient {

    enum Method {
        GET,
        POST,
        PUT,
        DELETE
    }

    boolean isNetworkAvailable();

    void makeGETRequest(String[] urls);

    void sendRequest(HttpRequest request, IHttpResponseListener handler) throws IllegalStateException;

    void setRequestTimeout(int timeout);

    void setRetry(int attempts, int delay);
}
