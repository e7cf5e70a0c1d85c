/*
 * Wraps one finished HTTP exchange, meaning status, raw body text, error, exception, headers and a
 * uuid, with the body also parsed once into a map at construction.
 */
package com.obvefen.core.net.http;

import com.google.gson.Gson;
import com.obvefen.core.api.ObveFenError;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Headers;

public class HttpResponse implements Serializable {

  private final int    statusCode;
  private final String response;
  private final String resultString;
  private Map<String, Object> resultMap;
  private final ObveFenError error;
  private final UUID uuid;

  private final Headers headerFields;
  private final Throwable exception;

  public HttpResponse(final int statusCode, final String response, final ObveFenError error,
                      final Throwable exception, final Headers headerFields, final UUID uuid) {
    this.statusCode = statusCode;
    this.response    = response;
    this.error       = error;
    this.exception   = exception;
    this.headerFields = headerFields;
    // resultString and response hold the same text, so getBodyString and getContent return the
    // same value.
    this.resultString = response;
    this.uuid = uuid;
    try {
      // Default Gson reads numbers in the map as Double, so 5 becomes 5.0; text that is not a JSON
      // object throws and leaves an empty map instead.
      resultMap = new Gson().fromJson(response, Map.class);
    } catch (Exception e) {
      resultMap = new HashMap<>();
    }
  }

  public Map<String, Object> getBodyMap() {
    return resultMap;
  }

  public String getBodyString() {
    return resultString;
  }

  public String getContent() {
    return null == response ? null : response;
  }

  public ObveFenError getError() {
    return error;
  }

  public Throwable getException() {
    return exception;
  }

  public Headers getHeaders() {
    return headerFields;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public UUID getUuid() {
    return uuid;
  }

}
