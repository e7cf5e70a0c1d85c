package com.obvefen.identity.api;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.identity.api.data.SMPUser;

import java.util.Set;

/**
 * The developer listener of UserManager: results of calls made without a per-call listener.
 */
public interface UserListener extends BaseManager.CallbackFromManager {

    void onUserFetched(SMPUser user, Set<String> changedFields);

    void onUserUpdated(SMPUser user, Set<String> changedFields);

    @Override
    void onFailure(ObveFenError error);
}
