/*
 * Holds one outgoing HTTP request as fixed values copied from an HttpRequestBuilder, plus a random
 * UUID and a URI computed once from the url and params. Callers read it through getters, turn the
 * body into JSON text with bodyAsString, check it with validate, and get an editable builder back
 * through toBuilder, which copies maps through a JSON round trip.
 */
package com.obvefen.core.net.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.core.api.generic.HttpRequestBuilder;
import com.obvefen.core.net.processor.RequestProcessor;
import com.obvefen.core.net.processor.URLBuilder;
import com.obvefen.core.util.Log;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Headers;

/** This class represents a request, incl. method, url, body, params, callKind etc. */
public class HttpRequest implements Serializable {

  private static final String TAG = "ObveFen.Http";

  private final Map<String, Object> keepAround;
  private final Headers.Builder headers;
  private final HttpClient.Method method;
  private final String uri;
  private final String url;
  private final Map<String, Object> params;
  private final UUID uuid;
  private final RequestProcessor.KINDS callKind;
  private final BaseManager.SingleCallbackPerMethodFromManager callback;
  private final Object body;
  /**
   * Numbers read into Object become Long when integral and Double otherwise, so in toBuilder a
   * param of 5 stays 5 rather than turning into 5.0.
   */
  private final Gson _gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

  public HttpRequest(final HttpRequestBuilder builder) {
    this.method      = builder.getMethod();
    this.body        = builder.getBody();
    this.url         = builder.getURL();
    this.params      = builder.getParams();
    this.callKind    = builder.getCallKind();
    this.keepAround  = builder.getKeepAround();
    this.headers     = builder.getHeaders();
    // Each constructed instance draws a new UUID, so a request made from a toBuilder builder has
    // its own uuid.
    this.uuid        = UUID.randomUUID();
    this.callback    = builder.getCallback();
    this.uri         = URLBuilder.buildURL(this.url, this.params);
  }

  private Headers.Builder cloneHeaders(final Headers.Builder in) {
    final Headers.Builder ret = new Headers.Builder();
    if (in != null) {
      // Reads every value of each name from a built snapshot and adds them one by one, so a name
      // sent twice keeps both values; null input gives an empty builder.
      for (final Map.Entry<String, List<String>> e : in.build().toMultimap().entrySet()) {
        for (final String v : e.getValue()) {
          ret.add(e.getKey(), v);
        }
      }
    }
    return ret;
  }

  public String bodyAsString() {
    String ret = null;
    // Only POST and PUT bodies are serialized; a DELETE with a body, for example, falls through to
    // "{}".
    if ((null != body) && ((method == HttpClient.Method.POST) || (method == HttpClient.Method.PUT))) {
      try {
        if (Log.isDebugLoggable(TAG)) {
          Log.d(TAG, body.getClass().getName() + ":" + body.getClass().getSimpleName());
        }

        ret = _gson.toJson(body);
      } catch (Throwable t) {
        Log.e(TAG, t.getMessage());
      }
    }

    if (null == ret) {
      // GET yields null when there is no body text, every other method an empty JSON object.
      ret = (method == HttpClient.Method.GET) ? null : "{}";
    }
    return ret;
  }

  public Object getBody() {
    return body;
  }

  public RequestProcessor.KINDS getCallKind() {
    return callKind;
  }

  public BaseManager.SingleCallbackPerMethodFromManager getCallback() {
    return callback;
  }

  public Headers.Builder getHeaders() {
    return headers;
  }

  public Map getKeepAround() {
    return keepAround;
  }

  public HttpClient.Method getMethod() {
    return method;
  }

  public String getOriginalURL() {
    return this.url;
  }

  public Map<String, Object> getParams() {
    return params;
  }

  public String getUri() {
    return uri;
  }

  public UUID getUuid() {
    return uuid;
  }

  public String printableURL() {
    return this.url;
  }

  public HttpRequestBuilder toBuilder() {
    Object newBody = null;
    try {
      if (null != this.body) {
        // The JSON round trip turns the body into a Map copy detached from the source object; if
        // it throws, the same body instance is reused.
        newBody = _gson.fromJson(_gson.toJson(this.body), Map.class);
      }
    } catch (Throwable t) {
      newBody = this.body;
    }
    final HttpRequestBuilder builder = new HttpRequestBuilder(this.method, this.url).body(newBody);
    builder.params((null == this.params) ? null : _gson.fromJson(_gson.toJson(this.params, Map.class), Map.class));

    builder.callKind(this.callKind);
    builder.keepAround((null == this.keepAround) ? null : _gson.fromJson(_gson.toJson(this.keepAround, Map.class), Map.class));
    builder.headers(cloneHeaders(this.headers));
    return builder;
  }

  public boolean validate() {
    // False for a GET carrying a body or for a null url; a POST with no body but a url passes.
    return (((method == HttpClient.Method.GET) && (body != null)) || (url == null)) ? false : true;
  }
}
