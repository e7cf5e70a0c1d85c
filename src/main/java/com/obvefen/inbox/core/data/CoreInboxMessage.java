/*
 * Turns a raw map of message fields into an inbox message by removing each known key from that
 * map, so the caller's map is changed and whatever keys remain become the read-only extras. Status
 * text is mapped to STATE_TYPES by stringToState and back by stateToString. Missing or unknown
 * text becomes UNKNOWN, which prints as "error". The two id-and-state constructors set only those
 * fields and leave the rest null.
 */
package com.obvefen.inbox.core.data;

import com.obvefen.core.util.Util;
import com.obvefen.inbox.api.data.InboxMessage;

import java.util.Collections;
import java.util.Map;

/**
 * A message item from the ObveFen inbox
 *
 */
public class CoreInboxMessage implements InboxMessage {

    private String id;
    private STATE_TYPES state;

    private String external_id;
    private String created_at;
    private String expires_on;
    private String type;
    private String subject;
    private String image;
    private Map metadata;
    private Map data;
    private Map extras;


    public CoreInboxMessage(final Map map) {
        // Keys are removed rather than read so that only unrecognised keys are left for extras; a
        // value of the wrong type makes the casts below throw ClassCastException.
        id = Util.makeID(map.remove("id"));
        external_id = (String) map.remove("external_id");
        created_at = (String) map.remove("created_at");
        expires_on = (String) map.remove("expires_on");
        state = stringToState((String) map.remove("state"));
        type = (String) map.remove("type");
        subject = (String) map.remove("subject");
        image = (String) map.remove("image");
        metadata = (Map) map.remove("metadata");
        data = (Map) map.remove("data");

        // Built from the keys left after all ten removals above, and wrapped so callers cannot
        // change it.
        extras = Collections.unmodifiableMap(Util.prune(map));
    }


    public static InboxMessage make(final Map map) {
        // A null map yields null instead of a message.
        return map == null ? null : new CoreInboxMessage(map);
    }


    /**
     * Package-private so InboxMessageState can reuse it; matching is case-sensitive, so "read"
     * gives READ but "READ" gives UNKNOWN.
     */
    static STATE_TYPES stringToState(final String string) {

        if (string == null) {
            return STATE_TYPES.UNKNOWN;
        }

        switch (string) {
            case "new":
                return STATE_TYPES.NEW;
            case "read":
                return STATE_TYPES.READ;
            case "deleted":
                return STATE_TYPES.DELETED;
            default:
                return STATE_TYPES.UNKNOWN;
        }
    }

    @Override
    public String getBody() {
        // Returns "" only when there is no data map; a data map without a "body" key gives null.
        return data == null ? "" : (String) data.get("body");
    }

    @Override
    public String getCreatedTime() {
        return created_at;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public String getExpirationTime() {
        return expires_on;
    }

    @Override
    public String getExternalID() {
        return external_id;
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
    public String getImageURL() {
        return image;
    }

    @Override
    public Map getMetaData() {
        return metadata;
    }

    @Override
    public STATE_TYPES getState() {
        return state;
    }

    @Override
    public String getSubject() {
        return subject;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setState(STATE_TYPES state) {
        this.state = state;
    }

    @Override
    public String stateToString() {
        switch (state) {
            case NEW:
                return "new";
            case READ:
                return "read";
            case DELETED:
                return "deleted";
            default:
                // UNKNOWN lands here.
                return "error";
        }
    }

    public CoreInboxMessage(String id, String state) {
        this.id = id;
        this.state = stringToState(state);
    }

    public CoreInboxMessage(String id, STATE_TYPES state) {
        this.id = id;
        this.state = state;
    }
}
