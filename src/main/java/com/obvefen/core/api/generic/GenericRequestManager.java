package com.obvefen.core.api.generic;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.core.core.generic.GenericRequestController;
import com.obvefen.core.net.http.HttpRequest;
import com.obvefen.core.net.http.HttpResponse;

/**
 * Manager for the generic HttpRequest interface.
 */
public class GenericRequestManager
    extends BaseManager
    implements GenericRequestController.FromGenericRequestController
{
    private static GenericRequestManager _instance = null;
    private final static String TAG = "ObveFen.GenReq";
    private final GenericRequestController _controller = new GenericRequestController(this);

    /**
     * Interface definition for a callback to be invoked when an HTTP request to
     * the ObveFen backend is complete.
     */
    public interface OnRequestCompleteListener
        extends BaseManager.SingleCallbackPerMethodFromManager
    {
        /**
         * Called when a web-service call is complete. You will always receive a
         * callback if you use this form of sendRequest.
         * 
         * @param request
         *            The request that was sent, or null on failure.
         * @param response
         *            The HTTP response packed into an object, or null on
         *            failure, in which case you should check the error.
         * @param error
         *            The error (or null) of the request.
         */
        void onCompletion(HttpRequest request, HttpResponse response, ObveFenError error);

    } // OnRequestCompleteListener

    private GenericRequestManager()
    {
    }

    /**
     * Created lazily on first call and reused afterwards.
     */
    public static GenericRequestManager getInstance()
    {
        if (_instance == null) {
            _instance = new GenericRequestManager();
        }
        return _instance;
    }

    @Override
    public void onComplete(final HttpRequest request, final HttpResponse response)
    {
        // Results are posted through the inherited handler, so listeners run on that handler's
        // thread rather than on the thread that completed the request.
        handler.post(new Runnable()
        {
            @SuppressWarnings("deprecation")
            @Override
            public void run()
            {
                // A callback on the request takes precedence. The developer listener only hears
                // about requests sent without one, and if it is unset or its get() returns null
                // the result is dropped.
                if (request.getCallback() != null) {
                    if (request.getCallback() instanceof OnRequestCompleteListener) {
                        ((OnRequestCompleteListener)request.getCallback()).onCompletion(request, response, null);
                    }
                } else if (_developerListener != null && _developerListener.get() != null) {
                    ((GenericRequestListener)_developerListener.get()).onComplete(request, response);
                }
            }
        });
    }

    @Override
    public void onFailure(final ObveFenError error,
                          final BaseManager.SingleCallbackPerMethodFromManager callback)
    {
        handler.post(new Runnable()
        {
            @SuppressWarnings("deprecation")
            @Override
            public void run()
            {
                // A callback that is not an OnRequestCompleteListener receives nothing here, yet
                // its presence still keeps the developer listener from being told.
                if (callback != null) {
                    if (callback instanceof OnRequestCompleteListener) {
                        ((OnRequestCompleteListener)callback).onCompletion(null, null, error);
                    }
                } else if (_developerListener != null && _developerListener.get() != null) {
                    ((GenericRequestListener)_developerListener.get()).onFailure(error);
                }
            }
        });
    }

    /**
     * Send the given HTTP request to the ObveFen services. If the request
     * cannot be created or sent, an error will be returned back.
     * 
     * The response is delivered through the callback functions of the
     * <code>GenericRequestListener</code>, unless the request carries its own
     * callback.
     * 
     * @param request
     *            The HTTP request to send.
     * 
     * @return ObveFenError A error, or null.
     */
    public ObveFenError sendRequest(HttpRequestBuilder request)
    {
        // Any callback already set on the builder stays in place; only the callback handed to the
        // controller is null.
        return _controller.sendRequest(request, null);
    } // sendRequest

    /**
     * Send the given HTTP request to the ObveFen services. If the request
     * cannot be created or sent, an error will be returned back.
     * 
     * When you use this form of sendRequest(), the callback methods of the
     * <code>OnRequestCompleteListener</code> are called instead of the
     * <code>GenericRequestListener</code>.
     * 
     * @param request
     *            The HTTP request to send. Its callback is replaced by the
     *            given one.
     * @param callback
     *            The callback to invoke with the response.
     * 
     * @return ObveFenError A error, or null.
     */
    public ObveFenError sendRequest(HttpRequestBuilder request, OnRequestCompleteListener callback)
    {
        // Replaces the builder's callback even when callback is null, clearing one set earlier, so
        // a null here sends results to the GenericRequestListener.
        request.callback(callback);
        return _controller.sendRequest(request, callback);
    } // sendRequest
}
