/*
 * Collects an HTTP request's settings through chainable setters. build() hands the builder itself
 * to the HttpRequest constructor, which can read everything back through the getters. Method and
 * URL are fixed at construction, while the body, call kind, callback, headers, params and
 * keep-around map can be set or replaced. The getters return the live maps and header builder
 * rather than copies, so entries added through them after a setter call, such as URL params put by
 * an authentication provider, end up in the built request.
 */
package com.obvefen.core.api.generic;

import com.obvefen.core.api.base.BaseManager;
import com.obvefen.core.net.http.HttpClient;
import com.obvefen.core.net.http.HttpRequest;
import com.obvefen.core.net.processor.RequestProcessor;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

/**
 * Object to use the builder pattern to define an HTTP request, used with the
 * GenericRequestManager's sendRequest
 *
 */
public class HttpRequestBuilder
{
    /**
     * Key under which the request URL is kept in the keep-around map.
     */
    public final static String kBaseURLKey = "base.url";

    /**
     * Final, so a different method or URL needs a new builder.
     */
    private final HttpClient.Method _method;
    private final String _url;
    private RequestProcessor.KINDS _callKind;
    private Object _body;
    private Headers.Builder _headers;
    private Map<String, Object> _params;
    private Map<String, Object> _keepAround;
    private BaseManager.SingleCallbackPerMethodFromManager _callback;

    public HttpRequestBuilder(HttpClient.Method method, String url)
    {
        _method = method;
        _url = url;
        // Headers, params and keep-around start non-null, so callers can add to them straight
        // away.
        _headers = new Headers.Builder();
        _params = new HashMap<>();
        _keepAround = new HashMap<>();
    }

    public HttpRequestBuilder body(Object body)
    {
        this._body = body;
        return this;
    }

    /**
     * Each call constructs a new HttpRequest from the builder's state at that moment.
     */
    public HttpRequest build()
    {
        return new HttpRequest(this);
    }

    public HttpRequestBuilder callKind(RequestProcessor.KINDS kind)
    {
        this._callKind = kind;
        return this;
    }

    /**
     * Callback information, can be null
     * 
     * @param callback
     */
    public HttpRequestBuilder callback(BaseManager.SingleCallbackPerMethodFromManager callback)
    {
        this._callback = callback;
        return this;
    }

    public Object getBody()
    {
        return _body;
    }

    public RequestProcessor.KINDS getCallKind()
    {
        return _callKind;
    }

    public BaseManager.SingleCallbackPerMethodFromManager getCallback()
    {
        return _callback;
    }

    public Headers.Builder getHeaders()
    {
        return _headers;
    }

    /**
     * Adds the URL under kBaseURLKey only when that key is absent and the URL is non-null, so a
     * caller-supplied "base.url" wins. Example: URL "/items" with keepAround of an empty map
     * returns {"base.url": "/items"}. The caller's own map gets this entry too.
     */
    public Map<String, Object> getKeepAround()
    {
        if (_keepAround == null) {
            _keepAround = new HashMap<>();
        }

        if (!_keepAround.containsKey(kBaseURLKey)) {
            if (_url != null) {
                _keepAround.put(kBaseURLKey, _url);
            }
        }

        return _keepAround;
    }

    public HttpClient.Method getMethod()
    {
        return _method;
    }

    public Map<String, Object> getParams()
    {
        return _params;
    }

    public String getURL()
    {
        return _url;
    }

    public HttpRequestBuilder header(String key, String value)
    {
        if (_headers == null) {
            _headers = new Headers.Builder();
        }
        // add appends, so calling header twice with one key sends both values instead of replacing
        // the first.
        _headers.add(key, value);
        return this;
    }

    /**
     * Replaces the whole builder, so any header() calls made earlier are lost; passing null resets
     * to no headers.
     */
    public HttpRequestBuilder headers(Headers.Builder headers)
    {
        if (headers != null) {
            _headers = headers;
        } else {
            _headers = new Headers.Builder();
        }
        return this;
    }

    /**
     * A map to keep around and pass along with the resulting HttpResponse and
     * HttpRequest instances. You can use this, for instance, as needed on the
     * GenericRequestListener interface.
     *
     * @param keepAround
     */
    public HttpRequestBuilder keepAround(Map<String, Object> keepAround)
    {
        // The given map is kept by reference, not copied; null resets to an empty map.
        if (keepAround != null) {
            this._keepAround = keepAround;
        } else {
            this._keepAround = new HashMap<>();
        }
        return this;
    }

    public HttpRequestBuilder params(Map<String, Object> params)
    {
        // Null becomes an empty map, so getParams never returns null after this call.
        if (params == null) {
            this._params = new HashMap<>();
        } else {
            this._params = params;
        }
        return this;
    }
}
