/*
 * Purchase request event whose items expose purchase attributes read from their own maps. After
 * CoreEvent has stored the builder data and stamped the items, the constructor copies the
 * event-level fields (currency, channel, sub channel, store, postal code, country, transaction ID
 * and type, reload amount and type, subtotal) into each item's attribute map. As a result, an
 * item's getters and its toMap reflect the event's values wherever the event supplies them.
 */
package com.obvefen.event.core.data.request;

import com.obvefen.core.util.Util;
import com.obvefen.event.api.data.builders.purchase.PurchaseEventBuilder;
import com.obvefen.event.api.data.builders.purchase.PurchaseEventItemBuilder;
import com.obvefen.event.api.data.events.purchase.PurchaseEvent;
import com.obvefen.event.api.data.events.purchase.PurchaseEventItem;

import java.util.List;
import java.util.Map;

public class CorePurchaseEvent extends CoreEvent implements PurchaseEvent {

    /**
     * String getters cast the stored value and return null for a missing key; numeric getters pass
     * the raw value to Util with a fallback.
     */
    public static class CorePurchaseEventItem extends CoreEvent.CoreEventItem implements PurchaseEventItem {

        public CorePurchaseEventItem(PurchaseEventItemBuilder builder) {
            super(builder);
        }

        @Override
        public double getAmount() {
            return Util.doubleValue(additional.get("amount"), 0.0);
        }

        @Override
        public String getChannel() {
            return (String) additional.get("channel");
        }

        @Override
        public String getCountry() {
            return (String) additional.get("country");
        }

        @Override
        public String getCurrency() {
            return (String) additional.get("currency");
        }

        @Override
        public String getDetails() {
            // Reads the "description" key, not "details".
            return (String) additional.get("description");
        }

        @Override
        public String getName() {
            return (String) additional.get("name");
        }

        @Override
        public double getOverridePriceAmount() {
            return Util.doubleValue(additional.get("override_price_amount"), 0.0);
        }

        @Override
        public String getParentName() {
            return (String) additional.get("parent_name");
        }

        @Override
        public String getPostalCode() {
            return (String) additional.get("postal_code");
        }

        @Override
        public double getPriceAmount() {
            return Util.doubleValue(additional.get("price_amount"), 0.0);
        }

        @Override
        public int getQuantity() {
            // The quantity fallback given to Util.intValue is 1, unlike the 0.0 used for the
            // amounts.
            return Util.intValue(additional.get("qty"), 1);
        }

        @Override
        public double getReloadAmount() {
            return Util.doubleValue(additional.get("reload_amount"), 0.0);
        }

        @Override
        public String getReloadType() {
            return (String) additional.get("reload_type");
        }

        @Override
        public String getStore() {
            return (String) additional.get("store");
        }

        @Override
        public String getSubChannel() {
            return (String) additional.get("sub_channel");
        }

        @Override
        public double getSubtotalAmount() {
            return Util.doubleValue(additional.get("subtotal_amount"), 0.0);
        }

        @Override
        public String getTransactionID() {
            return (String) additional.get("transaction_id");
        }

        @Override
        public String getTransactionType() {
            return (String) additional.get("transaction_type");
        }

        @Override
        public Map toMap() {
            return super.toMap();
        }

    }

    public CorePurchaseEvent(PurchaseEventBuilder builder) {
        // super must run first: it stores _additional and sets the item timestamps, and the
        // getters used in syncPurchaseItem read that map.
        super(builder);
        // Copy the event-level purchase fields onto every item
        for (final CorePurchaseEventItem item : (List<CorePurchaseEventItem>) (List) getItems()) {
            syncPurchaseItem(item);
        }
    }

    private boolean isValidString(String str) {
        // Treats both null and "" as absent, so neither overwrites an item's own value.
        return str != null && str.length() > 0;
    }

    /**
     * Each valid event value replaces the item's value under the same key. For example, event
     * currency "USD" with item currency "EUR" leaves the item with "USD". The item must have a
     * non-null attribute map, and that map must accept put.
     */
    private void syncPurchaseItem(CorePurchaseEventItem item) {

        if (isValidString(getCurrency())) {
            item.additional.put("currency", getCurrency());
        }

        if (isValidString(getChannel())) {
            item.additional.put("channel", getChannel());
        }

        if (isValidString(getSubChannel())) {
            item.additional.put("sub_channel", getSubChannel());
        }

        if (isValidString(getStore())) {
            item.additional.put("store", getStore());
        }

        if (isValidString(getPostalCode())) {
            item.additional.put("postal_code", getPostalCode());
        }

        if (isValidString(getCountry())) {
            item.additional.put("country", getCountry());
        }

        if (isValidString(getTransactionID())) {
            item.additional.put("transaction_id", getTransactionID());
        }

        if (isValidString(getTransactionType())) {
            item.additional.put("transaction_type", getTransactionType());
        }

        // Only positive amounts are copied. With an event reload_amount of 0 or below, the item
        // keeps its own value; with 5.0, the item gets a boxed 5.0.
        if (getReloadAmount() > 0) {
            item.additional.put("reload_amount", getReloadAmount());
        }

        if (isValidString(getReloadType())) {
            item.additional.put("reload_type", getReloadType());
        }

        // Uses the same positive-only rule as the reload amount.
        if (getSubtotalAmount() > 0) {
            item.additional.put("subtotal_amount", getSubtotalAmount());
        }

    }

    @Override
    public String getChannel() {
        // Event-level getters read the event's own attribute map and throw ClassCastException when
        // the value under the key is not a String.
        return (String) _additional.get("channel");
    }

    @Override
    public String getCountry() {
        return (String) _additional.get("country");
    }

    @Override
    public String getCurrency() {
        return (String) _additional.get("currency");
    }

    @Override
    public String getPostalCode() {
        return (String) _additional.get("postal_code");
    }

    @Override
    public double getReloadAmount() {
        return Util.doubleValue(_additional.get("reload_amount"), 0.0);
    }

    @Override
    public String getReloadType() {
        return (String) _additional.get("reload_type");
    }

    @Override
    public String getStore() {
        return (String) _additional.get("store");
    }

    @Override
    public String getSubChannel() {
        return (String) _additional.get("sub_channel");
    }

    @Override
    public double getSubtotalAmount() {
        return Util.doubleValue(_additional.get("subtotal_amount"), 0.0);
    }

    @Override
    public String getTransactionID() {
        return (String) _additional.get("transaction_id");
    }

    @Override
    public String getTransactionType() {
        return (String) _additional.get("transaction_type");
    }

}
