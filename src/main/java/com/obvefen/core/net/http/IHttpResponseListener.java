/*
 * Handler given to HttpClient.sendRequest for a request's sent and finished events.
 */
package com.obvefen.core.net.http;

public interface IHttpResponseListener {

    void onRequestFinished(HttpRequest request, HttpResponse response);

    void onResponseRequestSent(HttpRequest request);
}
