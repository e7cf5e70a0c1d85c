package com.obvefen.event.api.data;

import com.obvefen.core.api.common.data.notification.Notification;

import java.util.List;
import java.util.Map;

/**
 * The answer to a posted event: the user's new points and tier, what changed, and notifications.
 */
public interface EventPostedResponse extends EventsResponse {

    /**
     * The user's standing after the event.
     */
    interface User {

        int getAvailablePoints();

        Map getExtras();

        String getTier();
    }

    Map getDeltas();

    List<Notification> getNotifications();

    User getUser();
}
