/*
 * Turns raw maps, such as parsed JSON, into immutable Notification objects. The constructor takes
 * each known key out of the given map with remove, so the caller's map loses those keys. Whatever
 * keys remain are pruned and frozen as extras. A "data" value that is itself a map becomes a
 * nested CoreAction built the same way, and any other value is kept as plain data. makeList
 * applies make to each element of a list in order.
 */
package com.obvefen.core.core.common.data.notification;

import com.obvefen.core.api.common.data.notification.Notification;
import com.obvefen.core.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CoreNotification implements Notification {

    /**
     * A null map gives a null entry instead of an object, so lists from makeList may contain
     * nulls.
     */
    private static Notification make(Map notification) {
        return notification == null ? null : new CoreNotification(notification);
    }

    /**
     * notifications must not be null. Each element must be a Map or null, since the cast throws
     * ClassCastException for anything else. Output order matches input order.
     */
    public static List<Notification> makeList(List notifications) {
        List<Notification> result = new ArrayList<Notification>();
        for (Object notification : notifications) {
            result.add(make((Map) notification));
        }
        return result;
    }

    @Override
    public Action getAction() {
        return action;
    }

    @Override
    public String getBehaviorName() {
        return behaviorName;
    }

    @Override
    public String getCampaignID() {
        return campaignID;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public Map<String, Object> getExtras() {
        return extras;
    }

    @Override
    public String getID() {
        return id;
    }

    @Override
    public String getType() {
        return type;
    }

    /**
     * Each known key is read and removed, and a missing key leaves its field null. The known keys
     * are gone from the map before Util.prune sees it.
     */
    private CoreNotification(Map notification) {
        id = Util.makeID(notification.remove("id"));
        type = (String) notification.remove("type");
        campaignID = Util.makeID(notification.remove("campaign_id"));
        behaviorName = (String) notification.remove("behavior_name");

        // A map under "data" is an action; anything else is kept as plain data.
        Object tmp = notification.remove("data");
        // At most one of action and data is non-null, and both stay null when "data" is absent or
        // null.
        if (tmp instanceof Map) {
            action = CoreAction.make((Map) tmp);
            data = null;
        } else {
            data = tmp;
            action = null;
        }

        extras = Collections.unmodifiableMap(Util.prune(notification));
    }

    private final String id;

    private final String type;

    private final String campaignID;

    private final String behaviorName;

    private final Action action;

    private final Object data;

    private final Map<String, Object> extras;

    private static class CoreAction implements Action {
        @Override
        public String getActionType() {
            return actionType;
        }

        @Override
        public Map getExtras() {
            return extras;
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public Object getPayload() {
            return payload;
        }

        @Override
        public String getUrl() {
            return url;
        }

        static Action make(Map action) {
            return action == null ? null : new CoreAction(action);
        }

        /**
         * Follows the outer constructor: known keys are removed from the caller's map and the rest
         * become read-only extras, while payload is kept untyped.
         */
        CoreAction(Map action) {
            actionType = (String) action.remove("action_type");
            url = (String) action.remove("url");
            message = (String) action.remove("message");
            payload = action.remove("payload");

            extras = Collections.unmodifiableMap(Util.prune(action));
        }

        private final String actionType;
        private final String url;
        private final String message;
        private final Object payload;

        private final Map extras;
    }
}
