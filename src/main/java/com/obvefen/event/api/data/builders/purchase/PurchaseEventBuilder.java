/*
 * Builds purchase events whose name is fixed, with each setter storing one value in the
 * event-level attribute map under a snake_case key. Because this class passes itself as the type
 * parameter, the inherited setAttribute already returns PurchaseEventBuilder and no casts are
 * needed. build is overridden to return a PurchaseEvent made by CorePurchaseEvent instead of the
 * base CoreEvent.
 */
package com.obvefen.event.api.data.builders.purchase;

import com.obvefen.event.api.data.builders.base.EventBuilder;
import com.obvefen.event.api.data.events.purchase.PurchaseEvent;
import com.obvefen.event.core.data.request.CorePurchaseEvent;

public class PurchaseEventBuilder extends EventBuilder<PurchaseEventBuilder> {

    /**
     * Passed to the base constructor, whose name field is final, so every instance keeps this
     * name.
     */
    private static final String defaultEventName = "purchase";

    public PurchaseEventBuilder() {
        super(defaultEventName);
    }

    public PurchaseEventBuilder channel(String channel) {
        return setAttribute("channel", channel);
    }

    public PurchaseEventBuilder country(String country) {
        return setAttribute("country", country);
    }

    public PurchaseEventBuilder currency(String currency) {
        return setAttribute("currency", currency);
    }

    public PurchaseEventBuilder postalCode(String postalCode) {
        return setAttribute("postal_code", postalCode);
    }

    /**
     * Numeric amounts are stored boxed as Double.
     */
    public PurchaseEventBuilder reloadAmount(double reloadAmount) {
        return setAttribute("reload_amount", reloadAmount);
    }

    public PurchaseEventBuilder reloadType(String reloadType) {
        return setAttribute("reload_type", reloadType);
    }

    public PurchaseEventBuilder store(String store) {
        return setAttribute("store", store);
    }

    public PurchaseEventBuilder subChannel(String subChannel) {
        return setAttribute("sub_channel", subChannel);
    }

    public PurchaseEventBuilder subtotalAmount(double subtotalAmount) {
        return setAttribute("subtotal_amount", subtotalAmount);
    }

    public PurchaseEventBuilder transactionID(String transactionID) {
        return setAttribute("transaction_id", transactionID);
    }

    public PurchaseEventBuilder transactionType(String transactionType) {
        return setAttribute("transaction_type", transactionType);
    }

    @Override
    public PurchaseEvent build() {
        return new CorePurchaseEvent(this);
    }
}
