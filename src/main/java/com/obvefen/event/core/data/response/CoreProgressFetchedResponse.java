/*
 * Progress-fetch response that adds nothing beyond points, behaviors and extras; make returns null
 * for null input.
 */
package com.obvefen.event.core.data.response;

import com.obvefen.core.util.Util;
import com.obvefen.event.api.data.ProgressFetchedResponse;

import java.util.Collections;
import java.util.Map;

public class CoreProgressFetchedResponse extends CoreEventsResponse implements ProgressFetchedResponse {

    public static CoreProgressFetchedResponse make(Map fields) {
        return (fields == null) ? null : new CoreProgressFetchedResponse(fields);
    }

    private CoreProgressFetchedResponse(Map fields) {
        super(fields);
        // Rebuilds extras from the fields left after the superclass constructor has run.
        extras = Collections.unmodifiableMap(Util.prune(fields));
    }

}
