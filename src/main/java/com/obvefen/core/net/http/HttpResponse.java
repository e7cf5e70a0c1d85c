package com.obvefen.core.net.http;

import com.google.gson.e_2;
import com.obvefen.core.api.ObveFenError;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.x;

public class HttpResponse implements Serializable {

  private final int    statusCode;
  private final String response;
  private final String resultString;
  /**
   * Not final because it is assigned in both the try and the catch.
   */
  private Map<String, Object> resultMap;
  private final ObveFenError error;
  private final UUID uuid;

  private final x headerFields;
  private final Throwable exception;

  public HttpResponse(final int statusCode, final String response, final ObveFenError error,
                      final Throwable exception, final x headerFields, final UUID uuid) {
    this.statusCode = statusCode;
    this.response    = response;
    this.error       = error;
    this.exception   = exception;
    this.headerFields = headerFields;
    // resultString and response hold the same string, so getBodyString and getContent return the
    // same value.
    this.resultString = response;
    this.uuid = uuid;
    try {
      resultMap = new e_2().a(response, Map.class);
    } catch (Exception e) {
      // Any Exception while converting response leaves an empty map instead of failing
      // construction.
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

  public x getHeaders() {
    return headerFields;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public UUID getUuid() {
    return uuid;
  }

}
