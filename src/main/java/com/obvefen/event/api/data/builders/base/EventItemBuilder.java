package com.obvefen.event.api.data.builders.base;

import com.obvefen.event.api.data.events.base.EventItem;
import com.obvefen.event.core.data.request.CoreEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * setAttribute returns the raw EventItemBuilder, not T, so subclasses must cast its result back to
 * their own type.
 */
public class EventItemBuilder<T extends EventItemBuilder> {

    protected Map<String, Object> _attributes;

    public EventItemBuilder() {
        _attributes = new HashMap<String, Object>();
    }

    public <S extends EventItem> S build() {
        // S is inferred by the caller. The unchecked cast fails with ClassCastException only where
        // the result is assigned to an incompatible type.
        return (S) new CoreEvent.CoreEventItem(this);
    }

    /**
     * Gets an attribute, if found in this builder.
     *
     * @param attr Key of attribute.
     * @return Found attribute, or null.
     */
    protected Object getAttribute(String attr) {
        return _attributes.get(attr);
    }

    /**
     * Gets all attributes stored in this builder.
     *
     * @return Map with all stored attributes.
     */
    public Map<String, Object> getAttributes() {
        return _attributes;
    }

    public EventItemBuilder setAttribute(String key, Object value) {
        // A repeated key replaces the previous value.
        _attributes.put(key, value);
        return this;
    }

}
