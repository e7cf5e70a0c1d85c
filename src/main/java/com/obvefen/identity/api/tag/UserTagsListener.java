package com.obvefen.identity.api.tag;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;

import java.util.Map;

/**
 * The developer listener of UserTagsManager: results of calls made without a per-call listener.
 */
public interface UserTagsListener extends BaseManager.CallbackFromManager {

    void onUserTagsFetched(Map tags);

    void onUserTagsUpdated(Map tags);

    @Override
    void onFailure(ObveFenError error);
}
