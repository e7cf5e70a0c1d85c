package com.obvefen.event.api;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.event.api.data.EventPostedResponse;
import com.obvefen.event.api.data.ProgressFetchedResponse;

/**
 * The developer listener of EventsManager: results of calls made without a per-call listener.
 */
public interface EventsListener extends BaseManager.CallbackFromManager {

    void onEventPosted(EventPostedResponse response);

    void onProgressFetched(ProgressFetchedResponse response);

    @Override
    void onFailure(ObveFenError error);
}
