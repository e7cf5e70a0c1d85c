/*
 * Marker type for location events; it adds nothing to the base event contract.
 */
package com.obvefen.event.core.data.events.location;

import com.obvefen.event.api.data.events.base.Event;

public interface LocationEvent extends Event {
}
