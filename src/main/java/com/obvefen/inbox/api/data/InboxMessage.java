package com.obvefen.inbox.api.data;

import java.util.Map;

/**
 * A message in the user's inbox.
 */
public interface InboxMessage {

    /**
     * Where a message stands for the user.
     */
    enum STATE_TYPES {
        UNKNOWN,
        NEW,
        READ,
        DELETED;

        /**
         * The state as the server spells it, e.g. "read".
         */
        public String toLowerCase() {
            return name().toLowerCase(java.util.Locale.US);
        }
    }

    String getBody();

    String getCreatedTime();

    Object getData();

    String getExpirationTime();

    String getExternalID();

    Map<String, Object> getExtras();

    String getID();

    String getImageURL();

    Map getMetaData();

    STATE_TYPES getState();

    String getSubject();

    String getType();

    String stateToString();
}
