package com.obvefen.event.api.data;

/**
 * The answer to a behaviour progress fetch.
 */
public interface ProgressFetchedResponse extends EventsResponse {
}
