/*
 * Parses the server's reply to a posted event from a raw field map. The CoreEventsResponse
 * constructor first takes points and behaviors; this class then reads notifications, an optional
 * user and the deltas. The user map is split into points, tier and leftover extras. Fields are
 * removed from the maps passed in, so callers' maps are changed.
 */
package com.obvefen.event.core.data.response;

import com.obvefen.core.api.common.data.notification.Notification;
import com.obvefen.core.core.common.data.notification.CoreNotification;
import com.obvefen.core.util.Util;
import com.obvefen.event.api.data.EventPostedResponse;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CoreEventPostedResponse extends CoreEventsResponse implements EventPostedResponse {

    public static class CoreUser implements EventPostedResponse.User {

        /**
         * Returns null for a missing user so that getUser can report its absence.
         */
        static CoreUser make(Map fields) {
            return (fields == null) ? null : new CoreUser(fields);
        }

        private final int availablePoints;
        private final Map extras;
        private final String tier;

        CoreUser(Map fields) {
            // Removing these keys before pruning keeps points and tier out of extras and mutates
            // the caller's map.
            availablePoints = Util.intValue(fields.remove("available_points"), 0);
            tier = (String) fields.remove("tier");
            extras = Collections.unmodifiableMap(Util.prune(fields));
        }

        @Override
        public int getAvailablePoints() {
            return availablePoints;
        }

        @Override
        public Map getExtras() {
            return extras;
        }

        @Override
        public String getTier() {
            return tier;
        }

    }

    /**
     * Returns null instead of throwing when fields is null.
     */
    public static EventPostedResponse make(Map fields) {
        return (fields == null) ? null : new CoreEventPostedResponse(fields);
    }

    private final Map deltas;
    private List<Notification> notifications;
    private final EventPostedResponse.User user;

    private CoreEventPostedResponse(Map fields) {
        super(fields);
        // These three keys are read with get, not remove, so they remain in fields when extras is
        // rebuilt below.
        notifications = CoreNotification.makeList((List) fields.get("notifications"));
        user = CoreUser.make((Map) fields.get("user"));
        deltas = (Map) fields.get("deltas");
        // Replaces the extras map set by the superclass, using the map as it stands after this
        // constructor's reads.
        extras = Collections.unmodifiableMap(Util.prune(fields));
    }

    @Override
    public Map getDeltas() {
        return deltas;
    }

    @Override
    public List<Notification> getNotifications() {
        return notifications;
    }

    @Override
    public User getUser() {
        return user;
    }

}
