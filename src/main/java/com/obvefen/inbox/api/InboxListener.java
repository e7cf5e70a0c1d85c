package com.obvefen.inbox.api;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.inbox.api.data.InboxMessage;

import java.util.List;

/**
 * The developer listener of InboxManager: results of calls made without a per-call listener.
 */
public interface InboxListener extends BaseManager.CallbackFromManager {

    void onInboxMessageCreated(InboxMessage inboxMessage);

    void onInboxMessagesFetched(List<InboxMessage> inboxMessages);

    void onInboxMessagesStateUpdated(List<InboxMessage> inboxMessages);

    @Override
    void onFailure(ObveFenError error);
}
