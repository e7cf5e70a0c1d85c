/*
 * Pairs a message id with its state, stored as text and converted to STATE_TYPES on each getState
 * call through CoreInboxMessage.stringToState, so unknown or null text reads back as UNKNOWN. The
 * map-based path, reached only through make, removes the id and state keys and keeps the rest as
 * read-only extras; the other constructors leave extras null.
 */
package com.obvefen.inbox.core.data;

import com.obvefen.core.util.Util;
import com.obvefen.inbox.api.data.InboxMessage;

import java.util.Collections;
import java.util.Map;

/**
 * Bundles up the ID and new state of a message
 */

public class InboxMessageState {

    private final String id;
    private final String state;
    private Map extras;


    public InboxMessageState(final InboxMessage.STATE_TYPES state, final String id) {
        this.id = id;
        this.state = state.toLowerCase();
        this.extras = null;
    }


    public static InboxMessageState make(final Map map) {
        return map == null ? null : new InboxMessageState(map);
    }


    public String getID() {
        return id;
    }


    public InboxMessage.STATE_TYPES getState() {
        return CoreInboxMessage.stringToState(state);
    }


    private InboxMessageState(final Map map) {
        id = Util.makeID(map.remove("id"));
        state = (String) map.remove("state");

        extras = Collections.unmodifiableMap(Util.prune(map));
    }

    public InboxMessageState(String state, String id) {
        this.id = id;
        this.state = state;
        this.extras = null;
    }

}
