/*
 * Sends arbitrary HTTP requests built by an HttpRequestBuilder and routes their outcome to the
 * manager listener. sendRequest validates and builds the request, then hands it to
 * RequestProcessor according to its HTTP method, together with this class and the request's call
 * kind. Results come back through onComplete or onRequestFailed. Both look up the listener held in
 * _managerListener and forward to it as a FromGenericRequestController. The authentication hooks
 * do nothing.
 */
package com.obvefen.core.core.generic;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.core.api.generic.HttpRequestBuilder;
import com.obvefen.core.core.base.BaseController;
import com.obvefen.core.net.http.HttpRequest;
import com.obvefen.core.net.http.HttpResponse;
import com.obvefen.core.net.processor.RequestProcessor;

import java.util.Locale;
import java.util.Map;

public class GenericRequestController extends BaseController {
    private static final String BASE_URL_KEY = "base.url";

    /**
     * Listener type that onComplete and onRequestFailed cast the stored manager listener to. It
     * extends the base callback with a success call that receives the raw request and response.
     */
    public interface FromGenericRequestController extends CallbackFromController{
        void onComplete(HttpRequest request, HttpResponse response);
    }

    public GenericRequestController(CallbackFromController callback) {
        super(callback);
    }

    /**
     * Returns null when the map lacks "base.url"; a non-string value there throws
     * ClassCastException.
     */
    public String baseURL(Map config) {
        return (String) config.get(BASE_URL_KEY);
    }

    @Override
    public void onComplete(HttpRequest request, HttpResponse response) {
        FromGenericRequestController callback = null;
        if (_managerListener != null && _managerListener.get() != null) {
            callback = (FromGenericRequestController) _managerListener.get();
        }

        // Without a live listener the response is dropped silently.
        if (callback == null) {
            return;
        }

        // The body is parsed only to confirm it is JSON. The listener receives the raw response,
        // not the parsed value.
        try {
            Object data = _gson.fromJson(response.getContent(),
                    Object.class);
            // Gson returns null for an empty body or a literal JSON null, and that case is
            // reported as malformed_json with the body in the message.
            if (data == null) {
                callback.onFailure(new ObveFenError("malformed_json",
                                String.format(Locale.getDefault(),
                                        "Malformed Json returned: [%s]", response.getContent()),
                                response),
                        request.getCallback());
            } else {
                callback.onComplete(request, response);
            }
        } catch (Exception e) {
            callback.onFailure(new ObveFenError(ObveFenError.Type.ServerError,
                            "bad_response_exception",
                            "User Response Failed",
                            request.getCallKind(), e, response),
                    request.getCallback());
        }
    }

    @Override
    public void onRequestFailed(ObveFenError error, BaseManager.SingleCallbackPerMethodFromManager callback) {
        BaseController.CallbackFromController local = null;
        if (_managerListener != null && _managerListener.get() != null) {
            local = (FromGenericRequestController) _managerListener.get();
        }
        // Failures are forwarded with the caller's callback unchanged, or dropped when no listener
        // is present.
        if (local != null) {
            local.onFailure(error, callback);
        }
    }

    /**
     * Returns null once the request is dispatched. It returns a ValidationError for a null
     * builder, for a request that fails validate(), or for a method other than GET, POST, PUT and
     * DELETE. The HTTP result itself arrives later through the callbacks.
     */
    public ObveFenError sendRequest(HttpRequestBuilder builder,
                                     BaseManager.SingleCallbackPerMethodFromManager callback) {
        ObveFenError ret = null;
        if (builder == null) {
            ret = new ObveFenError(ObveFenError.Type.ValidationError, "generic_no_request", "Request is null!");
        } else {
            final HttpRequest request = builder.build();

            if (!request.validate()) {
                ret = new ObveFenError(ObveFenError.Type.ValidationError, "generic_no_request", String.format("Request is invalid: %s", request.toString()));
            } else {
                switch (request.getMethod()) {
                    case GET:
                        RequestProcessor.get().getHttp(request.getCallKind(), GenericRequestController.class, request);
                        break;
                    case POST:
                        RequestProcessor.get().postHttp(request.getCallKind(), GenericRequestController.class, request);
                        break;
                    case PUT:
                        RequestProcessor.get().putHttp(request.getCallKind(), GenericRequestController.class, request);
                        break;
                    case DELETE:
                        RequestProcessor.get().deleteHttp(request.getCallKind(), GenericRequestController.class, request);
                        break;
                    default:
                        ret = new ObveFenError(ObveFenError.Type.ValidationError, "invalid_http_method", String.format("Request is invalid: %s", request.toString()));
                }
            }
        }

        return ret;
    }

    @Override
    public void authenticateUser(String bearer) {}
    @Override
    public void deauthenticateUser() {}
}
