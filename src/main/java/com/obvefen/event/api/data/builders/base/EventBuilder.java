/*
 * Collects an event's name, items, campaign ID, permalink and free-form attributes, then hands
 * itself to CoreEvent to produce the Event. The type parameter T lets subclasses keep their own
 * type through chained calls, because each setter returns this cast to T. Items can be added
 * directly or from item builders, and item builders are built at the moment they are added.
 */
package com.obvefen.event.api.data.builders.base;

import com.obvefen.event.api.data.events.base.Event;
import com.obvefen.event.api.data.events.base.EventItem;
import com.obvefen.event.core.data.request.CoreEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBuilder<T extends EventBuilder> {

    /**
     * Attribute key under which time() stores its value and getTime() reads it back.
     */
    private static final String kTime = "time";

    private final String _eventName;
    private final List<EventItem> _items;

    private String _campaignID;
    private String _permalink;
    /**
     * Shared by setAttribute and time, so a later put under the same key replaces the earlier
     * value.
     */
    private Map<String, Object> _attributes = new HashMap<String, Object>();

    public EventBuilder(String eventName) {
        this._eventName = eventName;
        _items = new ArrayList<EventItem>();
    }

    public T addItem(EventItem item) {
        this._items.add(item);
        return (T) this;
    }

    public T addItemBuilder(EventItemBuilder builder) {
        // The item builder is built here, at add time, and the result is appended after any
        // existing items.
        EventItem item = (EventItem) builder.build();
        return addItem(item);
    }

    public T addItemBuilders(EventItemBuilder... builders) {
        for (EventItemBuilder next : builders)
            addItemBuilder(next);

        return (T) this;
    }

    public T addItems(EventItem... items) {
        // Keeps argument order and allows duplicates; an empty array adds nothing.
        _items.addAll(Arrays.asList(items));
        return (T) this;
    }

    public Event build() {
        return new CoreEvent(this);
    }

    public T campaignID(String campaignID) {
        this._campaignID = campaignID;
        return (T) this;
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
        // Returns the builder's own map rather than a copy, so changes the caller makes show up in
        // this builder.
        return _attributes;
    }

    public String getCampaignID() {
        return _campaignID;
    }

    public String getEventName() {
        return _eventName;
    }

    public List<EventItem> getItems() {
        return _items;
    }

    public String getPermalink() {
        return _permalink;
    }

    public long getTime() {
        // Unboxes the stored value to long, so time must first be set through time() or as a Long
        // under kTime. A missing key yields null and fails on unboxing.
        return (long) getAttribute(kTime);
    }

    public T permalink(String permalink) {
        this._permalink = permalink;
        return (T) this;
    }

    public T setAttribute(String key, Object value) {
        _attributes.put(key, value);
        return (T) this;
    }

    public T time(long time) {
        // The long is boxed to a Long, which is the type getTime reads back.
        return setAttribute(kTime, time);
    }

    public T addItems(List<EventItem> items) {
        this._items.addAll(items);
        return (T) this;
    }

    public T addItemBuilders(List<EventItemBuilder> builders) {
        T ret = null;

        for (EventItemBuilder next : builders)
            addItemBuilder(next);

        ret = (T) this;
        return ret;
    }
}
