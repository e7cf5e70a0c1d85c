/*
 * Base request event built from an EventBuilder: it keeps the name, campaign, permalink, attribute
 * map and item list. On construction it stamps every item with the event's time, which is either
 * the "time" attribute or the moment the object was created. keepAround and makeItemsList turn the
 * event into plain maps, one map per item.
 */
package com.obvefen.event.core.data.request;

import com.obvefen.event.api.data.builders.base.EventBuilder;
import com.obvefen.event.api.data.builders.base.EventItemBuilder;
import com.obvefen.event.api.data.events.base.Event;
import com.obvefen.event.api.data.events.base.EventItem;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CoreEvent implements Event {

    public static class CoreEventItem implements EventItem {

        /**
         * Keeps the map returned by the builder; subclasses read this map and may write into it.
         */
        final Map<String, Object> additional;
        /**
         * Stays 0 until the owning CoreEvent constructor overwrites it through syncEventItem.
         */
        long timestamp;

        public CoreEventItem(EventItemBuilder builder) {
            additional = builder.getAttributes();
        }

        @Override
        public long getTime() {
            return timestamp;
        }

        @Override
        public Map toMap() {

            // The timestamp is put first and putAll runs after it, so an attribute literally named
            // "timestamp" replaces the event time in the result.
            final Map result = new HashMap();

            result.put("timestamp", timestamp);

            if (additional != null) {
                result.putAll(additional);
            }

            return result;
        }

    }

    private final String _campaignID;
    private final String _permalink;
    final Map<String, Object> _additional;
    private final List<EventItem> _items;
    private String _eventName;
    /**
     * Field initializers run before the constructor body, so this is already set when
     * syncEventItem calls getTime.
     */
    private final long currentTimestamp = System.currentTimeMillis();

    public CoreEvent(EventBuilder builder) {
        _eventName = builder.getEventName();
        _campaignID = builder.getCampaignID();
        _permalink = builder.getPermalink();
        _additional = builder.getAttributes();
        _items = builder.getItems();
        // Every item takes the event's time as its timestamp
        for (final CoreEventItem item : (List<CoreEventItem>) (List) getItems()) {
            syncEventItem(item);
        }
    }


    private void syncEventItem(CoreEventItem item) {
        item.timestamp = getTime();
    }

    @Override
    public String getCampaignID() {
        return _campaignID;
    }

    @Override
    public String getEventName() {
        return _eventName;
    }

    @Override
    public List<EventItem> getItems() {
        return _items;
    }

    @Override
    public String getPermalink() {
        return _permalink;
    }

    @Override
    public long getTime() {

        // A "time" attribute overrides the creation time. The value must be a Long, since an
        // Integer such as 5 fails the cast with ClassCastException. _additional must be non-null
        // whenever items exist, because the constructor reaches this method.
        return (_additional.get("time") == null) ? currentTimestamp : (long) _additional.get("time");

    }

    @Override
    public Map<String, Object> keepAround() {

        final Map<String, Object> result = new HashMap<String, Object>();

        // Null fields are left out, so an event with neither value yields an empty map.
        if (getCampaignID() != null) {
            result.put("campaignID", getCampaignID());
        }

        if (getPermalink() != null) {
            result.put("permalink", getPermalink());
        }

        return result;

    }

    @Override
    public List<Map> makeItemsList() {

        final List<Map> itemsList = new LinkedList<Map>();

        // Maps come out in item order, each built by the item's own toMap.
        for (final EventItem item : getItems()) {
            itemsList.add(item.toMap());
        }

        return itemsList;

    }

}
