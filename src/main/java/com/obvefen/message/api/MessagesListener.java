package com.obvefen.message.api;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.message.api.data.NotificationMessage;

/**
 * The developer listener of MessagesManager: push messages the app is asked to handle.
 */
public interface MessagesListener extends BaseManager.CallbackFromManager {

    void onNotificationMessage(NotificationMessage notificationMessage);

    @Override
    void onFailure(ObveFenError error);
}
