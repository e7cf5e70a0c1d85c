package com.obvefen.event.api.data.events.activity;

import com.obvefen.event.api.data.events.base.Event;

/**
 * An event that records an activity of the user.
 */
public interface ActivityEvent extends Event {
}
