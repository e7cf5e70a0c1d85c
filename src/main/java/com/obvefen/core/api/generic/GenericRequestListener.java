package com.obvefen.core.api.generic;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.core.net.http.HttpRequest;
import com.obvefen.core.net.http.HttpResponse;

/**
 * The developer listener of GenericRequestManager: results of requests sent without a per-call listener.
 */
public interface GenericRequestListener extends BaseManager.CallbackFromManager {

    void onComplete(HttpRequest request, HttpResponse response);

    @Override
    void onFailure(ObveFenError error);
}
