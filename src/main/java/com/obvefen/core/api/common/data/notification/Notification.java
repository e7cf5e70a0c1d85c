package com.obvefen.core.api.common.data.notification;

import java.util.Map;

/**
 * A notification the server sends back with a result, e.g. a behaviour that was achieved.
 */
public interface Notification {

    /**
     * What the app is asked to do for a notification.
     */
    interface Action {

        String getActionType();

        Map getExtras();

        String getMessage();

        Object getPayload();

        String getUrl();
    }

    Action getAction();

    String getBehaviorName();

    String getCampaignID();

    Object getData();

    Map<String, Object> getExtras();

    String getID();

    String getType();
}
